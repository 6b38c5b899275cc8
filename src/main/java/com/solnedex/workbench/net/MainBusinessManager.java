/*
 * Static helpers wrap NetRequest calls and write the parsed results into the shared CacheData and
 * Config state and the local SQLite tables. Each request method's BaseStringCallBack turns the raw
 * reply into one call on the caller's NetRequestCallBack, passing a tag, a code and a message;
 * several re-issue the same request when the request layer reports 2455. Login runs in two steps:
 * getOauthInfo stores the token and decoded credentials in TokenResponseEntity, and
 * getLoginUserInfo later reads that user name back before it fills CacheData.user, CacheData.firm
 * and the Jtmc rows. Contact sync goes getFirmContacts, then getPagingFirmContacts, then
 * parseFirmContacts, which applies insert/delete/clear records on a worker thread inside one
 * transaction and reports progress through ProgressHandle. getPullSms applies the same kind of
 * record list to the ZWSMSSET and ZWSMSCONTENT tables using the insert and delete helpers at the
 * end.
 */
package com.solnedex.workbench.net;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnedex.workbench.attendance.manager.AttendanceMgr;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbench.main.manager.AccountManager;
import com.solnedex.workbench.module.smsmms.transaction.DataUtil;
import com.solnedex.workbench.net.responseEntity.ByteArrayResponse;
import com.solnedex.workbenck.data.net.response.ret.ByteArrayResultRet;
import com.solnedex.workbench.net.responseEntity.ObjectResponse;
import com.solnedex.workbench.net.responseEntity.PullSmsContent;
import com.solnedex.workbench.net.responseEntity.PullSmsEntity;
import com.solnedex.workbench.net.responseEntity.PullSmsEntityResponse;
import com.solnedex.workbench.net.responseEntity.PullSmsResponse;
import com.solnedex.workbench.net.responseEntity.VersionCheckResponse;
import com.solnedex.workbench.net.responseRet.ObjectsResultRet;
import com.solnedex.workbench.network.Response;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.util.LogUtil;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.util.ProgressHandle;
import com.solnedex.workbenck.data.common.pojo.BmmcEntity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;
import com.solnedex.workbenck.data.config.ApplicationConfig;
import com.solnedex.workbenck.data.net.encrypt.DESEncryptUtil;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.request.callback.BaseStringCallBack;
import com.solnedex.workbenck.data.net.response.LoginResponse;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance state; all members are static, so the calls share state only through CacheData,
 * Config, TokenResponseEntity, preferences and the database.
 */
public class MainBusinessManager {
    private static int maxVersion = 0;

    /**
     * Every outcome is reported under the fixed tag 2448 rather than a caller-supplied tag, so
     * callers tell this reply apart by that value.
     */
    public static void getOauthInfo(final String tel, final String password, final NetRequest.NetRequestCallBack netRequestCallBack) {
        NetRequest.getOauthInfo(tel, password, new BaseStringCallBack() {
            @Override
            public void onError(int requestCode, String msg) {
                // The request layer's code and message are forwarded unchanged, so the caller sees
                // whatever error code NetRequest produced.
                netRequestCallBack.onResponse(2448, requestCode, msg);
            }

            @Override
            public void onResponse(int requestCode, String response) {
                // Only code 2452 is handled; any other code that reaches onResponse produces no
                // callback at all, and unlike most methods here there is no 2455 retry.
                switch (requestCode) {
                    case 2452:
                        try {
                            TokenResponseEntity tokenResponseEntity = JSON.parseObject(response, TokenResponseEntity.class);
                            if (tokenResponseEntity != null) {
                                // The parsed token becomes the shared instance first, and the user
                                // name and password are stored after it.
                                TokenResponseEntity.setTokenInstance(tokenResponseEntity);
                                TokenResponseEntity.getTokenInstance();
                                // The stored user name and password are the outputs of
                                // DESEncryptUtil.decode applied to the arguments, not the
                                // arguments themselves; getLoginUserInfo later reads this user
                                // name through Config.savePhone.
                                TokenResponseEntity.setUserName(DESEncryptUtil.decode(tel));
                                TokenResponseEntity.setPassword(DESEncryptUtil.decode(password));
                                netRequestCallBack.onResponse(2448, 2452, "非空解析成功");
                            } else {
                                // A reply that parses to null is reported as 2451 and leaves the
                                // earlier token instance in place.
                                netRequestCallBack.onResponse(2448, 2451, "实体空失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.d("loginserivceOauthInfo", e.toString());
                            netRequestCallBack.onResponse(2448, 2451, "未知错误");
                        }
                        break;
                }
            }
        });
    }

    /**
     * requestTag is echoed back in every callback. initData asks for ApplicationConfig, MyDBHelper
     * and Config to be set up before the reply is used, for callers that reach this without that
     * setup having run.
     */
    public static void getLoginUserInfo(final int requestTag, final String userId, final String tel, final NetRequest.NetRequestCallBack netRequestCallBack, final boolean initData) {
        NetRequest.getLoginUserInfo(userId, tel, new BaseStringCallBack() {
            @Override
            public void onError(int requestCode, String msg) {
                netRequestCallBack.onResponse(requestTag, requestCode, msg);
            }

            @Override
            public void onResponse(int requestCode, String response) {
                // Initialisation runs for every reply that reaches onResponse, including a 2455
                // that only leads to a retry, so with initData set a retried call initialises
                // again.
                if (initData) {
                    ApplicationConfig.init(TApplication.context);
                    MyDBHelper.getInstance(TApplication.context);
                    Config.initConfig(TApplication.context);
                }
                switch (requestCode) {
                    case 2452:
                        Log.d("loginservice", "getLoginUserInfo进入数据库插入程序");
                        // INITIALIZATION is sent before any database work, so the progress handler
                        // is told the insert phase has begun even if it later fails.
                        ProgressHandle.getInstance()
                                .sendEmptyMessage(ProgressHandle.INITIALIZATION);
                        try {
                            // The phone saved here comes from TokenResponseEntity, so getOauthInfo
                            // has to have succeeded earlier in the session.
                            Config.savePhone(TokenResponseEntity.getUserName());
                            Config.saveStatus(2);
                            // the account that attendance keeps the caller's leave state under
                            AccountManager.getInstance().getAccount().setUserId(userId);
                            // Long.parseLong throws NumberFormatException on a null or non-numeric
                            // corp id; that jumps to the catch below and the caller gets 2451
                            // without the rest of the login data being stored.
                            AccountManager.getInstance().getAccount().getLoginCorporation().setCorp_id(Long.parseLong(AttendanceMgr.getInstance().getCorp_id()));
                            AccountManager.getInstance().getAccount().save();
                            // A reply missing its result, retData or model throws
                            // NullPointerException on the chained getters, which is also reported
                            // as 2451.
                            LoginResponse loginResponse = JSON.parseObject(response, LoginResponse.class);
                            String JTTXL = loginResponse.getResult().getRetData().getJTTXL();

                            String HYZL = loginResponse.getResult().getRetData().getHYZL();
                            // HYZL is saved to preferences whatever the JTTXL value is.
                            PreferenceUtils.setPreference(TApplication.getInstance(), "HYZL", HYZL);
                            // CacheData.user is replaced and saved only when JTTXL is exactly "1";
                            // for any other value the user object already in CacheData is kept and
                            // its JTID and ID are used by the steps below.
                            if ("1".equals(JTTXL)) {
                                CacheData.LoginUerType = "1";
                                CacheData.user = loginResponse.getResult().getRetData().getModel();

                                CacheData.user.BMIDMC = loginResponse.getResult().getRetData().getModel().BMIDMC;

                                CacheData.user.JTIDMC = loginResponse.getResult().getRetData().getModel().JTIDMC;

                                CacheData.user.GLYSF = loginResponse.getResult().getRetData().getModel().GLYSF;

                                TokenResponseEntity.setGlysf(loginResponse.getResult().getRetData().getModel().GLYSF);

                                BusinessManager.saveUser(CacheData.user);
                            }
                            // The firm list is rebuilt from scratch on every login: for each group
                            // in the reply, the locally stored entry with the same JTID is used
                            // when getToJtmcPlus finds one, otherwise the reply's entry is used.
                            CacheData.firm.clear();
                            for (JtmcEntity jtmcEntity : loginResponse.getResult().getRetData().getGroup()) {
                                LogUtil.d("JtmcEntityjtmcEntity", jtmcEntity.toString());
                                JtmcEntity toJtmc = BusinessManager.getToJtmcPlus(jtmcEntity.JTID);
                                if (toJtmc != null) {
                                    LogUtil.d("JtmcEntitytoJtmc", toJtmc.toString());
                                    CacheData.firm.add(toJtmc);
                                    // An entry flagged SZJT == 1 takes the user's own JTID, and a
                                    // setting-preference value is written under that JTID as its
                                    // key.
                                    if (toJtmc.SZJT == 1) {
                                        toJtmc.JTID = CacheData.user.JTID;
                                        PreferenceUtils.setPreference(TApplication.getInstance(), "" + CacheData.user.JTID, "xx", "setting");
                                    }
                                } else {
                                    CacheData.firm.add(jtmcEntity);
                                    if (jtmcEntity.SZJT == 1) {
                                        jtmcEntity.JTID = CacheData.user.JTID;
                                        PreferenceUtils.setPreference(TApplication.getInstance(), "" + CacheData.user.JTID, "xx", "setting");
                                    }
                                }
                            }
                            // The user's earlier entries are read before clearJtmc runs, and they
                            // choose which firm entries are inserted again afterwards.
                            ArrayList<JtmcEntity> userJtmc = BusinessManager.getUserJtmc(CacheData.user.ID);
                            BusinessManager.clearJtmc();
                            // When earlier entries exist, only firm entries whose JTID matches one
                            // are inserted. Example: stored JTIDs {5}, firm JTIDs {5, 7} gives one
                            // insert, for 5; a stored JTID listed twice inserts its match twice.
                            // With no stored entries every firm entry is inserted.
                            if (userJtmc != null && userJtmc.size() > 0) {
                                for (int x = 0; x < userJtmc.size(); x++) {
                                    for (int y = 0; y < CacheData.firm.size(); y++) {
                                        if (userJtmc.get(x).JTID == CacheData.firm.get(y).JTID) {
                                            BusinessManager.insertJtmc(CacheData.firm.get(y));
                                        }
                                    }
                                }
                            } else {
                                for (int y = 0; y < CacheData.firm.size(); y++) {
                                    BusinessManager.insertJtmc(CacheData.firm.get(y));
                                }
                            }
                            // Writes an empty string under the user's JTID key in the setting
                            // preferences, replacing any value the loop above wrote for SZJT == 1
                            // entries.
                            PreferenceUtils.setPreference(TApplication.getInstance(), "" + CacheData.user.JTID, "", "setting");
                            netRequestCallBack.onResponse(requestTag, 2452, "登录成功");
                        } catch (Exception e) {
                            netRequestCallBack.onResponse(requestTag, 2451, "登陆失败");
                            LogUtil.d("loginservice", e.toString());

                        }
                        Log.d("loginservice", "getLoginUserInfo完成数据库插入程序");
                        break;
                    // Code 2455 repeats the whole request with the same arguments and reports
                    // nothing for this attempt.
                    case 2455:
                        getLoginUserInfo(requestTag, userId, tel, netRequestCallBack, initData);
                        break;
                }
            }
        });
    }


    /**
     * Always asks for the full list, which getPagingFirmContacts sends as version "0".
     */
    public static void getFirmContacts(final int action, final int jtid, final NetRequest.NetRequestCallBack netRequestCallBack) {
        getPagingFirmContacts(action, jtid, netRequestCallBack, true);
    }


    /**
     * Returns false only when the query finds at least one CONTACT row for jtid; an empty result,
     * a null cursor or any exception all give true.
     */
    public static boolean isFirmNull(int jtid) {
        String strSql = "SELECT * FROM CONTACT WHERE CONTACT.JTID = " + jtid;
        SQLiteDatabase db;
        try {
            db = MyDBHelper.getWriteDatabase();
            Cursor c = db.rawQuery(strSql, null);
            if (c != null && c.getCount() > 0) {
                c.close();
                return false;
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Same check as isFirmNull but on DEPARTMENT: false only when at least one row exists for
     * jtid, true on no rows or on any exception.
     */
    public static boolean isFirmNullDepart(int jtid) {
        String strSql = "SELECT * FROM DEPARTMENT WHERE DEPARTMENT.JTID = " + jtid;
        SQLiteDatabase db;
        try {
            db = MyDBHelper.getWriteDatabase();
            Cursor c = db.rawQuery(strSql, null);
            if (c != null && c.getCount() > 0) {
                c.close();
                return false;
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 获取相关企业通讯录 分批次等方式下载
     *
     * @param action             请求标记
     * @param jtid               集团ID
     * @param netRequestCallBack 回调
     * @param getALLContacs      是否是新客户端登录获取全部通讯录(一次性获取完毕)
     */

    public static void getPagingFirmContacts(final int action, final int jtid, final NetRequest.NetRequestCallBack netRequestCallBack, boolean getALLContacs) {

        // Without a network connection the method returns at once and no callback or progress
        // message is sent.
        if (CommonUtils.isNetWork(TApplication.context)) {
            Map<String, String> paramsMap = new HashMap<String, String>();
            // The local entry is fetched in both modes but used only for an incremental request,
            // where its VER is sent as txlbbh; a full request sends "0" instead.
            final JtmcEntity updateFirm = BusinessManager.getToJtmc(jtid);
            paramsMap.put("jtid", "" + jtid);
            if (getALLContacs) {
                paramsMap.put("txlbbh", "" + "0");
            } else {
                paramsMap.put("txlbbh", "" + updateFirm.VER);
            }

            NetRequest.getPagingFirmContacts(paramsMap, new BaseStringCallBack() {
                @Override
                public void onError(int requestCode, String msg) {
                    netRequestCallBack.onResponse(action, requestCode, msg);
                    // On error the caller is told first, then DOWNLOADFAIL is sent to the progress
                    // handler.
                    ProgressHandle.getInstance().sendEmptyMessage(ProgressHandle.DOWNLOADFAIL);
                }

                @Override
                public void onResponse(int requestCode, String response) {
                    switch (requestCode) {
                        case 2452:
                            parseFirmContacts(action, jtid, response, netRequestCallBack);
                            break;
                        case 2455:
                            // A 2455 reply repeats the request with the same jtid and the same
                            // full-or-incremental choice.
                            getPagingFirmContacts(action, jtid, netRequestCallBack, getALLContacs);
                            break;
                    }
                }
            });
        }
    }


    //解压与解析通讯录Json
    private static void parseFirmContacts(final int action, final int jtid, final String response, final NetRequest.NetRequestCallBack netRequestCallBack) {
        ProgressHandle.getInstance().sendEmptyMessage(ProgressHandle.DOWNLOADSUCCESS);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayResponse objectResponse;
                objectResponse = JSON.parseObject(response, ByteArrayResponse.class);

                if (objectResponse != null) {
                    // The result object is turned back into text and parsed a second time as
                    // ByteArrayResultRet to reach retCode and retData.
                    ByteArrayResultRet resultRet = JSON.parseObject(objectResponse.getResult().toString(), ByteArrayResultRet.class);
                    // A retCode of "304" applies nothing: it clears the loading flag, sends
                    // PROGRESSFINISH and reports 2452, just as a completed batch does.
                    if (resultRet.getRetCode().equals("304")) {
                        Config.isFirmContactsLoading = false;
                        ProgressHandle.getInstance().sendEmptyMessage(ProgressHandle.PROGRESSFINISH);
                        netRequestCallBack.onResponse(action, 2452, "通讯录下载完成");
                    } else {
                        // retData is decompressed into JSON text. When unCompress returns null,
                        // the run ends with no callback, no PROGRESSFINISH and
                        // Config.isFirmContactsLoading left as it was.
                        String resultTemp = PicHeadUtil.unCompress(resultRet.getRetData());
                        if (resultTemp != null) {
                            JSONArray jsonArray = JSON.parseArray(resultTemp);
                            SQLiteDatabase db = null;
                            try {
                                db = MyDBHelper.getWriteDatabase();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int length = jsonArray.size();
                            // One Contact object is handed to convertToContact for every insert
                            // row and its return value is written out, so each insert uses this
                            // single instance.
                            Contact contact = new Contact();
                            JSONObject jobj = null;
                            // All rows of the batch share one transaction. If any row throws,
                            // setTransactionSuccessful is never reached, endTransaction rolls back
                            // the whole batch, and the exception ends the thread before any
                            // callback.
                            db.beginTransaction();
                            try {
                            Log.d("loginservice", "解析json" + length);
                            for (int i = 0; i < length; i++) {
                                jobj = jsonArray.getJSONObject(i);
                                if (jobj != null) {
                                    // Each record carries an object type (DXLX), an operation
                                    // (CZLX) and a DATAID. The records run in array order, so a
                                    // "clear" followed by inserts keeps those inserts, while
                                    // inserts followed by a "clear" lose them.
                                    String dxlx = jobj.getString("DXLX");
                                    String czlx = jobj.getString("CZLX");
                                    int DATAID = jobj.getIntValue("DATAID");

                                    // BAS_KHXX records change contacts and BAS_BMXX records change
                                    // departments. For both, "delete" removes by DATAID and
                                    // "clear" removes everything for jtid; records of other types
                                    // or operations are skipped.
                                    if ("BAS_KHXX".equals(dxlx)) {
                                        if ("insert".equals(czlx)) {
                                            JSONObject obj = jobj.getJSONObject("obj");
                                            if (obj != null) {
                                                contact = Response.convertToContact(obj, contact);
                                                ServerAgent.insertContact(contact, db);
                                            }
                                        } else if ("delete".equals(czlx)) {
                                            ServerAgent.deleteContact(DATAID, db);
                                        } else if ("clear".equals(czlx)) {
                                            ServerAgent.deleteAllContact(jtid, db);
                                        }
                                    } else if ("BAS_BMXX".equals(dxlx)) {
                                        if ("insert".equals(czlx)) {
                                            JSONObject obj = jobj.getJSONObject("obj");
                                            if (obj != null) {
                                                BmmcEntity bmnc = Response.convertToBmxx(obj);
                                                ServerAgent.insertBmxx(bmnc, db);
                                            }
                                        } else if ("delete".equals(czlx)) {
                                            ServerAgent.deleteBmxx(DATAID, db);
                                        } else if ("clear".equals(czlx)) {
                                            ServerAgent.deleteAllDepartment(jtid, db);
                                        }
                                    } else if ("BAS_BBJL".equals(dxlx)) {
                                        if ("insert".equals(czlx)) {
                                            DataUtil.jtmcUpdata((int) jobj.getLongValue("JTID"), (int) jobj.getLongValue("ID"));
                                        }
                                    }
                                }
                                // Progress goes out at rows 0, 20, 40 and so on as a percentage of
                                // length. Example: length 250, i = 40 gives 4000 / 250 = 16.
                                // Completion comes from PROGRESSFINISH, not a 100 here.
                                if (i % 20 == 0) {
                                    Message msg = ProgressHandle.getInstance()
                                            .obtainMessage(ProgressHandle.PROGRESS, (i * 100) / length, 0);
                                    ProgressHandle.getInstance().sendMessage(msg);
                                }
                            }
                            Log.d("loginservice", "for循环结束");
                            db.setTransactionSuccessful();
                            } finally {
                                db.endTransaction();
                            }
                            Log.d("loginservice", "完成");
                            // Finish messages are sent only after the transaction has ended.
                            ProgressHandle.getInstance().sendEmptyMessage(ProgressHandle.PROGRESSFINISH);
                            Config.isFirmContactsLoading = false;
                            netRequestCallBack.onResponse(action, 2452, "通讯录下载完成");
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 获取验证码
     *
     * @param action             请求标记
     * @param tel                用户名
     * @param netRequestCallBack 回调
     */
    public static void getVerifyCode(final int action, final String tel,
                                     final NetRequest.NetRequestCallBack netRequestCallBack) {
        NetRequest.getVerifyCode(tel, new BaseStringCallBack() {

            @Override
            public void onError(int requestCode, String msg) {
                // Codes 2451 and 2457 both reach the caller as 2451 with the same message; any
                // other value produces no callback.
                switch (responseCode) {
                    case 2451:
                        netRequestCallBack.onResponse(action, 2451, "验证码获取失败");
                        break;
                    case 2457:
                        netRequestCallBack.onResponse(action, 2451, "验证码获取失败");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onResponse(int requestCode, String response) {
                switch (requestCode) {
                    case 2452:
                        // Success needs both the outer parse and the reparse of its result to give
                        // non-null objects; the server's retMsg is passed through as the message
                        // without checking retCode.
                        ObjectResponse objectResponse = JSON.parseObject(response, ObjectResponse.class);
                        if (objectResponse != null && objectResponse.getResult() != null) {
                            ObjectsResultRet resultRet = JSON.parseObject(objectResponse.getResult().toString(), ObjectsResultRet.class);
                            if (resultRet != null) {
                                netRequestCallBack.onResponse(action, 2452, resultRet.getRetMsg());
                            } else {
                                netRequestCallBack.onResponse(action, 2451, "验证码获取失败");
                            }
                        } else {
                            netRequestCallBack.onResponse(action, 2451, "验证码获取失败");
                        }
                        break;
                    // Code 2455 repeats the request for the same tel.
                    case 2455:
                        getVerifyCode(action, tel, netRequestCallBack);
                        break;
                }
            }
        });
    }

    /**
     * 找回密码
     *
     * @param action             请求标记
     * @param tel                用户名
     * @param netRequestCallBack 回调
     */
    public static void findPwdBack(final int action, final String tel, final String verifyCode,
                                   final String newPwd, final NetRequest.NetRequestCallBack netRequestCallBack) {
        NetRequest.findPwdBack(tel, verifyCode, newPwd, new BaseStringCallBack() {
            @Override
            public void onError(int requestCode, String msg) {
                // Every error, whatever its code, is reported as 2451 with the same fixed message.
                netRequestCallBack.onResponse(action, 2451, "密码修改失败");
            }

            @Override
            public void onResponse(int requestCode, String response) {
                switch (requestCode) {
                    case 2452:
                        ObjectResponse objectResponse = JSON.parseObject(response, ObjectResponse.class);
                        if (objectResponse != null && objectResponse.getResult() != null) {
                            ObjectsResultRet resultRet = JSON.parseObject(objectResponse.getResult().toString(), ObjectsResultRet.class);
                            if (resultRet != null) {
                                netRequestCallBack.onResponse(action, 2452, resultRet.getRetMsg());
                            } else {
                                netRequestCallBack.onResponse(action, 2451, "密码修改失败");
                            }
                        } else {
                            netRequestCallBack.onResponse(action, 2451, "密码修改失败");
                        }
                        break;
                    case 2455:
                        // Code 2455 repeats the request with the same tel, code and new password.
                        findPwdBack(action, tel, verifyCode, newPwd, netRequestCallBack);
                        break;
                }
            }
        });
    }

    /**
     * 修改密码
     *
     * @param action             请求标记
     * @param oldPwd             旧密码
     * @param newPwd             新密码
     * @param tel                用户名
     * @param netRequestCallBack 回调
     */
    public static void changePwd(final int action, final String oldPwd, final String newPwd,
                                 final String tel, final NetRequest.NetRequestCallBack netRequestCallBack) {
        NetRequest.changePwd(oldPwd, newPwd, tel, new BaseStringCallBack() {
            @Override
            public void onError(int requestCode, String msg) {
                // 2457 is passed on as 2455 with the request layer's message, and 2451 becomes a
                // fixed failure message; other codes send nothing.
                switch (requestCode) {
                    case 2451:
                        netRequestCallBack.onResponse(action, 2451, "密码修改失败");
                        break;
                    case 2457:
                        netRequestCallBack.onResponse(action, 2455, msg);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onResponse(int requestCode, String response) {
                switch (requestCode) {
                    case 2452:
                        ObjectResponse objectResponse = JSON.parseObject(response, ObjectResponse.class);
                        if (objectResponse != null && objectResponse.getResult() != null) {
                            ObjectsResultRet resultRet = JSON.parseObject(objectResponse.getResult().toString(), ObjectsResultRet.class);
                            if (resultRet != null) {
                                // Only a retCode of exactly "0" counts as failure, with the
                                // server's message passed on. Any other retCode, including null,
                                // is reported as 2452.
                                if ("0".equals(resultRet.getRetCode())) {
                                    netRequestCallBack.onResponse(action, 2451, resultRet.getRetMsg());
                                } else {
                                    netRequestCallBack.onResponse(action, 2452, "密码修改成功");
                                }
                            } else {
                                netRequestCallBack.onResponse(action, 2451, "密码修改失败");
                            }
                        } else {
                            netRequestCallBack.onResponse(action, 2451, "密码修改失败");
                        }
                        break;
                    case 2455:
                        changePwd(action, oldPwd, newPwd, tel, netRequestCallBack);
                        break;
                }
            }
        });
    }

    /**
     * 软件更新接口
     *
     * @param action             请求标记
     * @param version            版本号
     * @param netRequestCallBack 回调
     */
    public static void versionCheck(final int action, final String version,
                                    final NetRequest.NetRequestCallBack netRequestCallBack) {
        NetRequest.versionCheck(version, new BaseStringCallBack() {

            @Override
            public void onError(int requestCode, String msg) {
                netRequestCallBack.onResponse(action, requestCode, msg);
            }

            @Override
            public void onResponse(int requestCode, String response) {
                switch (requestCode) {
                    case 2452:
                        try {
                            VersionCheckResponse versionCheckResponse = JSON.parseObject(response, VersionCheckResponse.class);
                            // No retData means nothing to update and the server message comes back
                            // as 2452. FLAG 1 or 2 returns the whole raw reply as 2457 so the
                            // caller can parse the details. Any other FLAG sends no callback.
                            if (versionCheckResponse.getResult().getRetData() == null) {
                                netRequestCallBack.onResponse(action, 2452, versionCheckResponse.getResult().getRetMsg());
                            } else if (versionCheckResponse.getResult().getRetData().FLAG == 1) {
                                netRequestCallBack.onResponse(action, 2457, response);
                            } else if (versionCheckResponse.getResult().getRetData().FLAG == 2) {
                                netRequestCallBack.onResponse(action, 2457, response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            netRequestCallBack.onResponse(action, 2451, "检测升级失败");
                        }
                        break;
                    case 2455:
                        versionCheck(action, version, netRequestCallBack);
                        break;
                }
            }
        });
    }

    public static void getHelp(final int action, final NetRequest.NetRequestCallBack netRequestCallBack) {
        NetRequest.getHelp(new BaseStringCallBack() {
            @Override
            public void onError(int requestCode, String msg) {
                netRequestCallBack.onResponse(action, requestCode, msg);
            }

            @Override
            public void onResponse(int requestCode, String response) {
                switch (requestCode) {
                    case 2452:
                        // The raw reply text is passed through unparsed for the caller to read.
                        netRequestCallBack.onResponse(action, 2452, response);
                        break;
                    case 2455:
                        getHelp(action, netRequestCallBack);
                        break;
                }
            }
        });
    }

    public static void pushFeedBack(final int action, final String content, final NetRequest.NetRequestCallBack netRequestCallBack) {
        NetRequest.pushFeedBack(content, new BaseStringCallBack() {
            @Override
            public void onError(int requestCode, String msg) {
                netRequestCallBack.onResponse(action, requestCode, msg);
            }

            @Override
            public void onResponse(int requestCode, String response) {
                switch (requestCode) {
                    case 2452:
                        try {
                            ObjectResponse objectResponse = JSON.parseObject(response, ObjectResponse.class);
                            if (objectResponse != null && objectResponse.getResult() != null) {
                                // Only retCode "1" counts as accepted; any other code, including
                                // null, is 2451. Both paths carry the server's own retMsg.
                                if ("1".equals(objectResponse.getResult().getRetCode())) {
                                    netRequestCallBack.onResponse(action, 2452, objectResponse.getResult().getRetMsg());
                                } else {
                                    netRequestCallBack.onResponse(action, 2451, objectResponse.getResult().getRetMsg());
                                }
                            } else {
                                netRequestCallBack.onResponse(action, 2451, "反馈失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            netRequestCallBack.onResponse(action, 2451, "反馈失败");
                        }

                        break;
                    // Unlike the other requests, 2455 is passed on to the caller instead of
                    // repeating the request.
                    case 2455:
                        netRequestCallBack.onResponse(action, requestCode, msg);
                        break;
                }
            }
        });
    }


    /**
     * 获取挂机短信信息
     *
     * @param action             请求标记
     * @param jtid               集团ID
     * @param netRequestCallBack 回调
     */
    public static void getPullSms(final int action, final String jtid, final String chm,
                                  final NetRequest.NetRequestCallBack netRequestCallBack) {
        NetRequest.getPullSms(jtid, chm, new BaseStringCallBack() {

            @Override
            public void onError(int requestCode, String msg) {
                netRequestCallBack.onResponse(action, requestCode, msg);
            }

            @Override
            public void onResponse(int requestCode, String response) {
                switch (requestCode) {
                    case 2452:
                        try {
                            PullSmsResponse pullSmsResponse = JSON.parseObject(response, PullSmsResponse.class);
                            msg = pullSmsResponse.getResult().getRetMsg();
                            if (pullSmsResponse != null) {
                                JSONArray jsonArray = JSONArray.parseArray(pullSmsResponse.getResult().getRetData().toString());
                                SQLiteDatabase db = MyDBHelper.getWriteDatabase();
                                // Both tables lose all rows for the user's JTID before the new
                                // records are applied. These deletes run outside the transaction
                                // below, so a rollback there does not bring the rows back.
                                ServerAgent.delete("ZWSMSSET", CacheData.user.JTID, db);
                                ServerAgent.delete("ZWSMSCONTENT", CacheData.user.JTID, db);
                                if (jsonArray != null) {

                                    // Delete and clear records target myJTID, which stays -1
                                    // unless CacheData.user is set; with -1 they match only rows
                                    // stored with JTID -1.
                                    int myJTID = -1;
                                    if (CacheData.user != null && !"".equals(CacheData.user.JTID)) {
                                        myJTID = ServerAgent.getDefaultFirm();
                                    }
                                    // All records are applied in one transaction, in array order,
                                    // and a throw in any record rolls back every one of them.
                                    db.beginTransaction();
                                    try {
                                    for (Object object : jsonArray) {
                                        PullSmsEntityResponse pullSmsEntityResponse = JSON.parseObject(JSON.toJSONString(object), PullSmsEntityResponse.class);
                                        if ("BAS_ZWSMS_SET".equals(pullSmsEntityResponse.DXLX)) {
                                            PullSmsEntity jsonPullSmsEntity = JSON.parseObject(JSON.toJSONString(pullSmsEntityResponse.obj), PullSmsEntity.class);
                                            // Inserts go through the helpers below, which replace
                                            // any row with the same ID; records whose DXLX is
                                            // neither type are skipped.
                                            if ("insert".equals(pullSmsEntityResponse.CZLX)) {
                                                if (jsonPullSmsEntity != null) {
                                                    insertZWSMSSET(jsonPullSmsEntity, db);
                                                }
                                            } else if ("delete".equals(pullSmsEntityResponse.CZLX)) {
                                                deletOne("ZWSMSSET", myJTID, jsonPullSmsEntity.ID, db);
                                            } else if ("clear".equals(pullSmsEntityResponse.CZLX)) {
                                                delete("ZWSMSSET", myJTID, db);
                                            }
                                        } else if ("BAS_ZWSMS_CONTENT".equals(pullSmsEntityResponse.DXLX)) {
                                            PullSmsContent jsonPullSmsEntity = JSON.parseObject(JSON.toJSONString(pullSmsEntityResponse.obj), PullSmsContent.class);
                                            if ("insert".equals(pullSmsEntityResponse.CZLX)) {
                                                if (jsonPullSmsEntity != null) {
                                                    insertZWSMSCONTENT(jsonPullSmsEntity, db);
                                                }
                                            } else if ("delete".equals(pullSmsEntityResponse.CZLX)) {
                                                deletOne("ZWSMSCONTENT", myJTID, jsonPullSmsEntity.ID, db);
                                            } else if ("clear".equals(pullSmsEntityResponse.CZLX)) {
                                                delete("ZWSMSCONTENT", myJTID, db);
                                            }
                                        }
                                    }
                                    db.setTransactionSuccessful();
                                    } finally {
                                        db.endTransaction();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An empty or null server message reports 2452. That exact permission
                        // message reports 2451. Any other non-empty message produces no callback.
                        if (msg != null && !"".equals(msg)) {
                            if ("用户未开通挂机短信权限".equals(msg)) {
                                netRequestCallBack.onResponse(action, 2451, "挂机短信权限未开启");
                            }
                        } else {
                            netRequestCallBack.onResponse(action, 2452, "挂机短信权限已开启");
                        }
                        break;
                    // Code 2455 repeats the request with the same jtid and chm.
                    case 2455:
                        getPullSms(action, jtid, chm, netRequestCallBack);
                        break;
                }
            }
        });
    }

    /**
     * Works as an upsert: the row with the same ID is deleted, then the new one inserted. Returns
     * true only when insert yields a row id above zero; a null entity gives false.
     */
    public static boolean insertZWSMSSET(PullSmsEntity pullSmsEntity, SQLiteDatabase db) {
        if (pullSmsEntity != null) {
            long rs = 0;
            try {
                db.delete("ZWSMSSET", "ID=" + pullSmsEntity.ID, null);
                ContentValues initialValues = new ContentValues();
                initialValues.put("ID", pullSmsEntity.ID);
                initialValues.put("JTID", pullSmsEntity.JTID);
                initialValues.put("FREQUENCY", pullSmsEntity.FREQUENCY);
                // SQLiteDatabase.insert returns -1 on failure instead of throwing, which makes the
                // method return false; if only the insert fails, the earlier delete has already
                // removed the old row.
                rs = db.insert("ZWSMSSET", null, initialValues);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return rs > 0;
        }
        return false;
    }

    /**
     * Same delete-then-insert upsert as insertZWSMSSET, over the wider set of ZWSMSCONTENT
     * columns; null input or a failed insert gives false.
     */
    public static boolean insertZWSMSCONTENT(PullSmsContent pullSmsContent, SQLiteDatabase db) {
        if (pullSmsContent != null) {
            long rs = 0;
            try {
                db.delete("ZWSMSCONTENT", "ID=" + pullSmsContent.ID, null);

                ContentValues initialValues = new ContentValues();
                initialValues.put("ID", pullSmsContent.ID);
                initialValues.put("JTID", pullSmsContent.JTID);
                initialValues.put("CONTENT", pullSmsContent.CONTENT);
                initialValues.put("STATUS", pullSmsContent.STATUS);
                initialValues.put("TIME_LIMIT", pullSmsContent.TIME_LIMIT);
                initialValues.put("START_TIME", pullSmsContent.START_TIME);
                initialValues.put("END_TIME", pullSmsContent.END_TIME);
                initialValues.put("SIGN", pullSmsContent.SIGN);
                rs = db.insert("ZWSMSCONTENT", null, initialValues);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return rs > 0;
        }
        return false;
    }

    /**
     * Removes rows matching both JTID and ID, with the numbers placed directly into the where
     * clause. It returns true when at least one row went; zero rows or an exception give false.
     */
    public static boolean deletOne(String tableName, int jtID, int id, SQLiteDatabase db) {
        long rs = 0;
        try {
            rs = db.delete(tableName, "JTID =" + jtID + " and ID=" + id + " ", null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rs > 0;
    }

    /**
     * Being static synchronized, calls to this method from different threads run one at a time on
     * the class lock. It returns true only when at least one row was removed.
     */
    public synchronized static boolean delete(String tableName, int jtID, SQLiteDatabase db) {
        long rs = 0;
        try {
            // Only rows of the given group are removed. JTID is stored as a number, so the
            // bound text is compared as one.
            rs = db.delete(tableName, "JTID = CAST(? AS INTEGER)", new String[]{String.valueOf(jtID)});
        } catch (Exception ex) {
            // An exception leaves rs at 0, so the caller sees false, the same result as when no
            // rows matched.
            ex.printStackTrace();
        }
        return rs > 0;
    }


}
