/*
 * Handles pushed "certain-reach" (必达) system messages and keeps the local store and the
 * conversation list in step with the server. A push whose JSON has content starts a full pull of
 * the user's message list. A push without content is a count update: it is applied to the stored
 * row if that row exists, and otherwise it also starts a full pull. The pull sends an asynchronous
 * request, converts each server bean on a new thread and stores the list through
 * DingMsgDao.insertAllMsg. It then refreshes the conversation entry from the newest stored
 * message, posts an RxBus event and broadcasts "db_change". Every query and insert is keyed by
 * CacheData.user's ID and JTID.
 */
package com.solnedex.workbench.ui.xxbd.show.tools;

import android.content.Intent;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.littlec.sdk.entity.SystemMessage;
import com.zhy.http.okhttp.callback.StringCallback;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.NotificationController;
import com.solnedex.workbench.ui.littlec.utils.ConversationInfoUpdateUtils;
import com.solnedex.workbench.ui.xxbd.net.NetRequest;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbench.ui.xxbd.show.base.StringUtil;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbench.ui.xxbd.show.base.ThreadUtils;
import com.solnedex.workbench.ui.xxbd.show.bean.CertainMessageRp;
import com.solnedex.workbench.ui.xxbd.show.bean.CertainMsgRpRet;
import com.solnedex.workbench.ui.xxbd.show.bean.CertainReachMessageBean;
import com.solnedex.workbench.ui.xxbd.sqlite.bean.CertainReachMessage;
import com.solnedex.workbench.ui.xxbd.sqlite.dao.DingMsgDao;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.rx.event.CertainReachMsgEvent;
import com.solnedex.workbenck.data.utils.PreferenceUtils;
import com.solnedex.workbenck.data.utils.RxBus;
import com.solnedex.workbenck.data.utils.common.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DingMessagePushUtil {
    /**
     * The push content is parsed as a CertainReachMessageBean, and a null parse result does
     * nothing. Integer.parseInt on a null or non-numeric unConfirmCount throws
     * NumberFormatException, which reaches the caller through the throws clause.
     */
    public static void setMsgsToDb(SystemMessage systemMessage) throws Exception {
        // uid and cid are the logged-in user's ID and JTID as strings. These are the same keys the
        // DAO queries below filter on.
        String uid = CacheData.user.ID + "";
        String cid = CacheData.user.JTID + "";
        CertainReachMessageBean certainReachMessageBean = JsonUtil.Json2T(systemMessage.getContent(), CertainReachMessageBean.class);
        if (certainReachMessageBean != null) {//拿到必达消息内容
            if (certainReachMessageBean.getContent() != null) {
                TLogUtils.d("ding", "接收到一条必达消息");
                // Type 1 marks this pull as started by a new message, so a notification is shown
                // after the store succeeds. The systemMessage is passed along for its sender.
                pullAllDingMsgsToDb(1, systemMessage);//是必达消息
            } else {
                TLogUtils.d("ding", "接收到一条必达消息人数更新通知");
                String mdsId = certainReachMessageBean.getId();
                // A null cursor, or a cursor with zero rows, means the message is not stored
                // locally. There is then no row to update, so the whole list is pulled instead.
                Cursor cursor = DingMsgDao.queryMsg(uid, mdsId, cid);
                if (cursor == null) {
                    pullAllDingMsgsToDb(0, null);
                } else {
                    if (cursor.getCount() == 0) {//如果本地没有该消息
                        pullAllDingMsgsToDb(0, null);
                    } else {
                        // Only the unconfirmed count is changed in place. The "db_change"
                        // broadcast that follows tells listeners to re-read the store.
                        DingMsgDao.updateMsgConfirm(mdsId, uid, cid, Integer.parseInt(certainReachMessageBean.getUnConfirmCount()));
                        TApplication.getInstance().sendBroadcast(new Intent("db_change"));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Only type 1 leads to the notification at the end. For any other value, such as the 0 passed
     * by count updates, systemMessage is never dereferenced, so it may be null.
     */
    public static void pullAllDingMsgsToDb(final int type, final SystemMessage systemMessage) {
        final String uuid = CacheData.user.ID + "";
        final String ccid = CacheData.user.JTID + "";
        // The request is sent only when both ids are non-blank. Otherwise the method returns
        // without any message.
        if (!StringUtil.isBlank(uuid) && !StringUtil.isBlank(ccid)) {
            NetRequest.getBdMessageList(ccid, TokenResponseEntity.getUserName(), "0", new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    FToastUtils.showMsg("网络不给力");
                    TLogUtils.d("dinginsertAllMsg", "拉取全部必达消息失败 :" + e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    // Each failed step below shows the same failure toast, except two cases that
                    // end silently: a success value other than "true" and an empty model list.
                    if (response == null) {
                        FToastUtils.showMsg("拉取消息必达失败");
                    } else {
                        TLogUtils.d("ding", "" + response);
                        CertainMsgRpRet certainMsgRpRet = JsonUtil.Json2T(response, CertainMsgRpRet.class);
                        if (certainMsgRpRet == null) {
                            FToastUtils.showMsg("拉取消息必达失败");
                            return;
                        }
                        final CertainMessageRp certainMessageRp = certainMsgRpRet.getResult();
                        if (certainMessageRp == null) {
                            FToastUtils.showMsg("拉取消息必达失败");
                            TLogUtils.d("dinginsertAllMsg", "拉取全部必达消息失败");
                            return;
                        } else if (certainMessageRp.getSuccess() == null) {
                            FToastUtils.showMsg("拉取消息必达失败");
                            TLogUtils.d("dinginsertAllMsg", "拉取全部必达消息失败");
                            return;
                        } else {
                            // Only the exact string "true" counts as success, so "True" or "1"
                            // falls through and nothing is stored or shown.
                            if (certainMessageRp.getSuccess().equals("true")) {//返回成功
                                if (certainMessageRp.getModel() != null) {//结果不为空
                                    if (certainMessageRp.getModel().size() > 0) {//有大于0的必达消息
                                        // Converting the beans and writing to the database happen
                                        // on a separate thread started from this callback.
                                        ThreadUtils.newThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                TLogUtils.d("ding", "" + certainMessageRp.getModel().size());
                                                List<CertainReachMessage> list = new ArrayList<CertainReachMessage>();
                                                for (int i = 0; i < certainMessageRp.getModel().size(); i++) {
                                                    CertainReachMessageBean bean = certainMessageRp.getModel().get(i);
                                                    CertainReachMessage message = new CertainReachMessage();
                                                    // The server sends numeric fields as strings, and
                                                    // each is parsed only when non-null, so a missing
                                                    // field keeps the entity's default. A non-numeric
                                                    // string throws NumberFormatException here, outside
                                                    // the try below, which ends the thread before
                                                    // anything is stored.
                                                    if (bean.getId() != null) {
                                                        message.setId(Integer.parseInt(bean.getId()));
                                                    }
                                                    message.setUid(bean.getUid());
                                                    if (bean.getConfirmStatus() != null) {
                                                        message.setConfirmStatus(Integer.parseInt(bean.getConfirmStatus()));
                                                    }

                                                    message.setMediaUrl(bean.getMediaUrl());
                                                    message.setImageUrl(bean.getImageUrl());

                                                    message.setMessage(bean.getMessage());
                                                    if (bean.getReachId() != null) {
                                                        message.setReachId(Integer.parseInt(bean.getReachId()));
                                                    }
                                                    if (bean.getCreateTime() != null) {
                                                        message.setCreateTime(Long.parseLong(bean.getCreateTime()));
                                                    }
                                                    if (bean.getUnConfirmCount() != null) {
                                                        message.setUnConfirmCount(Integer.parseInt(bean.getUnConfirmCount()));
                                                    }
                                                    if (bean.getType() != null) {
                                                        message.setType(Integer.parseInt(bean.getType()));
                                                    }
                                                    if (bean.getConfirmTime() != null) {
                                                        message.setConfirmTime(Long.parseLong(bean.getConfirmTime()));
                                                    }

                                                    // ttype records whether the message has media. A
                                                    // non-blank mediaUrl gives 1, while a null or blank
                                                    // one gives 0.
                                                    if (StringUtil.isNotBlank(bean.getMediaUrl())) {
                                                        message.setTtype(1);
                                                    } else {
                                                        message.setTtype(0);
                                                    }
                                                    // isSender is 0
                                                    // only for messages whose uid is the logged-in user
                                                    // name and whose type is "1"; every other message
                                                    // gets 1.
                                                    if (bean.getUid() != null && bean.getUid().equals(TokenResponseEntity.getUserName())) {
                                                        if ("1".equals(bean.getType())) {
                                                            message.setIsSender(0);
                                                        } else {
                                                            message.setIsSender(1);
                                                        }
                                                    } else {
                                                        message.setIsSender(1);
                                                    }
                                                    // The user ids are parsed back from the strings
                                                    // built from CacheData, for example ID 42 becomes
                                                    // "42" and then 42. Each stored row is stamped with
                                                    // them so that later user-scoped queries find it.
                                                    message.setUuid(Integer.parseInt(uuid));
                                                    message.setCcid(Integer.parseInt(ccid));
                                                    list.add(message);
                                                }//拿到这个消息
                                                TLogUtils.d("ding", "" + list.size());
                                                try {
                                                    // Everything that follows runs only when
                                                    // insertAllMsg returns true. A false return skips
                                                    // the conversation update, the broadcast and the
                                                    // notification.
                                                    if (DingMsgDao.insertAllMsg(list, uuid, ccid)) {

                                                        TLogUtils.d("dinginsertAllMsg", "删除并插入全部必达消息完毕");
                                                        /**发广播给主界面消息底部刷新数据库*/
                                                        try {
                                                            // This inner try keeps failures in the conversation
                                                            // refresh, such as a null or non-numeric createTime
                                                            // or id, from stopping the "db_change" broadcast and
                                                            // notification after it. Those failures are only
                                                            // printed.
                                                            int count;
                                                            // The unconfirmed count is the row count of this
                                                            // query, and it is 0 when the cursor is null.
                                                            Cursor u_cursor = DingMsgDao.queryUnconfirmMsg(CacheData.user.ID + "", CacheData.user.JTID + "");
                                                            if (u_cursor != null) {
                                                                if (u_cursor.getCount() >= 0) {
                                                                    count = u_cursor.getCount();
                                                                } else {
                                                                    count = 0;
                                                                }
                                                                u_cursor.close();
                                                            } else {
                                                                count = 0;
                                                            }
                                                            LogUtils.e("消息必达"  + "    unreadCount " + count);
                                                            // The conversation entry is refreshed only when this
                                                            // query returns exactly one row. Zero rows, or more
                                                            // than one, leave the entry unchanged and post no
                                                            // event.
                                                            Cursor cursor = DingMsgDao.queryLatestMsg(CacheData.user.ID + "", CacheData.user.JTID + "");
                                                            if (cursor != null) {
                                                                try {
                                                                if (cursor.getCount() == 1) {
                                                                    CertainReachMessageBean sysMessage = ConversationInfoUpdateUtils.parseCertainReachMessage(cursor);

                                                                    // By default the conversation time is the newest
                                                                    // message's createTime, parsed from its string form.
                                                                    long time = Long.parseLong(sysMessage.getCreateTime());

                                                                    // CREATE_TYPE is read before it is reset to 1, so a
                                                                    // stored 2 gives the current time once.
                                                                    if (PreferenceUtils.getInstance(TApplication.getInstance()).getInt("CREATE_TYPE", 1) == 2)
                                                                        time = System.currentTimeMillis();
                                                                    PreferenceUtils.getInstance(TApplication.getInstance()).putInt("CREATE_TYPE", 1);


                                                                    if (sysMessage != null) {
                                                                        // The newest message is saved to the conversation
                                                                        // list as JSON, together with the chosen time, its
                                                                        // id and the unconfirmed count computed above.
                                                                        ConversationInfoUpdateUtils.conversationInfoSaveOrUpdate(TApplication.getInstance(), JSON.toJSONString(sysMessage), time,
                                                                                Integer.parseInt(sysMessage.getId()), "STRING_CONVERSATION_CERTAIN_MSG", 1000, count);
                                                                    }
                                                                    // After the save, the RxBus event carries the newest
                                                                    // message's content, its type parsed to an int, and
                                                                    // the same unconfirmed count.
                                                                    cursor.close();
                                                                    //获取消息状态
                                                                    RxBus.getInstance().post(new CertainReachMsgEvent.
                                                                            CertainReachMsgConfirmEvent(sysMessage.getContent(), Integer.parseInt(sysMessage.getType()), count));
                                                                }
                                                                } finally {
                                                                    cursor.close();
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        // This broadcast is sent after every successful
                                                        // insert, even when the conversation refresh above
                                                        // failed.
                                                        TApplication.getInstance().sendBroadcast(new Intent("db_change"));
                                                        if (type == 1) {//如果是必达提醒消息就弹出
                                                            // The sender shown is the part of the push's from
                                                            // address before the first "@", for example
                                                            // "abc@host" gives "abc".
                                                            NotificationController.getInstance().showNotification(0, 3, systemMessage.getFrom().split("@")[0], "提醒消息");
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    // Failures from the insert or the notification are
                                                    // only printed, and no toast is shown.
                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                                    }
                                } else {
                                    FToastUtils.showMsg("拉取消息必达失败");
                                    TLogUtils.d("dinginsertAllMsg", "拉取全部必达消息失败");
                                    return;
                                }
                            }
                        }
                    }
                }
            });
        }


    }
}
