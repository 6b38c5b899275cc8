// Replacement of the IM SDK's message manager (com.littlec.sdk, not served): sends on the SDK's
// thread; a file body's file goes up to the IM server with the message.
package com.littlec.sdk.manager;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.littlec.sdk.entity.AckMessage;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.messagebody.FileMessageBody;
import com.littlec.sdk.utils.CMChatListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CMMessageManager {

    /** callBack hears onProgress(-1) (queued), then for a file 100 once it is up, then the result. */
    public void sendMessage(final CMMessage message, final CMChatListener.CMCallBack callBack) {
        callBack.onProgress(message, -1);
        CMConnection.dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject m = new JSONObject();
                    m.put("chatType", message.getChatType());
                    m.put("to", message.getTo());
                    m.put("contentType", message.getContentType());
                    m.put("extra", message.getExtra());
                    m.put("packetId", message.getPacketId());
                    String data = null;
                    if (message.getMessageBody() instanceof FileMessageBody) {
                        String path = ((FileMessageBody) message.getMessageBody()).getLocalPath();
                        if (path != null) {
                            data = Base64.encodeToString(read(new File(path)), Base64.NO_WRAP);
                        }
                    }
                    m.put("body", message.getMessageBody().toJson());
                    JSONObject answer = CMIMHelper.getCmAccountManager().connection().call("send", "m", m, "data", data);
                    if (answer.getString("url") != null) {
                        ((FileMessageBody) message.getMessageBody()).setOriginalUri(answer.getString("url"));
                        callBack.onProgress(message, 100);
                    }
                    message.setDelivered(answer.getString("from"), null, answer.getLongValue("guid"),
                            message.getPacketId(), answer.getLongValue("time"), message.getGroupInfo());
                    message.setStatus(2);
                } catch (Exception e) {
                    message.setStatus(3);
                    callBack.onError(message, String.valueOf(e.getMessage()));
                    return;
                }
                callBack.onSuccess(message);
            }
        });
    }

    /** Tells the sender that this account has read its messages up to the receipt's guid. */
    public void sendMessage(final AckMessage ack, final CMChatListener.OnCMListener listener) {
        CMConnection.dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CMIMHelper.getCmAccountManager().connection().call("ack", "to", ack.getTo(), "guid", ack.getGuid());
                } catch (Exception e) {
                    listener.onFailed(String.valueOf(e.getMessage()));
                    return;
                }
                listener.onSuccess();
            }
        });
    }

    private static byte[] read(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
        } finally {
            in.close();
        }
        return bytes;
    }
}
