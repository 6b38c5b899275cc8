package com.belrebex.qoffice.push;

import android.os.Handler;
import android.os.Looper;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.generator.RecentContact;
import com.belrebex.core.eventbus.EventDiskPush;
import com.belrebex.core.eventbus.EventFriendPush;
import com.belrebex.core.eventbus.EventNewFriend;
import com.belrebex.core.eventbus.EventPushGroupJoin;
import com.belrebex.core.eventbus.EventPushMessage;
import com.belrebex.protocol.push.PushClient;
import com.belrebex.protocol.push.PushInfo;
import com.belrebex.qoffice.biz.im.data.impl.ConversationInfo;
import com.belrebex.qoffice.biz.im.data.impl.ConversationManager;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.common.ServiceLocator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Receives the logged-in user's pushes while the push service runs: it waits for them on its own
 * thread and hands each on, on the main thread, as the app reads it. A notice is stored with the
 * messages and in its conversation (unread count, last message) and notified; a new friend joins
 * the friend requests (conversation "6"); a group joined and a shared file are notified.
 */
class PushReceiver extends Thread {
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean running = true;

    void quit() {
        running = false;
    }

    @Override
    public void run() {
        while (running && LoginDataManager.getInstance().isLogin()) {
            ArrayList<PushInfo> pushes = new ArrayList<>();
            if (PushClient.get().fetch(pushes) != 0) {
                try { // the server is not reached: try again a little later
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    return;
                }
            }
            for (PushInfo push : pushes) {
                if (running) {
                    main.post(() -> handle(push));
                }
            }
        }
    }

    private void handle(PushInfo push) {
        ConversationManager conversations = (ConversationManager) ServiceLocator.getInstance().getConversationStore();
        switch (push.type) {
            case "notice": {
                MessageVo message = new MessageVo();
                message.cid = push.cid;
                message.messageId = push.id;
                message.sendTime = push.time;
                message.type = 1;
                message.sendId = push.sendId;
                message.name = push.sendName;
                message.content = push.content;
                ServiceLocator.getInstance().messageService().add(message);
                ConversationInfo info = conversations.onMessage(push.cid, push.name, push.content);
                EventPushMessage event = new EventPushMessage();
                event.messageVo = message;
                event.conversationType = 1;
                event.title = info.getName();
                event.unreadCount = info.getUnreadCount();
                EventBus.getDefault().post(event);
                break;
            }
            case "friend": {
                DatabaseManager.getInstance().getDaoSession().getRecentContactDao()
                        .insertOrReplace(new RecentContact(push.sendId, push.sendName, push.content, push.time));
                conversations.onMessage("6", push.sendName, push.content);
                EventNewFriend event = new EventNewFriend();
                event.msg = push.content;
                EventBus.getDefault().post(event);
                EventBus.getDefault().post(new EventFriendPush());
                break;
            }
            case "groupJoin":
                EventBus.getDefault().post(new EventPushGroupJoin(ServiceLocator.getInstance().getGroupManager().getGroup(push.groupId)));
                break;
            case "share": {
                EventDiskPush event = new EventDiskPush();
                event.type = 10005;
                EventBus.getDefault().post(event);
                break;
            }
            default:
                break;
        }
    }
}
