package com.belrebex.qoffice.biz.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belrebex.component.aace.model.MutableString;
import com.belrebex.component.task.runner.TaskRunner;
import com.belrebex.component.utils.ThreadUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.protocol.ProtocolClient;
import com.belrebex.protocol.contacts.User;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

/**
 * Logs a user in with his mobile and password; the session is saved, his organisations, the ones
 * shared with him and his groups are loaded, and the main screen opens.
 */
public class LoginActivity extends AppBaseActivity {

    @Override
    public int provideLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_login) {
            super.onClick(v);
            return;
        }
        final String mobile = ((EditText) findViewById(R.id.et_mobile)).getText().toString().trim();
        final String password = ((EditText) findViewById(R.id.et_password)).getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            toast(R.string.login_mobile_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            toast(R.string.login_password_empty);
            return;
        }
        showProgressDialog();
        TaskRunner.runInBackground(() -> {
            User user = new User();
            MutableString token = new MutableString();
            int code = IMLoginClient.get().login(mobile, password, user, token);
            ThreadUtils.runOnUiThread(() -> onLogin(code, user, token.value));
        });
    }

    private void onLogin(int code, User user, String token) {
        hideProgressDialog();
        if (code != 0) {
            toast(code == ProtocolClient.NETWORK_ERROR ? R.string.no_network : R.string.login_failed);
            return;
        }
        LoginDataManager.getInstance().saveSession(this, String.valueOf(user.uid), token, user.name, user.mobile);
        ServiceLocator.getInstance().getContactManager().syncContacts(false, null);
        ServiceLocator.getInstance().getShareContactsManager().doAsync();
        ServiceLocator.getInstance().getGroupManager().getGroupsFromNet(true).subscribeOn(RxSchedulers.workerScheduler())
                .subscribe(groups -> { }, Throwable::printStackTrace);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
