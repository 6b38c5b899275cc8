package com.solnedex.workbench.ui.mail;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * 在后台解析本地保存的整封邮件.
 */
public class DecodeMessageLoader extends AsyncTaskLoader<MessageViewInfo> {
    private final LocalMessage mMessage;
    private MessageViewInfo mMessageViewInfo;

    public DecodeMessageLoader(Context context, LocalMessage message) {
        super(context);
        mMessage = message;
    }

    @Override
    protected void onStartLoading() {
        if (mMessageViewInfo != null) {
            super.deliverResult(mMessageViewInfo);
        } else {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(MessageViewInfo messageViewInfo) {
        mMessageViewInfo = messageViewInfo;
        super.deliverResult(messageViewInfo);
    }

    @Override
    public MessageViewInfo loadInBackground() {
        try {
            return MessageViewInfo.from(mMessage);
        } catch (Exception e) {
            MyLogger.getLogger().e("Error while decoding message", e);
            return null;
        }
    }
}
