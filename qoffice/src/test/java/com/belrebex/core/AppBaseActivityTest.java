package com.belrebex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.belrebex.core.model.EventEnterpriceNotice;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.widget.dialog.NoticeDialog;
import com.belrebex.router.RouterService;
import com.belrebex.router.RouterServices;
import com.belrebex.router.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppBaseActivityTest {

    private boolean loggedIn;

    @Before
    public void setUp() {
        ServiceLocator.register(RouterServices.UserService.class, new RouterServices.UserService() {
            @Override
            public boolean isLogin() {
                return loggedIn;
            }

            @Override
            public Class<? extends RouterService> getClazz() {
                return RouterServices.UserService.class;
            }
        });
        PreferenceUtil.setUserId("1001");
        PreferenceUtil.getInstance().putBoolean("HasGesture", true);
    }

    private Intent resume() {
        ActivityController<AppBaseActivity> controller = Robolectric.buildActivity(AppBaseActivity.class).setup();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void aScreenComingBackOpensTheLockForALoggedInUser() {
        loggedIn = true;
        PreferenceUtil.getInstance().putBoolean("isCurrentRunningForeground", false);
        Intent lock = resume();
        assertEquals("com.belrebex.qoffice.biz.setting.handlock.LockActivity", lock.getComponent().getClassName());
        assertEquals("loading", lock.getStringExtra("fromWhere"));
        assertTrue(PreferenceUtil.getInstance().contains("isCurrentRunningForeground"));
    }

    @Test
    public void aStoredEnterpriseNoticeShowsUntilClosed() {
        EventEnterpriceNotice notice = new EventEnterpriceNotice();
        notice.title = "Holiday";
        notice.content = "Office closed on Friday";
        PreferenceUtil.getInstance().putObject("company_notice_bean", notice);
        resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoticeDialog && dialog.isShowing());

        dialog.findViewById(com.belrebex.base.R.id.cancel_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PreferenceUtil.getInstance().getObject("company_notice_bean", EventEnterpriceNotice.class));
    }

    @Test
    public void noLockWhenNotLoggedInOrAlreadyInFront() {
        loggedIn = false;
        assertNull(resume());
        loggedIn = true;
        PreferenceUtil.getInstance().putBoolean("isCurrentRunningForeground", true);
        assertNull(resume());
    }
}
