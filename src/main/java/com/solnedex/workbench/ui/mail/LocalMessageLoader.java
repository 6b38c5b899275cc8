package com.solnedex.workbench.ui.mail;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * 在后台从本地读取一封邮件.
 */
public class LocalMessageLoader extends AsyncTaskLoader<LocalMessage> {
    private final MessagingController mController;
    private final MailAccount mAccount;
    private final MessageReference mMessageReference;
    private LocalMessage mMessage;

    public LocalMessageLoader(Context context, MessagingController controller, MailAccount account,
                              MessageReference messageReference) {
        super(context);
        mController = controller;
        mAccount = account;
        mMessageReference = messageReference;
    }

    @Override
    protected void onStartLoading() {
        if (mMessage != null) {
            super.deliverResult(mMessage);
        } else {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(LocalMessage message) {
        mMessage = message;
        super.deliverResult(message);
    }

    @Override
    public LocalMessage loadInBackground() {
        try {
            return mController.loadMessage(mAccount, mMessageReference.getFolderName(), mMessageReference.getUid());
        } catch (Exception e) {
            MyLogger.getLogger().e("Error while loading message from database", e);
            return null;
        }
    }
}
