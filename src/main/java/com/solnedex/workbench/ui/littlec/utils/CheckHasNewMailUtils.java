package com.solnedex.workbench.ui.littlec.utils;

import android.content.Context;
import android.content.Intent;

import com.solnedex.workbench.ui.mail.MailAccount;
import com.solnedex.workbench.ui.mail.MessagingController;
import com.solnedex.workbench.ui.mail.MessagingListener;
import com.solnedex.workbench.ui.mail.Preferences;

/**
 * Checks one mail account of the user ("address|password", as the mail login stores it) for
 * unread mail: its inbox is synchronized, then DOWNLOADFINISH is broadcast with the address
 * (HASDOWNEMAIL) and the unread count (UNREADEMAIL, -1 when the check failed).
 */
public class CheckHasNewMailUtils {

    public static final String HASNEWMAIL = "com.solnedex.workbench.action.HASNEWMAIL";
    public static final String DOWNLOADFINISH = "com.solnedex.workbench.action.DOWNLOADFINISH";
    public static final String HASDOWNEMAIL = "HASDOWNEMAIL";
    public static final String UNREADEMAIL = "UNREADEMAIL";

    public MailAccount mAccount;

    public CheckHasNewMailUtils(final Context context, String mailInfo) {
        final String address = mailInfo.split("\\|")[0];
        for (MailAccount account : Preferences.getIntance(context).getAccounts()) {
            if (address.equals(account.getEmail())) {
                mAccount = account;
            }
        }
        if (mAccount == null) {
            mAccount = Preferences.getIntance(context).newAccount();
            mAccount.setEmail(address);
            finish(context, address, -1);
            return;
        }
        MessagingController.getInstance(context).synchronizeMailbox2(mAccount, mAccount.getInboxFolderName(),
                new MessagingListener() {
                    @Override
                    public void folderStatusChanged(MailAccount account, String folder, int unreadMessageCount) {
                        finish(context, address, unreadMessageCount);
                    }

                    @Override
                    public void synchronizeMailboxFailed(MailAccount account, String folder, String message) {
                        finish(context, address, -1);
                    }
                }, null, 0);
    }

    private static void finish(Context context, String address, int unread) {
        Intent intent = new Intent(DOWNLOADFINISH);
        intent.putExtra(HASDOWNEMAIL, address);
        intent.putExtra(UNREADEMAIL, unread);
        context.sendBroadcast(intent);
    }
}
