package com.belrebex.qoffice.biz.login;

import android.content.Intent;
import android.os.Bundle;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.main.MainActivity;

/** The launcher: a saved session goes on to the main screen, none to the login screen. */
public class SplashActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LoginDataManager.getInstance().isLogin() ? MainActivity.class : LoginActivity.class));
        finish();
    }
}
