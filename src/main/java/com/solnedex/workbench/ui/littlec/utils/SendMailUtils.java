/*
 * Sets up a mail account from a stored "email|password" string and checks it before opening the
 * compose screen for a given recipient. sendMail stops MailService, shows a wait dialog and builds
 * IMAP and SMTP settings. It then runs CheckAccountTask off the main thread, which checks the
 * incoming store, lists folders, checks the outgoing transport, saves the account and records it
 * in preferences. Results reach the UI through the Handler: success dismisses the dialog and opens
 * ComposeMailActivity, and each failure dismisses it, shows a toast and removes the new account.
 */
package com.solnedex.workbench.ui.littlec.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import com.cmri.ercs.k9mail_library.AuthType;
import com.cmri.ercs.k9mail_library.AuthenticationFailedException;
import com.cmri.ercs.k9mail_library.CertificateValidationException;
import com.cmri.ercs.k9mail_library.ConnectionSecurity;
import com.cmri.ercs.k9mail_library.MessagingException;
import com.cmri.ercs.k9mail_library.ServerSettings;
import com.cmri.ercs.k9mail_library.Store;
import com.cmri.ercs.k9mail_library.Transport;
import com.cmri.ercs.k9mail_library.store.RemoteStore;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.service.MailService;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.mail.ComposeMailActivity;
import com.solnedex.workbench.ui.mail.FileUtil;
import com.solnedex.workbench.ui.mail.MailAccount;
import com.solnedex.workbench.ui.mail.MessagingController;
import com.solnedex.workbench.ui.mail.Preferences;
import com.solnedex.workbench.ui.speech.view.WaitDialog;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import java.io.File;

public class SendMailUtils {

    private MailAccount mAccount;

    private String mMailAccount, mAimMail;

    private Context mContext;

    private Handler mHandler;

    private WaitDialog waitDialog;

    /**
     * myMail must hold "email|password"; sendMail is the recipient address later handed to the
     * compose screen.
     */
    public SendMailUtils(Context mContext, String myMail, String sendMail, Handler handler) {
        this.mContext = mContext;
        this.mMailAccount = myMail;
        this.mAimMail = sendMail;
        this.mHandler = handler;
        waitDialog = new WaitDialog(mContext);
    }

    public void sendMail() {
        mContext.stopService(new Intent(mContext, MailService.class));
        waitDialog.showMail();
        mAccount = Preferences.getIntance(mContext).newAccount();
        String password = mMailAccount.split("\\|")[1];
        String email = mMailAccount.split("\\|")[0];
        AuthType mAuthType = AuthType.PLAIN;
        ConnectionSecurity connectionSecurity = ConnectionSecurity.SSL_TLS_REQUIRED;
        mAccount.setEmail(email);
        String[] emailParts = splitEmail(email);
        String user = emailParts[0];
        String domain = emailParts[1];
        ServerSettings incomingSettings;
        ServerSettings outgoingSettings;
        // Addresses containing "chinamobile" use ports 143 and 25 with no connection security; all
        // others use 993 and 465 with SSL/TLS required.
        if (email.contains("chinamobile")) {
            incomingSettings = new ServerSettings(ServerSettings.Type.IMAP, "imap." + domain, 143,
                    ConnectionSecurity.NONE, mAuthType, user, password, null);
            outgoingSettings = new ServerSettings(ServerSettings.Type.SMTP, "smtp." + domain, 25,
                    ConnectionSecurity.NONE, mAuthType, user, password, null);
        } else {
            incomingSettings = new ServerSettings(ServerSettings.Type.IMAP, "imap." + domain, 993,
                    connectionSecurity, mAuthType, user, password, null);
            outgoingSettings = new ServerSettings(ServerSettings.Type.SMTP, "smtp." + domain, 465,
                    connectionSecurity, mAuthType, user, password, null);
        }
        String incomingUri = RemoteStore.createStoreUri(incomingSettings);
        String outgoingUri = Transport.createTransportUri(outgoingSettings);
        setupFolderNames(domain);
        mAccount.setStoreUri(incomingUri);
        mAccount.setTransportUri(outgoingUri);
        // Server checks do network I/O, so they run in an AsyncTask instead of on the calling
        // thread.
        new CheckAccountTask(mAccount, email, mContext, password).execute();
    }

    public void goTOComposeMailActivity(final MailAccount account) {
        // Posted through the Handler so that the dialog dismissal and the activity start run on
        // the Handler's thread rather than the background thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                ComposeMailActivity.actionCompose(mContext, account, mAimMail);
            }
        });
    }

    private class CheckAccountTask extends AsyncTask<Void, Integer, Void> {
        private final MailAccount account;// 帐号
        private String emailAddress;
        private Context context;
        private String password;

        private CheckAccountTask(MailAccount account, String emailAddress, Context context, String PassWord) {
            this.account = account;
            this.emailAddress = emailAddress;
            this.context = context;
            this.password = PassWord;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The incoming check, folder listing and outgoing check all run before save, so an
            // account whose servers fail is never saved by this path.
            try {
                checkIncoming();
                MessagingController.getInstance(context).listFoldersSynchronous(account, true, null);
                checkOutgoint();
                mAccount.save(Preferences.getIntance(context));
                mAccount.setEmail(emailAddress);
                mAccount.setName(Config.getPhone());
                createMailFile(mAccount.getEmail(), context);
                String ceshi = PreferenceUtils.getMailAccount(context, TokenResponseEntity.getUserName() + "mail",
                        "mymail");
                // The stored value is a comma-separated list of "email|password" entries; the pair
                // is appended only if an identical entry is absent, e.g. "x|1" plus "a@b|p"
                // becomes "x|1,a@b|p".
                String[] mails = ceshi.split("\\,");
                boolean isMailExit = false;
                for (String mail : mails) {
                    if (mail.equals(emailAddress + "|" + password)) {
                        isMailExit = true;
                    }
                }
                if (!isMailExit) {
                    PreferenceUtils.setMailAccount(context, TokenResponseEntity.getUserName() + "mail", ceshi + "," + emailAddress + "|" + password, "mymail");
                }
                // The same pair is always written as the default account, whether or not it was
                // already listed.
                PreferenceUtils.setMailAccount(context, TokenResponseEntity.getUserName() + "defaultmail", emailAddress + "|" + password, "mymail");
                FileUtil.initAccountFile(Config.getPhone());
                goTOComposeMailActivity(account);
            } catch (AuthenticationFailedException e) {
                e.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        FToastUtils.showMsg("邮箱用户名或密码错误");
                    }
                });
                // Removes the account created in sendMail so a failed setup does not stay in
                // Preferences.
                Preferences.getIntance(context).removeAccount(mAccount);
            } catch (CertificateValidationException e) {
                e.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        FToastUtils.showMsg("验证失败，请重试！");
                    }
                });
                Preferences.getIntance(context).removeAccount(mAccount);
            } catch (Throwable t) {
                t.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        FToastUtils.showMsg("无法连接到服务器！");
                    }
                });
                Preferences.getIntance(context).removeAccount(mAccount);
            }
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    private void checkIncoming() throws MessagingException {
        Store store = mAccount.getRemoteStore();
        store.checkSettings();
    }

    private void checkOutgoint() throws MessagingException {
        // Closes before opening so that open performs a fresh connection and login; a failure
        // surfaces as MessagingException.
        Transport transport = Transport.getInstance(TApplication.getInstance(), mAccount);
        transport.close();
        transport.open();
        transport.close();
    }

    private void createMailFile(String address, Context c) {
        // Creates a folder named after the address under the app's external alarms directory; the
        // mkdirs result is ignored.
        File accountFile = new File(c.getExternalFilesDir(Environment.DIRECTORY_ALARMS), address);
        accountFile.mkdirs();
    }

    private String[] splitEmail(String email) {
        String[] retParts = new String[2];
        String[] emailParts = email.split("@");
        retParts[0] = emailParts.length > 0 ? emailParts[0] : "";
        retParts[1] = emailParts.length > 1 ? emailParts[1] : "";
        return retParts;
    }

    private void setupFolderNames(String domain) {
        mAccount.setDraftsFolderName("Drafts");
        mAccount.setTrashFolderName("Trash");
        mAccount.setSentFolderName("Sent");
        mAccount.setArchiveFolderName("Archive");


        // The match needs the leading dot, so a domain of exactly "yahoo.com" falls to the last
        // branch. qq.com changes the sent and trash names and leaves the spam name unset.
        if (domain.endsWith(".yahoo.com")) {
            mAccount.setSpamFolderName("Bulk Mail");
        } else if (domain.endsWith("qq.com")) {
            mAccount.setSentFolderName("Sent Messages");
            mAccount.setTrashFolderName("Deleted Messages");
        } else {
            mAccount.setSpamFolderName("垃圾邮件");
        }
    }
    /**
     * Guarded so it can be called from every result path whether or not the dialog is still
     * showing.
     */
    private void dismissDialog() {
        if (waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
