package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;
import android.content.Intent;

import com.belrebex.qoffice.biz.login.data.LoginDataManager;

/**
 * The user's own page: his card as others see it (name, mobile, a page for each of his
 * organisations), opened on the current organisation.
 */
public class MycenterActivity extends PersonDetailActivity {

    public static void startActivity(Context context) {
        LoginDataManager login = LoginDataManager.getInstance();
        context.startActivity(new Intent(context, MycenterActivity.class).putExtra("orgId", login.getCurrentOrgId())
                .putExtra("name", login.getUserName()).putExtra("uid", login.getUserId()).putExtra("mobile", login.getMobile()));
    }

    public static void start(Context context) {
        startActivity(context);
    }
}
