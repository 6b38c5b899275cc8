package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.adapter.AppListAdapter;
import com.solnedex.workbench.ui.littlec.bean.AppWorkEntity;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.w.WServer;


/** The app centre (Work tab, 更多): the server's Android apps in three kinds; an added one joins the work grid and opens there. */
@RunWith(RobolectricTestRunner.class)
public class AppCenterActivityTest {

    @Before
    public void logIn() throws Exception {
        NetTestSupport.login("13800000002", "123456");
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", done.call());
    }

    private static List<String> names(AppListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (AppWorkEntity app : adapter.getItems()) names.add(app.getYYMC());
        return names;
    }

    private static String tile(RecyclerView tiles, int index) {
        return ((TextView) tiles.getChildAt(index).findViewById(R.id.iv_i_app_center_text)).getText().toString();
    }

    /** The work tab's last tile, 更多, opens the app centre. */
    private static AppCenterActivity_ appCentre(ActivityController<WorkActivity_> work, RecyclerView tiles) {
        tiles.measure(0, 0);
        tiles.layout(0, 0, 480, 1600);
        int more = tiles.getAdapter().getItemCount() - 1;
        assertEquals("更多", tile(tiles, more));
        tiles.getChildAt(more).findViewById(R.id.i_app_center_layout).performClick();
        Intent opened = shadowOf(work.get()).getNextStartedActivity();
        assertEquals(AppCenterActivity_.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(AppCenterActivity_.class, opened).setup().get();
    }

    @Test
    public void moreListsTheServersAppsByKindAndAnAddedOneShowsInTheWorkGridAndOpensItsPage() throws Exception {
        ActivityController<WorkActivity_> work = Robolectric.buildActivity(WorkActivity_.class).setup();
        RecyclerView tiles = work.get().findViewById(R.id.rcv_app);
        AppCenterActivity_ activity = appCentre(work, tiles);
        int more = tiles.getAdapter().getItemCount() - 1;
        assertEquals("办公", activity.tab_nav.getTabAt(1).getText().toString());
        final RecyclerView web = activity.fragmentWeb.getView().findViewById(R.id.rcv_app_list);
        final RecyclerView office = activity.fragmentOffice.getView().findViewById(R.id.rcv_app_list);
        await(() -> web.getAdapter().getItemCount() > 0 && office.getAdapter().getItemCount() > 0);
        // the iPhone edition of 移动考勤 is not listed
        assertEquals("[移动考勤]", names((AppListAdapter) web.getAdapter()).toString());
        assertEquals("[请示审批, 工作日志]", names((AppListAdapter) office.getAdapter()).toString());

        office.measure(0, 0);
        office.layout(0, 0, 480, 800);
        Button add = office.getChildAt(1).findViewById(R.id.btn_app_add_or_del);
        assertEquals("添加", add.getText().toString());
        add.performClick();
        assertEquals("取消", add.getText().toString());

        // back on the work tab, the app stands before 更多
        work.pause().resume();
        await(() -> tiles.getAdapter().getItemCount() == more + 2);
        tiles.layout(0, 0, 480, 1600);
        assertEquals("工作日志", tile(tiles, more));

        // its tile opens the web app's page for the user
        tiles.getChildAt(more).findViewById(R.id.i_app_center_layout).performClick();
        Intent page = shadowOf(work.get()).getNextStartedActivity();
        assertEquals(LoadWebActivity_.class.getName(), page.getComponent().getClassName());
        assertEquals(WServer.shared().url() + "/apps/log/13800000002", page.getStringExtra("url"));
        try (InputStream in = new URL(page.getStringExtra("url")).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>工作日志</h1>"));
        }
    }

    @Test
    public void anAddedInstalledTypeAppOpensWhenItsPackageIsOnThePhone() throws Exception {
        ActivityController<WorkActivity_> work = Robolectric.buildActivity(WorkActivity_.class).setup();
        RecyclerView tiles = work.get().findViewById(R.id.rcv_app);
        AppCenterActivity_ activity = appCentre(work, tiles);
        int more = tiles.getAdapter().getItemCount() - 1;
        final RecyclerView web = activity.fragmentWeb.getView().findViewById(R.id.rcv_app_list);
        await(() -> web.getAdapter().getItemCount() > 0);
        web.measure(0, 0);
        web.layout(0, 0, 480, 800);
        web.getChildAt(0).findViewById(R.id.btn_app_add_or_del).performClick();
        work.pause().resume();
        await(() -> tiles.getAdapter().getItemCount() == more + 2);
        tiles.layout(0, 0, 480, 1600);
        assertEquals("移动考勤", tile(tiles, more));

        // its package (YYDM) is not on the phone
        tiles.getChildAt(more).findViewById(R.id.i_app_center_layout).performClick();
        assertEquals("请确认应用是否安装完成。", ShadowToast.getTextOfLatestToast());

        // once it is installed, the tile starts its main activity
        ComponentName main = new ComponentName("attendance", "attendance.MainActivity");
        PackageManager packages = work.get().getPackageManager();
        shadowOf(packages).addActivityIfNotPresent(main);
        shadowOf(packages).addIntentFilterForActivity(main, new IntentFilter(Intent.ACTION_MAIN));
        work.pause().resume();
        tiles.layout(0, 0, 480, 1600);
        tiles.getChildAt(more).findViewById(R.id.i_app_center_layout).performClick();
        assertEquals(main, shadowOf(work.get()).getNextStartedActivity().getComponent());
    }
}
