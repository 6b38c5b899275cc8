// Replacement of the IM SDK's history manager (com.littlec.sdk, not served): past messages and
// read receipts kept by the IM server. The history callbacks come on the main thread.
package com.littlec.sdk.manager;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.MessageHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryMessageManager {

    public static final int ERROR_NOT_CONNECTED = 1;
    public static final int ERROR_REFUSED = 2;

    public interface HistoryMessageCallback {
        void Success(List<CMMessage> msgList);

        void Error(int errorCode, int responseCode);

        /** There is nothing older. */
        void RequestedAll();
    }

    public interface AckMessageCallback {
        /** The newest guid each sender (key) has read of this account's messages. */
        void Success(HashMap<String, Long> guid);

        void Error(int errorCode, int responseCode);
    }

    public void getChatMessages(MessageHistory history, HistoryMessageCallback callback) {
        query(history, false, callback);
    }

    public void getGroupChatMessages(MessageHistory history, HistoryMessageCallback callback) {
        query(history, true, callback);
    }

    private void query(final MessageHistory history, final boolean group, final HistoryMessageCallback callback) {
        CMConnection.dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                Handler main = new Handler(Looper.getMainLooper());
                JSONArray array;
                try {
                    array = CMIMHelper.getCmAccountManager().connection().call("history",
                            "peer", history.getPeer(), "group", group, "before", history.getStartGuid(),
                            "count", history.getCount(), "inverse", history.isInverse()).getJSONArray("messages");
                } catch (Exception e) {
                    int error = e instanceof org.jivesoftware.smack.XMPPException ? ERROR_REFUSED : ERROR_NOT_CONNECTED;
                    main.post(() -> callback.Error(error, 0));
                    return;
                }
                if (array.isEmpty()) {
                    main.post(callback::RequestedAll);
                    return;
                }
                List<CMMessage> messages = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    messages.add(CMIMHelper.toMessage(array.getJSONObject(i)));
                }
                main.post(() -> callback.Success(messages));
            }
        });
    }

    /** since: only receipts newer than this time in ms (null: all); the server then forgets them. */
    public void getAckMessages(final Long since, final AckMessageCallback callback) {
        CMConnection.dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject acks;
                try {
                    acks = CMIMHelper.getCmAccountManager().connection().call("acks", "since", since).getJSONObject("acks");
                } catch (Exception e) {
                    callback.Error(ERROR_NOT_CONNECTED, 0);
                    return;
                }
                HashMap<String, Long> guid = new HashMap<>();
                for (String from : acks.keySet()) {
                    guid.put(from, acks.getLong(from));
                }
                callback.Success(guid);
            }
        });
    }
}
