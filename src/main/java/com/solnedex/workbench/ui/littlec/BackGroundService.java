/*
 * Keeps the instant-messaging session running as a started Android service: it logs in with
 * credentials from the start intent, an ACTION_LOGIN broadcast or saved preferences, then
 * registers message and connection callbacks and loads groups and pending read receipts. When
 * login fails it rebuilds contacts, groups and mute settings from JSON lists cached in preferences
 * and the local database. Incoming chat, group-event and pulled history messages are routed to
 * MessageHandle, while system pushes become RxBus events, conversation records and broadcasts. The
 * static isLoad flag makes doLogin a no-op once a login has succeeded, and it is cleared on
 * failure or account conflict so a later login can run. Two Handlers created with the service
 * carry work from worker threads back to the main thread for broadcasts, the logout dialog and the
 * VoIP login.
 */
package com.solnedex.workbench.ui.littlec;

import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.littlec.sdk.constants.CMChatGlobalStorage;
import com.littlec.sdk.entity.AckMessage;
import com.littlec.sdk.entity.CMContact;
import com.littlec.sdk.entity.CMGroup;
import com.littlec.sdk.entity.CMMember;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.MessageHistory;
import com.littlec.sdk.entity.SystemMessage;
import com.littlec.sdk.entity.groupinfo.AddMembersMessage;
import com.littlec.sdk.entity.groupinfo.CreateGroupMessage;
import com.littlec.sdk.entity.groupinfo.ExitGroupMessage;
import com.littlec.sdk.entity.groupinfo.GroupDestroyedMessage;
import com.littlec.sdk.entity.groupinfo.GroupInfo;
import com.littlec.sdk.entity.groupinfo.InvitationMessage;
import com.littlec.sdk.entity.groupinfo.KickMemberMessage;
import com.littlec.sdk.entity.groupinfo.NickChangedMessage;
import com.littlec.sdk.entity.groupinfo.OwnerChangedMessage;
import com.littlec.sdk.entity.groupinfo.SetNameMessage;
import com.littlec.sdk.entity.messagebody.ImageMessageBody;
import com.littlec.sdk.manager.CMIMHelper;
import com.littlec.sdk.manager.HistoryMessageManager;
import com.littlec.sdk.utils.CMChatListener;
import com.littlec.sdk.utils.MyLogger;
import com.littlec.sdk.utils.SdkUtils;
import com.mobile.voip.sdk.api.VoIpManager;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.AnnouncementActivity_;
import com.solnedex.workbench.ui.LoginActivity;
import com.solnedex.workbench.ui.MainActivity;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;
import com.solnedex.workbench.ui.littlec.bean.AnnouncementEntity;
import com.solnedex.workbench.ui.littlec.utils.ConversationInfoUpdateUtils;
import com.solnedex.workbench.ui.util.LogUtil;
import com.solnedex.workbench.ui.xxbd.show.activity.DingMessageMainActivity;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbench.ui.xxbd.show.base.ThreadUtils;
import com.solnedex.workbench.ui.xxbd.show.bean.CertainReachMessageBean;
import com.solnedex.workbench.ui.xxbd.show.tools.DingMessagePushUtil;
import com.solnedex.workbench.ui.xxbd.show.tools.TimeShowUtil;
import com.solnedex.workbench.ui.xxbd.sqlite.dao.DingMsgDao;
import com.solnedex.workbenck.data.net.response.ServerPushEntity;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.parse.push.message.AddressBookUpdateBean;
import com.solnedex.workbenck.data.rx.event.AddressBookEvent;
import com.solnedex.workbenck.data.rx.event.AnnouncementEvent;
import com.solnedex.workbenck.data.rx.event.ApproveEvent;
import com.solnedex.workbenck.data.rx.event.CertainReachMsgEvent;
import com.solnedex.workbenck.data.rx.event.SystemEvent;
import com.solnedex.workbenck.data.utils.PreferenceUtils;
import com.solnedex.workbenck.data.utils.RxBus;
import com.solnedex.workbenck.data.utils.common.LogUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/**
 * 后台服务，负责消息登录
 */
public class BackGroundService extends Service {

    /**
     * Static, so every instance and the receiver read the same value before each login. It becomes
     * true only at the end of a successful login. It goes back to false on login failure, on
     * account conflict and in the conflict dialog's confirm handler, and each of those resets lets
     * the next doLogin run.
     */
    public static boolean isLoad = false;
    // 被强制下线
    public static final String FLAG_CONFLICT = "FLAG_CONFLICT";
    /**
     * The what code contactsHandler answers with the forced-logout system dialog; codes 1 and 2
     * mean group load success and failure.
     */
    private static final int CONFLICT = 10;

    /**
     * Returning null means the service cannot be bound; it runs only as a started service, driven
     * by onStartCommand and the broadcasts its receiver accepts.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Enters the foreground first, then registers the receiver for notification taps and login
     * requests. onDestroy unregisters the same receiver instance, and the two calls must stay
     * paired or Android reports a leaked registration.
     */
    @Override
    public void onCreate() {
        startForeground(0, new Notification());

        super.onCreate();
        //注册通知监听
        IntentFilter filter = new IntentFilter("notification_action_demo_user");
        filter.addAction("ACTION_LOGIN");
        registerReceiver(notificationBroadcastReceiver, filter);
    }

    /**
     * Picks credentials and starts a login on every start command. Android passes a null intent
     * when it recreates a START_STICKY service after killing it, so that case, like start_type 1,
     * falls back to the account and password saved after the last successful login. Other starts
     * read the userName and passWord extras. While isLoad is true, doLogin returns at once, so
     * repeated start commands change only the running flag.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //intent可能为null
        String userName, passWord;
        if (intent == null || intent.getIntExtra("start_type", 0) == 1) {
            userName = CMSharedPreferences.getString("account", "");
            passWord = CMSharedPreferences.getString("password", "");
            doLogin(userName, passWord);
        } else {
            userName = intent.getStringExtra("userName");
            passWord = intent.getStringExtra("passWord");
            doLogin(userName, passWord);
        }

        // Set before any login result arrives, because doLogin only starts an asynchronous
        // request. START_STICKY asks the system to recreate the service if its process is killed.
        TApplication.isBackGroundServiceRunning = true;
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the running flag and leaves the foreground; the receiver registered in onCreate
        // is released last.
        TApplication.isBackGroundServiceRunning = false;
        stopForeground(true);
        unregisterReceiver(notificationBroadcastReceiver);
    }

    /**
     * Starts an asynchronous login through the SDK account manager and reports progress as
     * broadcasts: login_start right away, then login_success, or login_fail with a
     * login_fail_reason extra. It also posts a SystemEvent.LoginEvent on RxBus, with code 0 for
     * success and 1 for failure. The early return skips everything, including login_start, while a
     * previous login is still marked as loaded.
     */
    private void doLogin(String userName, String passWord) {
        if (isLoad) return;
        sendBroadcast(new Intent("login_start"));
        CMIMHelper.getCmAccountManager().doLogin(userName, passWord, new CMChatListener.OnCMListener() {
            @Override
            public void onSuccess() {
                // Message callbacks are registered first in onSuccess, before the connection
                // listener and the local storage setup.
                doAddListener();
                // Connection events after login. A reconnect reuses the login_success broadcast,
                // so receivers react to it as they do to a fresh login; disconnects are ignored.
                CMIMHelper.getCmAccountManager().addConnectionListener(new CMChatListener.OnConnectionListener() {

                    @Override
                    public void onReConnected() {
                        sendBroadcast(new Intent("login_success"));
                    }

                    @Override
                    public void onDisConnected() {

                    }

                    // Runs when the same account signs in elsewhere. It logs out and clears isLoad
                    // so a later doLogin is not skipped, then lets the application react and
                    // broadcasts login_account_conflict. Finally it stops this service and opens
                    // LoginActivity with the FLAG_CONFLICT extra set to true.
                    @Override
                    public void onAccountConflict() {
                        CMIMHelper.getCmAccountManager().doLogOut();
                        isLoad = false;
                        // 被强制下线时执行
                        TApplication.getInstance().onAccountConflict();
                        // 被强制下线,停止服务
                        TApplication.isBackGroundServiceRunning = false;
                        sendBroadcast(new Intent("login_account_conflict"));
                        stopSelf();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        intent.putExtra(FLAG_CONFLICT, true);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                        // service context, not from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // MainActivity.instance is a static reference that is null when the main
                        // screen is not alive, hence the check before finishing it.
                        if (MainActivity.instance != null) {
                            MainActivity.instance.finish();
                        }
                    }

                    // Runs when the account itself is removed. Observers of the conflict monitor
                    // are told first, then the VoIP manager is destroyed, this service is stopped
                    // through stopService and the application is notified. isLoad is not changed
                    // on this path.
                    @Override
                    public void onAccountDestroyed() {
                        // 账号注销
                        TApplication.getInstance().getAccountConflictMonitor().noticeObservers();
                        VoIpManager.getInstance().destroy();
                        BackGroundService.this.stopService(new Intent(TApplication.getInstance(),BackGroundService.class));
                        TApplication.isBackGroundServiceRunning = false;
                        TApplication.getInstance().onAccountDestroyed();
                    }
                });

                //初始化数据库
                CMProvider.setupUser("chat_" + SdkUtils.getStringWithAppkey(CMChatGlobalStorage.getInstance().getLoginUserName()));
                //初始化联系人缓存
                RecipientCache.getInstance().init();
                //初始化会话缓存
                ConversationCache.getInstance().init();
                //持久化登录信息
                CMSharedPreferences.putString("account",userName);
                // The account and password are written only here, after a successful login, so the
                // null-intent restart path in onStartCommand reuses the last pair that worked.
                CMSharedPreferences.putString("password",passWord);
                //注册语音推送
                TApplication.getInstance().setCurrentUserName(CMChatGlobalStorage.getInstance().getLoginUserName());
                SettingEntity.getInstance().loadSettingFromSharedPreference();
                // When VoIP is enabled, the logged-in user name is posted to mHandle, so the VoIP
                // login runs on the handler's main thread and not inside this SDK callback.
                if (TApplication.getInstance().getVoipState()) {
                    Message msg = mHandle.obtainMessage(0,
                            TApplication.getInstance().getCurrentUserName());
                    msg.sendToTarget();
                }
                //加载群组并拉取回执消息

                new Thread() {
                    // Runs off the callback thread. loadGroups goes first, and it can make one
                    // server request per group that lacks local members; the request for pending
                    // read receipts follows. The isLoad assignment and the login_success broadcast
                    // below do not wait for this thread.
                    @Override
                    public void run() {
                        loadGroups();
                        // Each result entry maps a sender key to a Long value. Every entry becomes
                        // an AckMessage addressed to this user's own address, with its from set to
                        // the key, and is handled as if onReceivedAckMessage had delivered it
                        // live. Errors are ignored, so missing receipts are not requested again
                        // here.
                        CMIMHelper.getHistoryMessageManager().getAckMessages(null, new HistoryMessageManager.AckMessageCallback() {

                            @Override
                            public void Success(HashMap<String, Long> guid) {
                                for (String from : guid.keySet()) {
                                    AckMessage ackMessage = new AckMessage(SdkUtils.getAddressFromString(
                                            SdkUtils.myJid, false), guid.get(from));
                                    ackMessage.setFrom(from);
                                    MessageHandle.getInstance().doReceivedAckMessage(ackMessage);
                                }
                            }

                            @Override
                            public void Error(int errorCode, int responseCode) {

                            }
                        });

                    }
                }.start();
                // Set while the thread above may still be running, so isLoad means the login call
                // succeeded, not that groups or receipts are already loaded.
                isLoad = true;
                sendBroadcast(new Intent("login_success"));
                RxBus.getInstance().post(new SystemEvent.LoginEvent(0,"消息登录成功"));
            }

            @Override
            public void onFailed(String errorMsg) {
                // The cached-data rebuild runs on its own thread because initOffLine reads
                // preferences and the local database and may ask the server for group members.
                new Thread() {
                    @Override
                    public void run() {
                        initOffLine();
                    }
                }.start();
                // The service still counts as running after a failed login, and isLoad stays false
                // so the next start command or ACTION_LOGIN broadcast tries again.
                TApplication.isBackGroundServiceRunning = true;

                isLoad = false;
                Intent intent = new Intent("login_fail");
                intent.putExtra("login_fail_reason", errorMsg);
                sendBroadcast(intent);
                RxBus.getInstance().post(new SystemEvent.LoginEvent(1,"登录失败"));
            }
        });
    }

    /**
     * Rebuilds users, contacts, groups and mute settings without a live login. The data comes from
     * JSON lists kept in preferences, under keys made of a prefix plus the app-key form of the
     * token's user name. Each read defaults to "[]", so with no cached data each list parses to an
     * empty list, not null. Groups are merged as in loadGroups, and the rebuilt map is published
     * on TApplication.
     */
    private void initOffLine() {
        // The user database and caches use TokenResponseEntity's user name here, where onSuccess
        // uses the SDK's logged-in name.
        CMProvider.setupUser("chat_" + SdkUtils.getStringWithAppkey(TokenResponseEntity.getUserName()));
        //初始化联系人缓存
        RecipientCache.getInstance().init();
        //初始化会话缓存
        ConversationCache.getInstance().init();

        TApplication.getInstance().setCurrentUserName(TokenResponseEntity.getUserName());
        SettingEntity.getInstance().loadSettingFromSharedPreference();
        //加载联系人

        contactsHandler.sendEmptyMessage(0);
        // The cached contact JSON becomes the application's user map, and the full sorted user
        // list taken from that map is then saved to the local database.
        List<CMContact> spContacts = new ArrayList<CMContact>();
        spContacts = JSON.parseArray(PreferenceUtils.getInstance(this).getString(
                "IM_CONTACTS" + SdkUtils.getStringWithAppkey(TokenResponseEntity.getUserName()), "[]"), CMContact.class);
        TApplication.getInstance().setUserMap(XYJFactory.contactListToUserMap(spContacts));
        HandleContactData.getInstance(TApplication.getInstance()).saveUsersToLocalDb(TApplication.getInstance().getSortedUserList(XYJFactory.GetUserListType.ALL));
        contactsHandler.sendEmptyMessage(3);

        //加载群组
        List<CMGroup> spGroups = new ArrayList<CMGroup>();
        spGroups = JSON.parseArray(PreferenceUtils.getInstance(this).getString(
                "IM_GROUPS" + SdkUtils.getStringWithAppkey(TokenResponseEntity.getUserName()), "[]"), CMGroup.class);
        Map<String, Group> localGroupMap = new HashMap<String, Group>();
        //判斷本地會話是否存續
        HandleContactData.getInstance(getApplicationContext()).setSuperfluousGroupToQuit(spGroups);
        // setSuperfluousGroupToQuit receives the cached list before local groups are read. Local
        // groups are then indexed by the address form of their id, SdkUtils.getAddressFromString
        // with true, so their member lists can be reused.
        List<Group> localGroupList = HandleContactData.getInstance(getApplicationContext()).getGroupsFromLocalDb(Status.All);
        List<Group> allGroupList = new ArrayList<>();
        if (localGroupList != null && localGroupList.size() > 0) {
            for (Group group : localGroupList) {
                localGroupMap.put(SdkUtils.getAddressFromString(group.getGroupId(), true), group);
            }
        }

        // Each cached group becomes a Group with its name and mute flag. Members come from the
        // local copy when one exists and has a member list. Otherwise they are fetched from the
        // server, and if that call throws one of the three caught exceptions the group is kept
        // without members. Description and maximum size always come from the cached entry.
        for (CMGroup cmGroup : spGroups) {
            Group tempGroup = new Group(cmGroup.getGroupId(), cmGroup.getGroupName(), cmGroup.isMute());
            if (localGroupMap.get(cmGroup.getGroupId()) != null && localGroupMap.get(cmGroup.getGroupId()).getMembers() != null) {//本地数据
                tempGroup.setMembers(localGroupMap.get(cmGroup.getGroupId()).getMembers());
            } else {//从服务器请求数据
                List<CMMember> cmmemberList = null;
                try {
                    cmmemberList = CMIMHelper.getCmGroupManager().getGroupInfoFromServer(cmGroup.getGroupId()).getMembers();
                } catch (SmackException.NoResponseException e) {
                    e.printStackTrace();
                } catch (XMPPException.XMPPErrorException e) {
                    e.printStackTrace();
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }
                if (cmmemberList != null) {
                    tempGroup.setMembers(cmmemberList);
                }
            }
            tempGroup.setGroupDesc(cmGroup.getGroupDesc());
            tempGroup.setMaxNumbers(cmGroup.getMaxNumbers());
            allGroupList.add(tempGroup);
        }
        // Groups are saved and then read back, so the map published to TApplication holds what the
        // database returns, keyed by the address form of each group id.
        HandleContactData.getInstance(TApplication.getInstance()).saveGroupsToLocalDb(allGroupList);
        allGroupList = HandleContactData.getInstance(TApplication.getInstance()).getGroupsFromLocalDb(Status.All);
        Map<String, Group> mMap = new HashMap<>();
        for (Group group : allGroupList) {
            mMap.put(SdkUtils.getAddressFromString(group.getGroupId(), true), group);
        }

        TApplication.getInstance().setGroupMap(mMap);
        // Marks that the offline group map has been rebuilt.
        loadGroupsFlag = true;

        localGroupMap.clear();
        if (localGroupList != null) {
            localGroupList.clear();
        }
        //获取免打扰用户名集
        List<String> spMuteContacts = new ArrayList<>();
        // The mute list is cached as plain user names, and empty names are skipped. A name missing
        // from the in-memory user map is looked up in the local database; if it is not there
        // either, a placeholder user is created with the friend flag false and user type 2. That
        // user is then marked as not accepting messages and written back.
        spMuteContacts = JSON.parseArray(PreferenceUtils.getInstance(this).getString(
                "IM_MUTE_CONTACTS" + SdkUtils.getStringWithAppkey(TokenResponseEntity.getUserName()), "[]"), String.class);
        if (spMuteContacts != null && spMuteContacts.size() > 0) {
            for (String _userName : spMuteContacts) {
                if (!TextUtils.isEmpty(_userName)) {
                    User _user = TApplication.getInstance().getUserByUsername(_userName);
                    if (_user == null) {
                        User _fromUser = HandleContactData.getInstance(TApplication.getInstance()).getUserByUserNameFromLocalDb(_userName);
                        if (_fromUser == null) {
                            _fromUser = new User();
                            _fromUser.setUserName(_userName);
                            _fromUser.setWeatherOrNotUserFriend(false);
                            _fromUser.setUserType(2);
                        }
                        _fromUser.setWeatherOrNotAcceptMessage(false);
                        HandleContactData.getInstance(TApplication.getInstance()).insertOrUpdateUserToLocaldb(_fromUser);
                        continue;
                    }

                    // For a user found in memory the name is compared again, so only an exact
                    // getUserName match is marked as not accepting messages and saved.
                    if (_userName.equals(_user.getUserName())) {
                        _user.setWeatherOrNotAcceptMessage(false);
                        HandleContactData.getInstance(this).insertOrUpdateUserToLocaldb(_user);
                    }
                }
            }
        }
    }

    /**
     * Registers one contact listener and one message callback with the SDK. Most callbacks pass
     * their arguments straight to the matching MessageHandle method. The extra work here is the
     * image URI check on chat and group chat messages, the history pull in
     * onReceivedToPullMessages, and system messages, which go to handleSystemPush. The
     * admin-change and join-request callbacks do nothing.
     */
    private void doAddListener() {
        CMIMHelper.addListeners(new ContactChangedListener(),
                new CMChatListener.CMMessageReceivedCallBack() {

                    // Content types -1 and 1 are treated as image messages. The original URI is
                    // probed with a five-second connect timeout, and when the response code is not
                    // 200 the body's original URI is replaced with its middle URI before the
                    // message is handled. An IOException from the probe is printed, and the
                    // message is still passed on.
                    @Override
                    public void onReceivedGroupChatMessage(final CMMessage message) {
                        try {
                            switch (message.getContentType()) {
                                case -1:
                                case 1:
                                    String urlSite = ((ImageMessageBody) message
                                            .getMessageBody()).getOriginalUri();
                                    URL url = new URL(urlSite);
                                    HttpURLConnection conn = (HttpURLConnection) url
                                            .openConnection();
                                    try {
                                        conn.setConnectTimeout(5 * 1000);
                                        if (conn.getResponseCode() != 200) {
                                            ((ImageMessageBody) message.getMessageBody())
                                                    .setOriginalUri(((ImageMessageBody) message
                                                            .getMessageBody()).getMiddleUri());
                                        }
                                    } finally {
                                        // The connection is closed in finally, whether or not
                                        // reading the response code succeeds.
                                        conn.disconnect();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Group chat messages reach MessageHandle through ThreadUtils.newThread,
                        // while single chat messages below are handled on the thread that
                        // delivered the callback.
                        ThreadUtils.newThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageHandle.getInstance().doRecivedGroupChatMessage(message);
                            }
                        });
                    }

                    // Applies the same image probe as the group callback: a response other than
                    // 200 switches the message to its middle URI. The message is then handled
                    // directly on the callback thread.
                    @Override
                    public void onReceivedChatMessage(final CMMessage message) {
                        try {
                            switch (message.getContentType()) {
                                case -1:
                                case 1:
                                    String urlSite = ((ImageMessageBody) message
                                            .getMessageBody()).getOriginalUri();
                                    URL url = new URL(urlSite);
                                    HttpURLConnection conn = (HttpURLConnection) url
                                            .openConnection();
                                    try {
                                        conn.setConnectTimeout(5 * 1000);
                                        if (conn.getResponseCode() != 200) {
                                            ((ImageMessageBody) message.getMessageBody())
                                                    .setOriginalUri(((ImageMessageBody) message
                                                            .getMessageBody()).getMiddleUri());
                                        }
                                    } finally {
                                        conn.disconnect();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        MessageHandle.getInstance().doRecivedChatMessage(message);
                    }

                    // The group events from here on pass their arguments unchanged to
                    // MessageHandle on the callback thread.
                    @Override
                    public void onReceivedCreateGroupMessage(CMMessage message, CMGroup cmGroup) {
                        MessageHandle.getInstance().doRecivedCreateGroupMessage(message, cmGroup);
                    }

                    @Override
                    public void onReceivedExitGroupMessage(CMMessage message, String groupId) {
                        MessageHandle.getInstance().doRecivedExitGroupMessage(message, groupId);
                    }

                    @Override
                    public void onReceivedKickMemberMessage(CMMessage message,
                                                            String groupId, CMMember kickedMember) {
                        MessageHandle.getInstance().doRecivedKickMemberMessage(message,
                                groupId, kickedMember);
                    }

                    @Override
                    public void onReceivedAddMembersMessage(CMMessage message,
                                                            String groupId, List<CMMember> addedCMMembers) {
                        MessageHandle.getInstance().doRecivedAddMemberMessage(message,
                                groupId, addedCMMembers);
                    }

                    @Override
                    public void onReceivedSystemMessage(SystemMessage message) {
                        handleSystemPush(message);
                    }

                    @Override
                    public void onReceivedSetGroupNameMessage(CMMessage message,
                                                              String groupId, String newName) {
                        MessageHandle.getInstance().doReceivedSetGroupNameMessage(
                                message, groupId, newName);
                    }

                    // Called with a message and a count to pull. Chat type 0 requests history from
                    // the sender address and type 1 from the message's group id; other chat types
                    // are ignored. Both request count - 1 further messages, inverse, starting from
                    // that message's guid. Errors drop the pull without a retry.
                    @Override
                    public void onReceivedToPullMessages(final CMMessage cmMessage, int count) {
                        switch (cmMessage.getChatType()) {
                            case 0:
                                MessageHistory history = new MessageHistory(
                                        cmMessage.getFrom(), cmMessage.getGuid(), count - 1);
                                history.setInverse(true);
                                CMIMHelper.getHistoryMessageManager().getChatMessages(history, new HistoryMessageManager.HistoryMessageCallback() {

                                    @Override
                                    public void Success(List<CMMessage> msgList) {
                                        // The triggering message goes to index 0 and the list is
                                        // walked from the end back to 0. With count 3, the list
                                        // [trigger, a, b] is handled as b, a, trigger, so the
                                        // triggering message is always handled last.
                                        msgList.add(0, cmMessage);
                                        int size = msgList.size();
                                        for (int i = size - 1; i >= 0; i--) {
                                            MessageHandle.getInstance().doRecivedChatMessage(msgList.get(i));
                                        }
                                    }

                                    @Override
                                    public void Error(int errorCode, int responseCode) {
                                    }

                                    @Override
                                    public void RequestedAll() {

                                    }
                                });
                                break;
                            // In the group branch, each pulled message goes through
                            // doAfterPullMessage, so group events in the history are handled
                            // according to their GroupInfo subtype. When the SDK reports that
                            // everything has already been requested, only the triggering message
                            // is handled.
                            case 1:
                                MessageHistory _history = new MessageHistory(
                                        cmMessage.getGroupInfo().getGroupId(), cmMessage.getGuid(), count - 1);
                                _history.setInverse(true);
                                CMIMHelper.getHistoryMessageManager().getGroupChatMessages(_history, new HistoryMessageManager.HistoryMessageCallback() {

                                    @Override
                                    public void Success(List<CMMessage> msgList) {
                                        msgList.add(0, cmMessage);
                                        int size = msgList.size();
                                        for (int i = size - 1; i >= 0; i--) {
                                            doAfterPullMessage(msgList.get(i));
                                        }
                                    }

                                    @Override
                                    public void RequestedAll() {
                                        doAfterPullMessage(cmMessage);
                                    }

                                    @Override
                                    public void Error(int errorCode, int responseCode) {

                                    }
                                });
                                break;
                        }
                    }

                    @Override
                    public void onReceivedAckMessage(AckMessage ackMessage) {
                        MessageHandle.getInstance().doReceivedAckMessage(ackMessage);
                    }

                    @Override
                    public void onReceivedMemberNickChangedMessage(CMMessage message,
                                                                   String groupId, String newNick) {
                        MessageHandle.getInstance().doReceiveMemberNickChangedMessage(message, groupId, newNick);
                    }

                    @Override
                    public void onReceivedInvitationMessage(CMMessage message) {
                        MessageHandle.getInstance().doReceivedInvitationMessage(message);
                    }

                    @Override
                    public void onReceivedOwnerChangedMessage(
                            CMMessage message, String groupId, CMMember newOwner) {
                        MessageHandle.getInstance().doReceivedOwnerChangedMessage(message, groupId, newOwner);
                    }

                    @Override
                    public void onReceivedAdminChangedMessage(CMMessage cmMessage) {

                    }

                    @Override
                    public void onReceivedJoinRequestMessage(CMMessage cmMessage) {

                    }

                    @Override
                    public void onReceivedGroupDestoryedMessage(CMMessage message) {
                        MessageHandle.getInstance().doReceivedGroupDestoryedMessage(message);
                    }
                }
        );
    }

    /**
     * 离线消息拉取后的处理
     */
    private void doAfterPullMessage(CMMessage message) {
        // Sends each message to the MessageHandle method chosen by the runtime subtype of its
        // GroupInfo, the same methods the live callbacks use. A null group info fails every
        // instanceof test and, like any other subtype, is handled as a plain group chat message.
        GroupInfo groupInfo = message.getGroupInfo();
        if (groupInfo instanceof CreateGroupMessage) {
            MessageHandle.getInstance().doRecivedCreateGroupMessage(message, ((CreateGroupMessage) groupInfo).getGroup());
        } else if (groupInfo instanceof AddMembersMessage) {
            MessageHandle.getInstance().doRecivedAddMemberMessage(message, groupInfo.getGroupId(), ((AddMembersMessage) groupInfo).getAddedCMMembers());
        } else if (groupInfo instanceof SetNameMessage) {
            MessageHandle.getInstance().doReceivedSetGroupNameMessage(message, groupInfo.getGroupId(), ((SetNameMessage) groupInfo).getGroupName());
        } else if (groupInfo instanceof KickMemberMessage) {
            MessageHandle.getInstance().doRecivedKickMemberMessage(message, groupInfo.getGroupId(), ((KickMemberMessage) groupInfo).getKickedMember());
        } else if (groupInfo instanceof ExitGroupMessage) {
            MessageHandle.getInstance().doRecivedExitGroupMessage(message, groupInfo.getGroupId());
        } else if (groupInfo instanceof OwnerChangedMessage) {
            MessageHandle.getInstance().doReceivedOwnerChangedMessage(message, groupInfo.getGroupId(), ((OwnerChangedMessage) groupInfo).getOwner());
        } else if (groupInfo instanceof NickChangedMessage) {
            MessageHandle.getInstance().doReceiveMemberNickChangedMessage(message, groupInfo.getGroupId(), ((NickChangedMessage) groupInfo).getNickName());
        } else if (groupInfo instanceof GroupDestroyedMessage) {
            MessageHandle.getInstance().doReceivedGroupDestoryedMessage(message);
        } else if (groupInfo instanceof InvitationMessage) {
            MessageHandle.getInstance().doReceivedInvitationMessage(message);
        } else {
            MessageHandle.getInstance().doRecivedGroupChatMessage(message);
        }
    }

    /**
     * Fetches the group list from the server and merges it with local groups. On success it stores
     * the list as JSON in preferences, under IM_GROUPS plus the app-key form of the logged-in
     * user's phone number. It then rebuilds the database and the TApplication group map and sends
     * what 1 to contactsHandler. On failure it sends what 2, with the error text in the message
     * data. Config.isGroupLoading is true from the start of the success path until handler case 1
     * runs, and false on failure.
     */
    private void loadGroups() {
        contactsHandler.sendEmptyMessage(3);
        CMIMHelper.getCmGroupManager().getGroupListFromServer(new CMChatListener.OnGroupListener() {
            @Override
            public void onSuccess(List<CMGroup> groupsInServer) {
                Config.isGroupLoading = true;
                // A separate ArrayList copy of the server list is serialized; the original list is
                // still used for the merge below.
                ArrayList<CMGroup> spGroups = new ArrayList<CMGroup>();
                for (CMGroup contact : groupsInServer) {
                    spGroups.add(contact);
                }
                PreferenceUtils.getInstance(BackGroundService.this).putString(
                        "IM_GROUPS"
                                + SdkUtils.getStringWithAppkey(CMIMHelper.getCmContactManager().getLoginedUserInfo().getPhoneNumber()),
                        JSON.toJSONString(spGroups));

                // The merge follows the same rules as initOffLine: local members are reused when
                // present, otherwise they are fetched per group from the server, and a failed
                // fetch leaves that group without members.
                Map<String, Group> localGroupMap = new HashMap<String, Group>();
                // 获取服务器端返回的群组信息列表，根据当前的网络，群组数目，群成员数可能会比较耗时
                //判斷本地會話是否存續
                HandleContactData.getInstance(BackGroundService.this.getApplicationContext()).setSuperfluousGroupToQuit(groupsInServer);
                List<Group> localGroupList = HandleContactData.getInstance(BackGroundService.this.getApplicationContext()).getGroupsFromLocalDb(Status.All);
                List<Group> allGroupList = new ArrayList<>();
                if (localGroupList != null && localGroupList.size() > 0) {
                    for (Group group : localGroupList) {
                        localGroupMap.put(SdkUtils.getAddressFromString(group.getGroupId(), true), group);
                    }
                }

                for (CMGroup cmGroup : groupsInServer) {
                    Group tempGroup = new Group(cmGroup.getGroupId(), cmGroup.getGroupName(), cmGroup.isMute());
                    if (localGroupMap.get(cmGroup.getGroupId()) != null && localGroupMap.get(cmGroup.getGroupId()).getMembers() != null) {//本地数据
                        tempGroup.setMembers(localGroupMap.get(cmGroup.getGroupId()).getMembers());
                    } else {//从服务器请求数据
                        List<CMMember> cmmemberList = null;
                        try {
                            CMGroup group = CMIMHelper.getCmGroupManager().getGroupInfoFromServer(cmGroup.getGroupId());
                            cmmemberList = group.getMembers();
                        } catch (SmackException.NoResponseException e) {
                            e.printStackTrace();
                        } catch (XMPPException.XMPPErrorException e) {
                            e.printStackTrace();
                        } catch (SmackException.NotConnectedException e) {
                            e.printStackTrace();
                        }
                        if (cmmemberList != null) {
                            tempGroup.setMembers(cmmemberList);
                        }
                    }
                    tempGroup.setGroupDesc(cmGroup.getGroupDesc());
                    tempGroup.setMaxNumbers(cmGroup.getMaxNumbers());
                    allGroupList.add(tempGroup);
                }
                // Saved and then read back, so the published map matches the database contents,
                // keyed by the address form of each group id.
                HandleContactData.getInstance(TApplication.getInstance()).saveGroupsToLocalDb(allGroupList);
                allGroupList = HandleContactData.getInstance(TApplication.getInstance()).getGroupsFromLocalDb(Status.All);
                Map<String, Group> mMap = new HashMap<>();
                for (Group group : allGroupList) {
                    mMap.put(SdkUtils.getAddressFromString(group.getGroupId(), true), group);
                }

                TApplication.getInstance().setGroupMap(mMap);

                localGroupMap.clear();
                if (localGroupList != null) {
                    localGroupList.clear();
                }
                // Sent only after setGroupMap, so handler case 1 runs with the new map already in
                // place.
                contactsHandler.sendEmptyMessage(1);
            }

            @Override
            public void onFailed(String failedMsg) {
                Config.isGroupLoading = false;
                Bundle bundle = new Bundle();
                bundle.putString("error_msg", failedMsg);
                Message msg = new Message();
                msg.setData(bundle);
                msg.what = 2;
                contactsHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Set to true at the end of initOffLine's group rebuild.
     */
    private boolean loadGroupsFlag = false;
    /**
     * Created without a Looper argument, so it is bound to the thread that builds the service, the
     * main thread. Worker threads post here to reach broadcasts and the dialog. Only what 1, 2 and
     * CONFLICT have cases; any other value passes through with no effect.
     */
    Handler contactsHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                // Group load finished: sending messages are marked failed, the recipient cache is
                // told loading is done, the loading flag is cleared and load_contact_success is
                // broadcast.
                case 1:
                    MessageHandle.getInstance().doMarkAllSendingMessageToFailed();
                    RecipientCache.getInstance().notifyLoadContactsFinished();
                    Config.isGroupLoading = false;
                    sendBroadcast(new Intent("load_contact_success"));
                    break;
                // The failure text arrives under error_msg in the message data and is re-sent
                // under login_fail_reason, the same extra name that the login failure broadcast
                // uses.
                case 2:
                    Intent intent3 = new Intent("load_contact_fail");
                    intent3.putExtra("login_fail_reason", msg.getData().getString("error_msg"));
                    sendBroadcast(intent3);
                    break;
                // Shows a forced-logout dialog from the service. A service has no activity window
                // token, so the window type is set to TYPE_SYSTEM_ALERT, which requires the
                // overlay permission on the device.
                case CONFLICT:
                    final View view1 = View.inflate(BackGroundService.this, R.layout.xy_dialog_layout, null);
                    final Dialog dialog2 = new Dialog(BackGroundService.this, R.style.Theme_WorkLogDialog);
                    dialog2.setContentView(view1);
                    Window window = dialog2.getWindow();
                    window.setGravity(Gravity.CENTER);

                    window.setWindowAnimations(R.style.dialog_bottom_animation); // 添加动画
                    // 必须加上 这个签名才能显示
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    WindowManager.LayoutParams wl = window.getAttributes();
                    wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(wl);
                    TextView tv_tip1 = (TextView) view1.findViewById(R.id.tv_tip);
                    TextView tv_content1 = (TextView) view1.findViewById(R.id.tv_message);
                    tv_content1.setText("该号码已在另一台手机登陆\n您已被强制下线！");
                    // The divider and the cancel button are hidden, so confirm is the only action,
                    // and setCancelable(false) below stops the back key from dismissing the
                    // dialog.
                    view1.findViewById(R.id.line).setVisibility(View.GONE);
                    final Button btn_cancel1 = (Button) view1.findViewById(R.id.btn_cancel);
                    btn_cancel1.setVisibility(View.GONE);
                    final Button btn_confirm1 = (Button) view1.findViewById(R.id.btn_confirm);
                    btn_cancel1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                        }
                    });
                    // Confirm ends the session. The cached user's IMSI is blanked and saved, the
                    // cached user and login flag are cleared, status 0 is saved and the
                    // application exits. Then LoginActivity starts in a new task, MainActivity is
                    // finished if alive, isLoad is reset and the service stops. Any exception is
                    // printed and passed to reportError.
                    btn_confirm1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                            try {
                                if (CacheData.user != null) {
                                    CacheData.user.IMSI = "";
                                    BusinessManager.saveUser(CacheData.user);
                                }
                                CacheData.user = null;
                                CacheData.isLogin = false;
                                Config.saveStatus(0);
                                TApplication.getInstance().exit();
                                Intent intent1 = new Intent(BackGroundService.this, LoginActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (MainActivity.instance != null) {
                                    MainActivity.instance.finish();
                                }
                                startActivity(intent1);
                                isLoad = false;
                                BackGroundService.this.stopSelf();

                            } catch (Exception e) {
                                e.printStackTrace();
                                UMengUtlis.reportError(BackGroundService.this, e);
                            }
                        }
                    });
                    dialog2.setCancelable(false);
                    dialog2.show();
                    break;
            }
        }
    };

    /**
     * Handles the two actions registered in onCreate. A notification tap reinitialises
     * NotificationController and routes by notification_type: type 0 opens one conversation when
     * sender_count is 1, the conversation tab when it is greater than 1, and nothing when it is 0
     * or less. Types 1 to 3 call navigateToApplyAndNotifyActivity. ACTION_LOGIN passes its extras
     * to doLogin, which does nothing while isLoad is true.
     */
    BroadcastReceiver notificationBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("notification_action_demo_user")) {
                NotificationController.getInstance().init();
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    switch (bundle.getInt("notification_type")) {
                        case 0:
                            int senderCount = bundle.getInt("sender_count");
                            if (senderCount == 1) {
                                String userName = bundle.getString("single_sender_username");
                                // This int picks the branch in navigateToMessageActivity: single
                                // chat, group chat, system notice or one of the announcement
                                // screens.
                                int singleOrGroup = bundle.getInt("single_user_or_group_or_system_notification");
                                navigateToMessageActivity(singleOrGroup, userName);
                            } else if (senderCount > 1) {
                                navigateToConversationActivity();
                            }
                            break;
                        case 1:
                            navigateToApplyAndNotifyActivity();
                            break;
                        case 2:
                            navigateToApplyAndNotifyActivity();
                            break;
                        case 3:
                            navigateToApplyAndNotifyActivity();
                            break;
                        default:
                            break;
                    }
                }
            } else if (intent.getAction().equals("ACTION_LOGIN")) {
                String userName = intent.getStringExtra("userName");
                String passWord = intent.getStringExtra("passWord");
                doLogin(userName, passWord);
            }
        }
    };

    /**
     * Main-thread handler that login success posts to. msg.obj carries the current user name as a
     * String; it is passed to the VoIP login, and VoIP relogin is registered afterwards.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhoneUtils.doLogin((String)msg.obj);
            PhoneUtils.registerVoipRelogin();
        }
    };


    /**
     * Builds the intent for a notification's type. Types 0 and 2 open MessageActivity for the
     * address with chat types 0 and 4, and type 2 gets the system-notice title. Type 1 looks the
     * address up in the application group map and returns without starting anything when it is
     * unknown. Types 3 to 7 replace the intent with other screens, and any other type starts
     * MessageActivity with no extras.
     */
    private void navigateToMessageActivity(int notificationType, String userName) {
        Intent intent = new Intent(this, MessageActivity.class);

        switch (notificationType) {
            case 0:
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("conversation_id", MsgUtil.getConversationIdByRecipientAddress(userName));
                intent.putExtra("message_title", userName);
                intent.putExtra("address", userName);
                intent.putExtra("chat_type", 0);
                break;
            case 1:
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Group group = TApplication.getInstance().getGroupMap().get(userName);
                MyLogger.getLogger("XYJ").d(userName + " " + (group == null ? "null" : "not null"));
                if (group == null) {
                    return;
                }
                intent.putExtra("conversation_id", MsgUtil.getConversationIdByRecipientAddress(group.getGroupId()));
                intent.putExtra("message_title", group.getGroupName());
                intent.putExtra("address", group.getGroupId());
                intent.putExtra("chat_type", 1);
                break;
            case 2:
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("conversation_id", MsgUtil.getConversationIdByRecipientAddress(userName));
                intent.putExtra("message_title", "系统通知");
                intent.putExtra("address", userName);
                intent.putExtra("chat_type", 4);
                break;
            case 3:
                intent = new Intent(TApplication.getInstance(),
                        DingMessageMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            // Types 4 to 7 open AnnouncementActivity_ with STRING_PUSH_TYPE 1002, 1004, 1005 or
            // 1006. handleSystemPush stores the same codes with the announcement, meeting,
            // department report and schedule conversations.
            case 4:
                intent = new Intent(TApplication.getInstance(),
                        AnnouncementActivity_.class);
                intent.putExtra("STRING_PUSH_TYPE",1002);
                break;
            case 5:
                intent = new Intent(TApplication.getInstance(),
                        AnnouncementActivity_.class);
                intent.putExtra("STRING_PUSH_TYPE",1004);
                break;
            case 7:
                intent = new Intent(TApplication.getInstance(),
                        AnnouncementActivity_.class);
                intent.putExtra("STRING_PUSH_TYPE",1006);
                break;
            case 6:
                intent = new Intent(TApplication.getInstance(),
                        AnnouncementActivity_.class);
                intent.putExtra("STRING_PUSH_TYPE",1005);
                break;
            default:
                break;
        }
        // setFlags replaces whatever flags the branches set or added, leaving only
        // FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity from a service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Opens MainActivity and asks for tab index 1 through an extra; used when the tapped
     * notification covers more than one sender.
     */
    private void navigateToConversationActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("navigate_to_maintabactivity_seleted_tabindex", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void navigateToApplyAndNotifyActivity() {
    }

    /**
     * Only messages of type DUAN_MA_TONG_PUSH are parsed here; every other type goes to
     * MessageHandle.doReceiveSystemPushMsg. Content with both service and push keys is the new
     * format, turned into RxBus events by service and push code. Any other content is the old
     * format. With title, detail and url it becomes an announcement-style push; otherwise it is a
     * certain-reach message stored in the local database.
     */
    public void handleSystemPush(SystemMessage message) {
        if (message.getType().equals("DUAN_MA_TONG_PUSH")) {
            // When ServerPushEntity returns no object, the message is dropped without any further
            // action.
            JSONObject jsonObject = ServerPushEntity.getJSONObject(message.getContent());
            if (jsonObject != null) {
                if (jsonObject.containsKey("service") && jsonObject.containsKey("push")) {
                    // For service zqgzt, push 0 carries an array of address book updates under
                    // message, while 1 and 2 carry a single object; unknown push codes are
                    // ignored. Each parse sits in its own try, so malformed content only produces
                    // a log line.
                    if (jsonObject.getString("service").equals("zqgzt")) {
                        switch (jsonObject.getInteger("push")) {
                            case 0:
                                LogUtil.d("联系人信息更改推送");
                                try {
                                    RxBus.getInstance().post(new AddressBookEvent.AddressBookUpdatePushEvent(JSON.parseArray(jsonObject.getJSONArray("message").toString(),AddressBookUpdateBean.class)));
                                }catch (Exception e){
                                    e.printStackTrace();
                                    LogUtil.d("联系人信息更改推送解析异常");
                                }
                                break;
                            case 1:
                                LogUtil.d("通主从集团更改推送");
                                try {
                                    // The payload is parsed into the event class, and a new event
                                    // built from its two fields is posted.
                                    AddressBookEvent.MasterFirmChangePushEvent masterFirmChangePushEvent = JSON.parseObject(jsonObject.getString("message"), AddressBookEvent.MasterFirmChangePushEvent.class);
                                    RxBus.getInstance().post(new AddressBookEvent.MasterFirmChangePushEvent(masterFirmChangePushEvent.getMaster(), masterFirmChangePushEvent.getContent()));
                                }catch (Exception e){
                                    e.printStackTrace();
                                    LogUtil.d("主从集团更改推送解析异常");
                                }
                                break;
                            case 2:
                                LogUtil.d("集团信息更改推送");
                                try {
                                    AddressBookEvent.FirmInfoChangePushEvent firmInfoChangePushEvent = JSON.parseObject(jsonObject.getString("message"), AddressBookEvent.FirmInfoChangePushEvent.class);
                                    RxBus.getInstance().post(new AddressBookEvent.FirmInfoChangePushEvent(firmInfoChangePushEvent.getJtid(), firmInfoChangePushEvent.getContent()));
                                }catch (Exception e){
                                    e.printStackTrace();
                                    LogUtil.d("集团信息更改推送解析异常");
                                }
                                break;
                            default:
                                break;
                        }
                    }else if(jsonObject.getString("service").equals("approve")){
                        // Service approve with push 0 posts an approval event built from an empty
                        // string and two zeros, without reading the payload, so subscribers only
                        // learn that a push arrived. For example, {"service":"approve","push":0}
                        // takes this path.
                        switch (jsonObject.getInteger("push")) {
                            case 0:
                                LogUtils.e("审批推送-待我审批     ");
                                ApproveEvent.ApprovalWaitForMePushEvent approvalWaitForMePushEvent =new ApproveEvent.ApprovalWaitForMePushEvent("",0,0);
                                RxBus.getInstance().post(approvalWaitForMePushEvent);
                                break;
                            default:
                                break;
                        }
                    }
                }else {
                    LogUtils.e("旧的推送格式");
                    //公告、会议安排、日程安排、部门报表推送
                    JSONObject oldJSONObject = JSON.parseObject(message.getContent());
                    // Announcement-style pushes must carry title, detail and url. Their type picks
                    // a conversation key, a push code and a notification type; types other than 2,
                    // 4, 5 and 6 are parsed but produce nothing. Example: type 4 stores
                    // STRING_CONVERSATION_CONFERENCE_PLAN with code 1004, posts the event and
                    // shows notification type 5.
                    if(oldJSONObject.containsKey("title")&&oldJSONObject.containsKey("detail")&&oldJSONObject.containsKey("url")){
                        try {
                            AnnouncementEntity announcementEntity = JsonUtil.Json2T(message.getContent(), AnnouncementEntity.class);
                            LogUtils.e("旧的推送格式    JSON  " + JSON.toJSONString(announcementEntity));
                            switch (announcementEntity.getType()){
                                case 2:
                                    LogUtils.e("公告推送");
                                    ConversationInfoUpdateUtils.conversationInfoSaveOrUpdate(getApplicationContext(), "STRING_CONVERSATION_ANNOUNCEMENT", message.getContent(), announcementEntity.getCreateTime(), announcementEntity.getId(), 1002);
                                    RxBus.getInstance().post(new AnnouncementEvent.AnnouncementPushEvent(announcementEntity.getContent(),announcementEntity.getType(),-1));
                                    // The sender passed to the notification is the part of getFrom
                                    // before the first @, so u100@host becomes u100.
                                    NotificationController.getInstance().showNotification(0,3,message.getFrom().split("@")[0],"公告");
                                    break;
                                case 4:
                                    LogUtils.e("会议安排推送");
                                    ConversationInfoUpdateUtils.conversationInfoSaveOrUpdate(getApplicationContext(), "STRING_CONVERSATION_CONFERENCE_PLAN", message.getContent(), announcementEntity.getCreateTime(), announcementEntity.getId(), 1004);
                                    RxBus.getInstance().post(new AnnouncementEvent.AnnouncementPushEvent(announcementEntity.getContent(),announcementEntity.getType(),-1));
                                    NotificationController.getInstance().showNotification(0,5,message.getFrom().split("@")[0],"会议安排");
                                    break;
                                case 5:
                                    LogUtils.e("部门报表推送");
                                    ConversationInfoUpdateUtils.conversationInfoSaveOrUpdate(getApplicationContext(), "STRING_CONVERSATION_DEPARTMENT_REPORT", message.getContent(), announcementEntity.getCreateTime(), announcementEntity.getId(), 1005);
                                    RxBus.getInstance().post(new AnnouncementEvent.AnnouncementPushEvent(announcementEntity.getContent(),announcementEntity.getType(),-1));
                                    NotificationController.getInstance().showNotification(0,6,message.getFrom().split("@")[0],"部门报表");
                                    break;
                                case 6:
                                    LogUtils.e("日程安排推送");
                                    ConversationInfoUpdateUtils.conversationInfoSaveOrUpdate(getApplicationContext(), "STRING_CONVERSATION_SCHEDULE_PLAN", message.getContent(), announcementEntity.getCreateTime(), announcementEntity.getId(), 1006);
                                    RxBus.getInstance().post(new AnnouncementEvent.AnnouncementPushEvent(announcementEntity.getContent(),announcementEntity.getType(),-1));
                                    NotificationController.getInstance().showNotification(0,7,message.getFrom().split("@")[0],"日程安排");
                                    break;
                            }
                        }catch (Exception e){
                            LogUtils.e("旧推送 Exception     "+e);
                            e.printStackTrace();
                        }
                    }else {
                        // Certain-reach path. The new-message flag and the formatted time are
                        // broadcast and saved in preferences first, outside the try, so they take
                        // effect even if the database steps below fail.
                        LogUtils.e("消息必达");
                        Intent intent = new Intent("ACTION_NEW_MESSAGE");
                        intent.putExtra("HAS_NEW_MESSAGE",true);
                        intent.putExtra("NEW_MESSAGE_TIME",TimeShowUtil.getTimeShow(message.getTime()));
                        sendBroadcast(intent);
                        PreferenceUtils.getInstance(getApplicationContext()).putBoolean("HAS_NEW_MESSAGE",true);
                        PreferenceUtils.getInstance(getApplicationContext()).putString("NEW_MESSAGE_TIME",TimeShowUtil.getTimeShow(message.getTime()));

                        try {
                            DingMessagePushUtil.setMsgsToDb(message);
                            // The count is the number of unconfirmed rows plus one, so a cursor
                            // with 4 rows gives 5 and a null cursor leaves 0. Each cursor is
                            // closed after use.
                            Cursor c1 = DingMsgDao.queryUnconfirmMsg("" + CacheData.user.ID,"" + CacheData.user.JTID);
                            int count = 0;
                            if (c1 != null) {
                                if (c1.getCount() >= 0) {
                                    count = c1.getCount() + 1;
                                }
                                c1.close();
                            }
                            LogUtils.e("消息必达    unreadCount " + count);
                            Cursor cursor = DingMsgDao.queryLatestMsg("" + CacheData.user.ID,"" + CacheData.user.JTID);
                            try {
                                // The latest message is used only when the query returns exactly
                                // one row. Its createTime and id are parsed as numbers, and a
                                // parse failure, like any other exception in this block, is
                                // printed by the outer catch and the remaining steps are skipped.
                                if(cursor!=null && cursor.getCount() == 1){
                                    CertainReachMessageBean certainReachMessageBean = ConversationInfoUpdateUtils.parseCertainReachMessage(cursor);
                                    if (certainReachMessageBean != null) {
                                        long id = Long.parseLong(certainReachMessageBean.getCreateTime());
                                        ConversationInfoUpdateUtils.conversationInfoSaveOrUpdate(getApplicationContext(), message.getContent(), id, Integer.parseInt(certainReachMessageBean.getId()), "STRING_CONVERSATION_CERTAIN_MSG", 1000, count);
                                    }
                                    LogUtils.e("旧的推送格式    JSON  " + JSON.toJSONString(certainReachMessageBean));
                                    if (certainReachMessageBean != null) {
                                        RxBus.getInstance().post(new CertainReachMsgEvent.CertainReachMsgConfirmEvent(certainReachMessageBean.getContent(),Integer.parseInt(certainReachMessageBean.getType()),count));
                                    }
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            MessageHandle.getInstance().doReceiveSystemPushMsg(message);
        }
    }
}
