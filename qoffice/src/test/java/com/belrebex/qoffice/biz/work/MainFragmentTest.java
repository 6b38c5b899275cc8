package com.belrebex.qoffice.biz.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.qoffice.biz.clouddiskv2.index.DiskIndexActivity;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.task.list.TaskListActivity;
import com.belrebex.qoffice.biz.task.taskdetail.TaskDetailActivity;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private QServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = QServer.start();
        main = LoginTestSupport.login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static List<Integer> rowTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    /** Whether the list shows the text once its row is scrolled into view. */
    public static boolean shows(RecyclerView list, int position, String text) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder != null && contains(holder.itemView, text);
    }

    private static boolean contains(View view, String text) {
        return find(view, text) != null;
    }

    /** The text view showing the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row's item that shows the text (the nearest view around it that takes taps). */
    private static void tap(RecyclerView list, int position, String text) {
        shows(list, position, text);
        View item = find(list.findViewHolderForAdapterPosition(position).itemView, text);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /** Taps the row's item that shows the text and gives the screen that its link opens. */
    private static String opens(RecyclerView list, int position, String text) {
        tap(list, position, text);
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonRedirectActivity.class.getName(), link.getComponent().getClassName());
        Robolectric.buildActivity(CommonRedirectActivity.class, link).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theWorkTabShowsTheOrganisationsRowsAndCardsFromTheServerAndTheUsersChoiceOfCards() throws Exception {
        RecyclerView list = main.findViewById(R.id.prv_work_list);
        ContactsTestServer.await(() -> rowTypes(list).size() > 2);
        // user, admin options (1001 administers organisation 100), figures, message box, the
        // approvals card, the app group, the tasks card, hot services, the setting row
        assertEquals("[1, 2, 3, 4, 6, 5, 8, 13, 12]", rowTypes(list).toString());
        assertTrue(shows(list, 0, "张伟"));

        // the setting row opens the choice of cards; adding "我发起的" and saving shows it on the tab
        list.scrollToPosition(8);
        shows(list, 8, "");
        list.findViewHolderForAdapterPosition(8).itemView.performClick();
        Intent setting = shadowOf(main).getNextStartedActivity();
        assertEquals(NewWorkSettingActivity.class.getName(), setting.getComponent().getClassName());
        NewWorkSettingActivity settings = Robolectric.buildActivity(NewWorkSettingActivity.class, setting).setup().get();
        RecyclerView cards = settings.findViewById(R.id.recycler_view);
        ContactsTestServer.await(() -> cards.getAdapter().getItemCount() > 1);
        assertEquals(4, cards.getAdapter().getItemCount());
        shows(cards, 1, "");
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_prompt).performClick();
        settings.findViewById(R.id.right_tv).performClick();
        ContactsTestServer.await(settings::isFinishing);
        assertTrue(settings.isFinishing());
        ContactsTestServer.await(() -> rowTypes(list).contains(7));
        assertEquals("[1, 2, 3, 4, 6, 5, 8, 7, 13, 12]", rowTypes(list).toString());

        // urging the approval the user started opens its page, which the server serves
        ContactsTestServer.await(() -> shows(list, 7, main.getString(R.string.work_card_approve_prompt)));
        list.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.tv_prompt).performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(CommonRedirectActivity.class, link).setup();
        String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
        assertEquals(server.url() + "approve/detail?uid=1001&id=7101", url);
        try (java.io.InputStream page = new java.net.URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("出差"));
        }
    }

    @Test
    public void anAppTileOpensItsScreen() throws Exception {
        RecyclerView list = main.findViewById(R.id.prv_work_list);
        ContactsTestServer.await(() -> shows(list, 5, "云盘"));
        assertEquals(DiskIndexActivity.class.getName(), opens(list, 5, "云盘"));
    }

    @Test
    public void aFigureOpensItsList() throws Exception {
        RecyclerView list = main.findViewById(R.id.prv_work_list);
        ContactsTestServer.await(() -> shows(list, 2, "待处理任务"));
        assertEquals(TaskListActivity.class.getName(), opens(list, 2, "待处理任务"));
    }

    @Test
    public void theTaskCardShowsTheUsersUnfinishedTasksAndOpensOne() throws Exception {
        RecyclerView list = main.findViewById(R.id.prv_work_list);
        ContactsTestServer.await(() -> shows(list, 6, "整理季度报告"));
        assertTrue(shows(list, 6, "整理季度报告"));
        tap(list, 6, "整理季度报告");
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(1L, task.getLongExtra("taskId", 0));
    }

    /** The approval card (the fifth row), once it shows so many pages (0: its empty state). */
    private static View approvals(RecyclerView list, int pages) throws Exception {
        ContactsTestServer.await(() -> {
            View card = shows(list, 4, "") ? list.findViewHolderForAdapterPosition(4).itemView : null;
            ViewPager pager = card == null ? null : card.findViewById(R.id.vp_content);
            return pages == 0 ? card != null && card.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE
                    : pager != null && pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null && pager.getAdapter().getCount() == pages;
        });
        return list.findViewHolderForAdapterPosition(4).itemView;
    }

    @Test
    public void anApprovalAgreedOnTheCardAfterItsRefreshIsTheOneShownAndTheFigureCountsThem() throws Exception {
        RecyclerView list = main.findViewById(R.id.prv_work_list);
        ContactsTestServer.await(() -> shows(list, 2, "待我审批")
                && "2".equals(((TextView) ((View) find(list.findViewHolderForAdapterPosition(2).itemView, "待我审批").getParent()).findViewById(R.id.tv_data)).getText().toString()));
        View card = approvals(list, 2);
        // the second page (赵敏's) is swiped to and agreed; the card comes back with 李娜's alone, on its first page
        ((ViewPager) card.findViewById(R.id.vp_content)).setCurrentItem(1);
        card.findViewById(R.id.tv_agree).performClick();
        card = approvals(list, 1);
        assertTrue(shows(list, 4, "李娜的请假待你审批"));
        card.findViewById(R.id.tv_agree).performClick();
        approvals(list, 0);
    }

    @Test
    public void aPullDownFromTheTopStartedOnARowThatTakesTapsReloadsTheCards() throws Exception {
        RecyclerView list = main.findViewById(R.id.prv_work_list);
        approvals(list, 2);
        server.work.startApproval(100, "1002", "1001", "请假");
        // the finger goes down on the message row with the list at its top and drags 100 dp down
        list.scrollToPosition(0);
        shows(list, 3, "");
        View row = list.findViewHolderForAdapterPosition(3).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        float step = 20 * list.getResources().getDisplayMetrics().density;
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, 100, y + i * step, 0));
        }
        approvals(list, 3);
    }
}
