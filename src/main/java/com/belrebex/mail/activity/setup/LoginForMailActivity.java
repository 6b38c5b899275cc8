package com.belrebex.mail.activity.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.task.runner.TaskRunner;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.uban.R;

/**
 * Adds a mail account: its address and password, checked with its server. The screen closes once
 * the account is kept (back at the screen that asked for it).
 */
public class LoginForMailActivity extends SwipeBackActivity {

    /** fromOther: opened by another screen that wants an account; back goes there after the login. */
    public static void start(Activity activity, boolean fromOther, boolean finishAfterLogin) {
        activity.startActivity(new Intent(activity, LoginForMailActivity.class)
                .putExtra("fromOther", fromOther).putExtra("finishAfterLogin", finishAfterLogin));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_login);
        initBack();
        findViewById(R.id.mail_login).setOnClickListener(v -> login());
    }

    private void login() {
        String email = ((EditText) findViewById(R.id.mail_email)).getText().toString().trim();
        String password = ((EditText) findViewById(R.id.mail_password)).getText().toString();
        if (!email.contains("@") || password.isEmpty()) {
            ToastUtils.show(this, R.string.mail_login_empty);
            return;
        }
        showProgressDialog();
        TaskRunner.runInBackground(() -> {
            boolean ok;
            try {
                MailManager.getInstance().login(email, password);
                ok = true;
            } catch (Exception e) {
                e.printStackTrace();
                ok = false;
            }
            final boolean done = ok;
            HandlerHolder.getInstance().getMainHandler().post(() -> {
                hideProgressDialog();
                if (done) {
                    finish();
                } else {
                    ToastUtils.show(this, R.string.mail_login_failed);
                }
            });
        });
    }
}
