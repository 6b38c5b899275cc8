/*
 * Fetches login user information over the network and stores parts of it locally. HYZL is saved
 * through PreferenceUtils, and when JTTXL is "1" the code also saves the login account, every firm
 * in the returned group and the GLYSF value on TokenResponseEntity. getLoginUserInfo sends the
 * request and reports through NetRequestCallBack with the caller's requestCode, while
 * onGetLoginUserInfoResponse applies the same storing steps to a response the caller already
 * holds. The writes happen one after another with no transaction, so an exception midway leaves in
 * place everything written before it.
 */
package com.solnedex.workbenck.data.service;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;
import com.solnedex.workbenck.data.config.ApplicationConfig;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.LoginAccount;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.request.callback.BaseStringCallBack;
import com.solnedex.workbenck.data.net.response.LoginResponse;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.net.response.model.LoginModel;
import com.solnedex.workbenck.data.parse.ParseUtils;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

public class UserAccountManager {

    /**
     * 获取用户账号信息（登录+通讯录）
     */
    public static void getLoginUserInfo(final int requestCode,final String hyid, final String ver,final NetRequest.NetRequestCallBack netRequestCallBack) {

        NetRequest.getLoginUserInfo(hyid, ver , new BaseStringCallBack() {
            @Override
            public void onError(int errorCode, String msg) {
                netRequestCallBack.onResponse(requestCode, errorCode, msg);
            }

            @Override
            public void onResponse(int responseCode, String response) {
                // Code 2452 stores the data and reports to the callback, and 2455 sends the same
                // request again with the same arguments. Any other code ends without calling
                // netRequestCallBack.
                switch (responseCode) {
                    case 2452:
                // 保存基本信息
                Log.d("loginservice", "getLoginUserInfo进入数据库插入程序");
                try {
                    // Each getResult().getRetData() chain throws if the envelope lacks those
                    // parts, and the catch then reports 2451 with the exception text.
                    LoginResponse loginResponse = JSON.parseObject(response, LoginResponse.class);
                    String JTTXL = loginResponse.getResult().getRetData().getJTTXL();
                    String HYZL = loginResponse.getResult().getRetData().getHYZL();
                    //保存HYZL
                    PreferenceUtils.setPreference(ApplicationConfig.getContext(), "HYZL", HYZL);
                    // HYZL has already been saved before this check, so it is stored even when
                    // JTTXL is not "1"; only the value "1" leads to saving the account, firms and
                    // GLYSF.
                    if ("1".equals(JTTXL)) {
                        // The model's toString() output is parsed back into a JSON object so that
                        // ParseUtils can build the LoginAccount from it.
                        LoginAccount loginAccount = ParseUtils.parseLoginAccount(JSON.parseObject(loginResponse.getResult().getRetData().getModel().toString()));
                        AccountManager.saveLoginAccount(loginAccount);

                        // Each group entry is serialized and reparsed into a JSONObject for
                        // ParseUtils.parseFirm. If one entry fails, the firms saved before it stay
                        // saved.
                        for (JtmcEntity firmTemp : loginResponse.getResult().getRetData().getGroup()) {
                            AddressBookManager.saveFirm(ParseUtils.parseFirm(JSON.parseObject(JSON.toJSONString(firmTemp))));
                        }
                        TokenResponseEntity.setGlysf(loginResponse.getResult().getRetData().getModel().GLYSF);
                    }
                    // Code 2452 is reported whenever parsing and storing finish without an
                    // exception, whether or not JTTXL was "1".
                    netRequestCallBack.onResponse(requestCode, 2452, "登录成功");
                } catch (Exception e) {
                    netRequestCallBack.onResponse(requestCode, 2451, e.toString());
                }
                        break;
                    case 2455:
                        // 重新请求
                        getLoginUserInfo(requestCode, hyid, ver, netRequestCallBack);
                        break;
                }
            }
        });
    }

    /**
     * Runs the same storing steps as the 2452 branch above, on a response passed in. It never
     * calls netRequestCallBack, and any exception ends it with only a log entry.
     */
    public static void onGetLoginUserInfoResponse(final int requestCode, final String hyid, final String ver, final NetRequest.NetRequestCallBack netRequestCallBack,
                                                  int responseCode, String response) {

        // Only 2452 is handled, and any other responseCode leaves everything unchanged.
        switch (responseCode) {
            case 2452:
                // 保存基本信息
                Log.d("loginservice", "getLoginUserInfo进入数据库插入程序");
                try {
                    LoginResponse loginResponse = JSON.parseObject(response, LoginResponse.class);
                    String JTTXL = loginResponse.getResult().getRetData().getJTTXL();
                    String HYZL = loginResponse.getResult().getRetData().getHYZL();
                    //保存HYZL
                    PreferenceUtils.setPreference(ApplicationConfig.getContext(), "HYZL", HYZL);
                    if ("1".equals(JTTXL)) {
                        LoginAccount loginAccount = ParseUtils.parseLoginAccount(JSON.parseObject(loginResponse.getResult().getRetData().getModel().toString()));
                        AccountManager.saveLoginAccount(loginAccount);

                        for (JtmcEntity firmTemp : loginResponse.getResult().getRetData().getGroup()) {
                            AddressBookManager.saveFirm(ParseUtils.parseFirm(JSON.parseObject(JSON.toJSONString(firmTemp))));
                        }
                        TokenResponseEntity.setGlysf(loginResponse.getResult().getRetData().getModel().GLYSF);
                    }
                } catch (Exception e) {
                    Log.e("loginservice", "onGetLoginUserInfoResponse failed", e);
                }
                break;
        }
    }

}
