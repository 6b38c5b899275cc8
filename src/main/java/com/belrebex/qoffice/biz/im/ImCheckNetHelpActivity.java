package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.uban.R;

/**
 * Help for a lost network connection: what to check.
 */
public class ImCheckNetHelpActivity extends AppBaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ImCheckNetHelpActivity.class));
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_net_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
    }
}
