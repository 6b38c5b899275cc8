/*
 * Collects a mail address and password, derives IMAP and SMTP server settings from the domain, and
 * verifies them on a background task before opening the mail list. Two text watchers keep the
 * login button enabled only while both fields hold text. When no fixed domain suffix was passed
 * in, the account watcher also rebuilds address suggestions on each keystroke. Pressing login
 * validates the address, builds a MailAccount in onManualSetup and starts CheckAccountTask, which
 * shares mAccount and password with the activity. On success the task records the address and
 * password in preferences and navigates on; on any failure it removes the account and posts an
 * error dialog back to the main thread.
 */
package com.solnedex.workbench.ui.mail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmri.ercs.k9mail_library.AuthType;
import com.cmri.ercs.k9mail_library.AuthenticationFailedException;
import com.cmri.ercs.k9mail_library.CertificateValidationException;
import com.cmri.ercs.k9mail_library.ConnectionSecurity;
import com.cmri.ercs.k9mail_library.MessagingException;
import com.cmri.ercs.k9mail_library.ServerSettings;
import com.cmri.ercs.k9mail_library.Store;
import com.cmri.ercs.k9mail_library.Transport;
import com.cmri.ercs.k9mail_library.store.RemoteStore;
import com.umeng.analytics.MobclickAgent;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.littlec.DialogFactory;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 邮件绑定界面
 */
public class MailLoginActivity extends BaseActivity {
    private Toolbar toolbar;
    private ImageView accountDeleteIv, passwordDeleteIv;
    private Dialog loginDialog;
    private AutoCompleteTextView mAccountEt;
    private EditText mPassowrdEt;
    private Button mLoginBtn;
    private TextView fieldText;
    /**
     * Domain suffix appended to the typed account name; empty means the user types a full address
     * and suggestions are offered.
     */
    private String fieldName = "";
    private String mailName = "";
    /**
     * Account built by onManualSetup and then checked, saved or removed by CheckAccountTask;
     * replaced on each login attempt.
     */
    private MailAccount mAccount;
    private LoadStateView loading;

    /**
     * Created with the activity on the main thread, so runnables posted to it from the background
     * task run on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Suggestion list backing the dropdown; cleared and refilled by autoAddEmails on every
     * account-text change.
     */
    private ArrayList<String> data;
    /**
     * Completion suffixes, each beginning with "@", so autoAddEmails can match a partly typed
     * domain against them.
     */
    String[] AUTO_EMAILS = {"@139.com", "@chinamobile.com", "@126.com", "@163.com", "@yeah.net", "@sina.com",
            "@sina.cn", "@tom.com", "@hotmail.com", "@outlook.com", "@qq.com", "@foxmail.com", "@yahoo.com",
            "@gmail.com", "@sohu.com"};
    private ArrayAdapter<String> mAdapter = null;
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    /**
     * Starts this screen; the extra keys "field" and "mailname" must match the ones read in
     * onCreate.
     */
    public static void showMailLoginActivity(final Context context, String field, String mailname) {
        Intent intent = new Intent(context, MailLoginActivity.class);
        intent.putExtra("field", field);
        intent.putExtra("mailname", mailname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_login);
        if (getIntent() != null) {
            fieldName = getIntent().getStringExtra("field");
            mailName = getIntent().getStringExtra("mailname");
        }
        // initViews must run first, because initData and setListeners use the views it looks up.
        initViews();
        initData();
        setListeners();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard for both inputs when the screen leaves the foreground.
        KeyBoardUtil.closeKeybord(mAccountEt, this);
        KeyBoardUtil.closeKeybord(mPassowrdEt, this);
    }

    @Override
    protected void onDestroy() {
        // Any exception here is swallowed so that super.onDestroy still runs, for instance when no
        // tips dialog was ever created.
        try {
            tipsDialog.dismiss();
            loading.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    private void initData() {
        data = new ArrayList<String>();
        // A threshold of 1 lets the dropdown appear after a single character; this is set only in
        // free-address mode.
        if (TextUtils.isEmpty(fieldName)) {
            mAccountEt.setThreshold(1);
            mAccountEt.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.mail_bg_hint));
        }
    }

    private void initViews() {
        loading = (LoadStateView) findViewById(R.id.loading);
        loading.setMsg("正在登录，请稍候...");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        loginDialog = DialogFactory.getLoadingDialog(MailLoginActivity.this, "正在登陆...");
        mAccountEt = (AutoCompleteTextView) findViewById(R.id.et_login_account);
        mAccountEt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mPassowrdEt = (EditText) findViewById(R.id.et_login_password);
        mLoginBtn = (Button) findViewById(R.id.btn_login_mail);
        fieldText = (TextView) findViewById(R.id.tv_filed_name);

        accountDeleteIv = (ImageView) findViewById(R.id.iv_account_delete);
        passwordDeleteIv = (ImageView) findViewById(R.id.iv_password_delete);
        // With a fixed suffix, the label shows it beside the input; otherwise the label is hidden.
        if (TextUtils.isEmpty(fieldName)) {
            fieldText.setVisibility(View.GONE);
        } else {
            fieldText.setText(fieldName);
            fieldText.setTextColor(getResources().getColor(android.R.color.black));
        }
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void doBack(View v) {
        finish();
    }

    private void setListeners() {
        accountDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the account watcher, which also re-evaluates the login
                // button state.
                mAccountEt.setText("");
                accountDeleteIv.setVisibility(View.GONE);
            }
        });
        passwordDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPassowrdEt.setText("");
                passwordDeleteIv.setVisibility(View.GONE);
            }
        });

        mAccountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon is shown only while the field has both focus and text.
                if (!hasFocus) {
                    accountDeleteIv.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty((mAccountEt.getText().toString()))) {
                        accountDeleteIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mAccountEt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion completes the address, so focus moves straight to the
                // password.
                mPassowrdEt.requestFocus();
            }
        });

        mAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String user = mAccountEt.getText().toString();
                // Suggestions are built only in free-address mode; a new adapter is set each time
                // because data has just been refilled.
                if (!TextUtils.isEmpty(user) && TextUtils.isEmpty(fieldName)) {
                    data.clear();
                    autoAddEmails(user);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(MailLoginActivity.this,
                            R.layout.mail_address_config_item, data);
                    mAccountEt.setAdapter(adapter);
                    mAccountEt.showDropDown();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    accountDeleteIv.setVisibility(View.GONE);
                } else if (mAccountEt.isFocused()) {
                    accountDeleteIv.setVisibility(View.VISIBLE);
                }
                // Both watchers apply the same rule, so the button reflects the state after
                // whichever field changed last.
                if (!TextUtils.isEmpty(mAccountEt.getText()) && !TextUtils.isEmpty(mPassowrdEt.getText())) {
                    mLoginBtn.setEnabled(true);
                } else {
                    mLoginBtn.setEnabled(false);
                }
            }
        });
        mPassowrdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    passwordDeleteIv.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty((mPassowrdEt.getText().toString()))) {
                        passwordDeleteIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mPassowrdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    passwordDeleteIv.setVisibility(View.GONE);
                } else if (mPassowrdEt.isFocused()) {
                    passwordDeleteIv.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(mAccountEt.getText()) && !TextUtils.isEmpty(mPassowrdEt.getText())) {
                    mLoginBtn.setEnabled(true);
                } else {
                    mLoginBtn.setEnabled(false);
                }
            }
        });
        mLoginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The address checked is the trimmed typed name plus any fixed suffix, which is
                // nearly the string onManualSetup later builds.
                if (isEmail(mAccountEt.getText().toString().trim() + fieldName)) {
                    MobclickAgent.onEvent(MailLoginActivity.this, "LoginMail");
                    // Disabled while the check runs; showErrorDialong re-enables it on failure.
                    mLoginBtn.setEnabled(false);
                    passwordDeleteIv.setVisibility(View.GONE);
                    accountDeleteIv.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                    onManualSetup();
                } else {
                    Toast.makeText(MailLoginActivity.this, "邮箱地址输入错误！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });

    }

    /**
     * 判断是否为正确的邮箱地址
     */
    public boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    private void autoAddEmails(String input) {
        // Example: "bob@1" splits into "bob" and "@1", and only the three suffixes containing "@1"
        // match, giving three suggestions. Input without "@" gets all 15 suffixes appended.
        if (input.length() > 0) {
            if (input.contains("@")) {
                int index = input.indexOf("@");
                String front = input.substring(0, index);
                String end = input.substring(index);
                for (int i = 0; i < AUTO_EMAILS.length; i++) {
                    if (AUTO_EMAILS[i].contains(end)) {
                        data.add(front + AUTO_EMAILS[i]);
                    }
                }
            } else {
                for (int i = 0; i < AUTO_EMAILS.length; i++) {
                    data.add(input + AUTO_EMAILS[i]);
                }
            }
        }
    }

    private void onManualSetup() {
        // This is the same composition as the click handler's validation, so the address holds
        // exactly one "@" and splitEmail yields the user and the domain.
        String email = (mAccountEt.getText().toString() + fieldName).trim();
        String[] emailParts = splitEmail(email);
        String user = emailParts[0];
        String domain = emailParts[1];

        // A fresh account is created for each attempt, and every failure path in the task removes
        // it again.
        mAccount = Preferences.getIntance(MailLoginActivity.this).newAccount();
        AuthType authenticationType = AuthType.PLAIN;
        ServerSettings storeServer;
        ServerSettings transportServer;
        // Kept in the field so CheckAccountTask can record it alongside the address.
        password = mPassowrdEt.getText().toString();
        mAccount.setEmail(email);
        String clientCertificateAlias = null;
        if (email.contains("chinamobile") || email.contains("sina")) {
            storeServer = new ServerSettings(ServerSettings.Type.IMAP, "imap." + domain, 143,
                    ConnectionSecurity.NONE, authenticationType, user, password, clientCertificateAlias);
            transportServer = new ServerSettings(ServerSettings.Type.SMTP, "smtp." + domain, 25,
                    ConnectionSecurity.NONE, authenticationType, user, password, clientCertificateAlias);
        } else {
            storeServer = new ServerSettings(ServerSettings.Type.IMAP, "imap." + domain, 993,
                    ConnectionSecurity.SSL_TLS_REQUIRED, authenticationType, user, password, clientCertificateAlias);
            transportServer = new ServerSettings(ServerSettings.Type.SMTP, "smtp." + domain, 465,
                    ConnectionSecurity.SSL_TLS_REQUIRED, authenticationType, user, password, clientCertificateAlias);
        }
        String storeUri = RemoteStore.createStoreUri(storeServer);
        String transportUri = Transport.createTransportUri(transportServer);
        setupFolderNames(domain);

        mAccount.setStoreUri(storeUri);
        mAccount.setTransportUri(transportUri);
        // The check runs off the main thread. The catch handles only a failure to start it, and
        // posts the same event used after a successful login.
        CheckAccountTask checkAccountTask = new CheckAccountTask(mAccount, email);
        try {
            checkAccountTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new MailLoginSuicideEvent());
        }
    }

    private String[] splitEmail(String email) {
        // 0:user,1:domain
        String[] retParts = new String[2];
        // Callers pass a validated address with one "@", so the split yields exactly two parts:
        // the local part and the domain.
        String[] emailParts = email.split("@");
        retParts[0] = emailParts.length > 0 ? emailParts[0] : "";
        retParts[1] = emailParts.length > 0 ? emailParts[1] : "";
        return retParts;
    }

    /**
     * Sets default folder names and then overrides them by domain suffix. The suffix ".yahoo.com"
     * changes only the spam folder, "qq.com" changes sent and trash but sets no spam name, and any
     * other domain gets the local-language spam name.
     */
    private void setupFolderNames(String domain) {
        mAccount.setDraftsFolderName("Drafts");
        mAccount.setTrashFolderName("Trash");
        mAccount.setSentFolderName("Sent");
        mAccount.setArchiveFolderName("Archive");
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
     * Uses the store URI set in onManualSetup; checkSettings throws a MessagingException subtype
     * on authentication, certificate or connection problems.
     */
    private void checkIncoming() throws MessagingException {
        Store store = mAccount.getRemoteStore();
        store.checkSettings();
    }

    private void checkOutgoint() throws MessagingException {
        // The first close puts the transport in a known state, open connects and logs in with the
        // SMTP settings, and the final close releases it.
        Transport transport = Transport.getInstance(TApplication.getInstance(), mAccount);
        transport.close();
        transport.open();
        transport.close();
    }

    /**
     * Called from the background task, so the UI work is posted to mHandler; it hides the loading
     * view and re-enables login before showing the dialog.
     */
    private void showErrorDialong(final String title, final String message) {
        mHandler.post(new Runnable() {
            public void run() {
                loading.setVisibility(View.GONE);
                if (mLoginBtn != null) {
                    mLoginBtn.setEnabled(true);
                }
                generateDialog(title, message);
            }
        });
    }

    private Dialog tipsDialog;

    /**
     * Dismisses any dialog still showing so that only one tips dialog exists at a time. A fixed
     * hint about enabling IMAP or setting a separate password is appended to the message, and both
     * buttons only dismiss the dialog.
     */
    private void generateDialog(String ttile, String msg) {
        if (tipsDialog != null) {
            if (tipsDialog.isShowing())
                tipsDialog.dismiss();
            tipsDialog = null;
        }
        tipsDialog = DialogFactory.getConfirmDialog(MailLoginActivity.this,
                        msg
                                + "\n可能由如下原因造成:"
                                + "邮箱未开启IMAP服务,请开启服务后再登录,"
                                + "或需设置独立密码.更多问题可咨询邮箱服务提供商获取帮助",
                "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                    }
                });
        tipsDialog.show();
    }

    /**
     * Password from the latest attempt, set in onManualSetup and written to preferences by
     * CheckAccountTask.
     */
    private String password = "";
    private Handler handler = new Handler();

    /**
     * All the work happens in doInBackground; onPreExecute and onPostExecute add nothing, so each
     * outcome reaches the UI through handler posts or runOnUiThread.
     */
    private class CheckAccountTask extends AsyncTask<Void, Integer, Void> {
        private final MailAccount account;
        private String emailAddress;

        private CheckAccountTask(MailAccount account, String emailAddress) {
            this.account = account;
            this.emailAddress = emailAddress;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Order matters: the incoming settings are checked and the folders listed before
                // the outgoing check, and the account is saved only after all three succeed.
                checkIncoming();
                MessagingController.getInstance(getApplication()).listFoldersSynchronous(account, true, null);
                checkOutgoint();
                mAccount.save(Preferences.getIntance(MailLoginActivity.this));
                mAccount.setEmail(emailAddress);
                mAccount.setName(Config.getPhone());
                createMailFile(mAccount.getEmail());
                // modifyAccountEmail is posted to the main-thread handler because this method runs
                // on a worker thread.
                handler.post(new Runnable() {
                    public void run() {
                        modifyAccountEmail(emailAddress);
                    }
                });
                Thread.sleep(200);
                String ceshi = PreferenceUtils.getMailAccount(MailLoginActivity.this, CacheData.user.CHM + "mail",
                        "mymail");
                String[] strings = ceshi.split("\\,");
                boolean isMailExit = false;
                ArrayList<String> kept = new ArrayList<String>();
                for (String string : strings) {
                    if (string.equals(emailAddress + "|" + password)) {
                        isMailExit = true;
                    }
                    if (!string.startsWith(emailAddress + "|") || string.equals(emailAddress + "|" + password)) {
                        kept.add(string);
                    }
                }
                ceshi = TextUtils.join(",", kept);
                if (!isMailExit) {
                    ceshi = ceshi + "," + emailAddress + "|" + password;
                }
                PreferenceUtils.setMailAccount(MailLoginActivity.this, CacheData.user.CHM + "mail", ceshi, "mymail");
                // Also records this pair as the default account entry under a separate key.
                PreferenceUtils.setMailAccount(MailLoginActivity.this, CacheData.user.CHM + "defaultmail",
                        emailAddress + "|" + password, "mymail");

                FileUtil.initAccountFile(Config.getPhone());
                gotoMailListActivity(account);
            } catch (AuthenticationFailedException afe) {
                showErrorDialong("提示", "用户名或密码错误");
                afe.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(MailLoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                    }
                });
                Preferences.getIntance(MailLoginActivity.this).removeAccount(mAccount);
            } catch (CertificateValidationException cve) {
                cve.printStackTrace();
                showErrorDialong("提示", "验证失败，请重试！");
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(MailLoginActivity.this, "验证失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
                Preferences.getIntance(MailLoginActivity.this).removeAccount(mAccount);
            } catch (Throwable t) {
                t.printStackTrace();
                showErrorDialong("提示", "无法连接到服务器！");
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(MailLoginActivity.this, "无法连接到服务器！", Toast.LENGTH_SHORT).show();
                    }
                });
                Preferences.getIntance(MailLoginActivity.this).removeAccount(mAccount);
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

    private void gotoMailListActivity(final MailAccount account) {
        // Runs on the UI thread: it opens the mail list with the account uuid, posts
        // MailLoginSuicideEvent and then closes this screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MailLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
                dismissDialog();
                Intent intent = new Intent();
                intent.setClass(MailLoginActivity.this, MailListActivity.class);
                intent.putExtra("uuid", account.getUuid());
                startActivity(intent);
                try {
                    EventBus.getDefault().post(new MailLoginSuicideEvent());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                finish();
            }
        });
    }

    private void dismissDialog() {

    }

    /**
     * EventBus calls this method name on the main thread for events posted to this subscriber;
     * both folder-creation outcomes hide the loading view.
     */
    public void onEventMainThread(IEventType event) {
        if (event instanceof MailFolderCreateEvent) {
            if (((MailFolderCreateEvent) event).getType() == MailFolderCreateEvent.FOLDER_CREATE_SUCCESS) {
                loading.setVisibility(View.GONE);
            } else {
                loading.setVisibility(View.GONE);
            }
        }
    }

    // 创建信件根目录
    private void createMailFile(String name) {
        // Creates a directory named after the email address under the app-specific external alarms
        // directory; mkdirs returns false rather than throwing if the directory exists or cannot
        // be made.
        File file = new File(MailLoginActivity.this.getExternalFilesDir(Environment.DIRECTORY_ALARMS), name);
        file.mkdirs();
    }

    public void modifyAccountEmail(String emailAdress) {

    }
}
