package com.solnedex.workbench.ui;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.littlec.sdk.manager.CMIMHelper;
import com.mobile.voip.sdk.api.VoIpManager;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbench.ui.littlec.BackGroundService;
import com.solnedex.workbenck.data.net.request.NetTestSupport;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** W's start: the launcher, the guide on first install, login against the replacement servers, the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent next(Activity from, Class<?> expected) throws InterruptedException {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A first start's launcher intent: no database or preferences of an earlier test's login. */
    private static Intent firstStart() throws Exception {
        MyDBHelperTest.resetHelper();
        Field preferences = PreferenceUtils.class.getDeclaredField("instance");
        preferences.setAccessible(true);
        preferences.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void launcherShowsTheGuideOnceThenLogin() throws Exception {
        Intent launch = firstStart();
        assertEquals(WelcomeActivity_.class.getName(), launch.getComponent().getClassName());

        WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        YinDaoActivity guide = Robolectric.buildActivity(YinDaoActivity.class, next(welcome, YinDaoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btn_welcome_skip).performClick();
        next(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());

        WelcomeActivity_ again = Robolectric.buildActivity(WelcomeActivity_.class, launch).setup().get();
        next(again, LoginActivity.class);
    }

    @Test
    public void leavingTheSplashBeforeTheGuideOpensNoGuide() throws Exception {
        Intent launch = firstStart();

        ActivityController<WelcomeActivity_> splash = Robolectric.buildActivity(WelcomeActivity_.class, launch).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void loginWithSeededCredentialsReachesTheMainTabs() throws Exception {
        // token, user info and firm contacts, then the IM login service, then the main screen
        MainActivity main = NetTestSupport.appLogin("13800000001", "123456");
        assertEquals("13800000001", CacheData.user.CHM);
        // the tab buttons select the tab pages (conversations, firm contacts, work circle, work, more)
        LinearLayout buttons = main.findViewById(R.id.tab_btns_layout);
        assertEquals(5, buttons.getChildCount());
        assertEquals("tab0", main.getTabHost().getCurrentTabTag());
        buttons.getChildAt(2).performClick();
        assertEquals("tab2", main.getTabHost().getCurrentTabTag());

        // once the login state is lost, those tabs ask to log in again (LoginManager.loginCheck)
        Config.saveStatus(0);
        buttons.getChildAt(0).performClick();
        assertEquals("tab2", main.getTabHost().getCurrentTabTag());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // logged out, so that no re-login reaches the next test; the VoIP login's network monitor
        // belongs to this test's application
        CMIMHelper.getCmAccountManager().doLogOut();
        BackGroundService.isLoad = false;
        VoIpManager.getInstance().destroy();
    }
}
