package com.belrebex.core.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.model.EventEnterpriceNotice;
import com.belrebex.core.widget.dialog.NoticeDialog;

/**
 * Window helpers, and the screen in front, on which the enterprise notice is shown.
 */
public class ActivityUtils {

    static final String NOTICE_KEY = "company_notice_bean";

    private static Activity sCurrentActivity;

    private static NoticeDialog sNoticeDialog;

    /** Follows which activity is resumed; the application calls it once. */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sCurrentActivity == activity) {
                    sCurrentActivity = null;
                }
            }
        });
    }

    /** Before a screen is created: the window set-up every screen shares. */
    public static void initActivity(Activity activity) {
        setupWindow(activity);
    }

    /** Before the content is set: the keyboard resizes the screen and starts hidden. */
    public static void setupWindow(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /** Whether a screen's back button acts as the back key (going up a level) rather than closing it. */
    public static boolean useBackPressed() {
        return true;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** The Eguan page monitor is told of every resume and pause. */
    /** Whether the cloud disk (module "1") is on for the user. */
    public static boolean isUcOpen() {
        return com.belrebex.qoffice.common.ServiceLocator.getInstance().getConfigManager().isEnabled("1");
    }

    public static boolean isEguanEnabled() {
        return true;
    }

    /**
     * Shows the stored notice on the screen in front, once at a time. Closing it or opening its
     * detail removes it from the preferences.
     */
    public static void showEnterpriseNotice(EventEnterpriceNotice notice) {
        final Activity activity = sCurrentActivity;
        if (activity == null || activity.isFinishing()
                || (sNoticeDialog != null && sNoticeDialog.isShowing())) {
            return;
        }
        NoticeDialog dialog = new NoticeDialog(activity);
        dialog.setTitleAndContent(notice.title, notice.content);
        dialog.setNoticeListener(new NoticeDialog.NoticeListener() {
            @Override
            public void onConfirm() {
                PreferenceUtil.getInstance().remove(NOTICE_KEY);
                if (!TextUtils.isEmpty(notice.url)) {
                    CommonRedirectActivity.redirect(activity, notice.url);
                }
            }

            @Override
            public void onClose() {
                PreferenceUtil.getInstance().remove(NOTICE_KEY);
            }
        });
        sNoticeDialog = dialog;
        dialog.setOnDismissListener(d -> sNoticeDialog = null);
        dialog.show();
    }
}
