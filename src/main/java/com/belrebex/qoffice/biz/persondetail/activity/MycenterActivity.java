package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

/**
 * The user's own page: name, mobile number and current organisation.
 */
public class MycenterActivity extends AppBaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MycenterActivity.class));
    }

    public static void start(Context context) {
        startActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginDataManager login = LoginDataManager.getInstance();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        for (String line : new String[]{login.getUserName(), login.getMobile(), login.getCurrentOrgName()}) {
            TextView text = new TextView(this);
            text.setText(line);
            page.addView(text);
        }
        setContentView(page);
    }
}
