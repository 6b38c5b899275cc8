package com.belrebex.core.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrebex.pedometer.PedometerMainActivity;
import com.belrebex.qoffice.biz.clouddiskv2.index.DiskIndexActivity;
import com.belrebex.qoffice.biz.invoice.InvoiceActivity;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.meetingroom.index.RoomIndexActivity;
import com.belrebex.qoffice.biz.task.TaskRouter;
import com.belrebex.qoffice.biz.ysx.VideoMeetListActivity;

/**
 * Opens an action link: a web address in the app's web view (an address without a scheme is
 * taken as http), a native:// link by the app's own screen for it, any other link by the app
 * that handles it. It shows nothing itself.
 */
public class CommonRedirectActivity extends Activity {

    static final String EXTRA_URL = "url";

    public static void redirect(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, CommonRedirectActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, String url) {
        redirect(context, url);
    }

    public static void startActivity(Context context, String url) {
        redirect(context, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            if (Uri.parse(url).getScheme() == null) {
                url = "http://" + url;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                CommonWebViewActivity.start(this, url);
            } else if (!openScreen(Uri.parse(url))) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        finish();
    }

    /** Opens the app's own screen of a native:// link; false for a link that has none here. */
    private boolean openScreen(Uri link) {
        if (!"native".equals(link.getScheme()) || link.getHost() == null) {
            return false;
        }
        switch (link.getHost()) {
            case "task":
                TaskRouter.getInstance().openMoreTasks(this);
                return true;
            case "pedometer":
                PedometerMainActivity.startActivity(this);
                return true;
            case "disk":
                startActivity(new Intent(this, DiskIndexActivity.class));
                return true;
            case "meetingroom":
                RoomIndexActivity.start(this, LoginDataManager.getInstance().getCurrentOrgId());
                return true;
            case "videomeeting":
                VideoMeetListActivity.start(this);
                return true;
            case "invoice":
                InvoiceActivity.start(this);
                return true;
            default:
                return false;
        }
    }
}
