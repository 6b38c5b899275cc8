package com.belrebex.mail.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.task.runner.TaskRunner;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.eventbus.EventMail;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.setup.LoginForMailActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

/**
 * Writes a mail from one of the user's accounts (the given one, else the first), with a local file
 * attached; with no account the mail login opens first. A failed send is told as an
 * {@link EventMail} of type 4.
 */
public class MailWriteActivity extends SwipeBackActivity {
    private Account account;
    private String filePath;

    public static void start(Activity activity, Account account, String filePath, String fileName) {
        activity.startActivity(new Intent(activity, MailWriteActivity.class).putExtra("account", account)
                .putExtra("filePath", filePath).putExtra("fileName", fileName));
    }

    public static void startWithFile(Activity activity, Account account, String filePath, String fileName) {
        start(activity, account, filePath, fileName);
    }

    public static void startWithAttachment(Context context, String filePath, String fileName) {
        context.startActivity(new Intent(context, MailWriteActivity.class).putExtra("filePath", filePath).putExtra("fileName", fileName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_write);
        initBack();
        filePath = getIntent().getStringExtra("filePath");
        ((TextView) findViewById(R.id.mail_attachment)).setText(getIntent().getStringExtra("fileName"));
        findViewById(R.id.mail_send).setOnClickListener(v -> send());
    }

    @Override
    protected void onResume() {
        super.onResume();
        account = (Account) getIntent().getSerializableExtra("account");
        List<Account> accounts = MailManager.getInstance().getAccounts();
        if (account == null && !accounts.isEmpty()) {
            account = accounts.get(0);
        }
        if (account == null) {
            LoginForMailActivity.start(this, true, true);
        } else {
            ((TextView) findViewById(R.id.mail_from)).setText(account.getEmail());
        }
    }

    private void send() {
        String to = ((EditText) findViewById(R.id.mail_to)).getText().toString().trim();
        String subject = ((EditText) findViewById(R.id.mail_subject)).getText().toString();
        String text = ((EditText) findViewById(R.id.mail_body)).getText().toString();
        if (account == null || TextUtils.isEmpty(to)) {
            ToastUtils.show(this, R.string.mail_no_receiver);
            return;
        }
        showProgressDialog();
        TaskRunner.runInBackground(() -> {
            boolean sent;
            try {
                MailManager.getInstance().send(account, to, subject, text, filePath == null ? null : new File(filePath));
                sent = true;
            } catch (Exception e) {
                e.printStackTrace();
                sent = false;
            }
            final boolean ok = sent;
            HandlerHolder.getInstance().getMainHandler().post(() -> {
                hideProgressDialog();
                if (ok) {
                    ToastUtils.show(this, R.string.mail_sent);
                    finish();
                } else {
                    EventMail event = new EventMail();
                    event.type = 4;
                    EventBus.getDefault().post(event);
                    ToastUtils.show(this, R.string.mail_send_failed);
                }
            });
        });
    }
}
