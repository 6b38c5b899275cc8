package com.belrebex.qoffice.biz.main.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.data.IFrequentContactsManager;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.main.SelectOrgActivity;
import com.belrebex.qoffice.biz.work.MainFragmentTest;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {
    private ContactsTestServer q;

    @Before
    public void setUp() throws Exception {
        q = new ContactsTestServer();
        ContactsTestServer.await(() -> ServiceLocator.getInstance().getFrequentManager().getFrequentUsers().size() == 1);
    }

    @After
    public void tearDown() {
        q.stop();
    }

    @Test
    public void theContactsTabShowsTheOrganisationsAndTheFrequentContactsWhichCollapse() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_contacts).performClick();
        ViewPager pages = activity.findViewById(R.id.vhl_viewpager);
        assertEquals(LoginDataManager.getInstance().getOrgIds().size(), pages.getAdapter().getCount());
        assertEquals("示例科技", pages.getAdapter().getPageTitle(0).toString());

        RecyclerView frequent = activity.findViewById(R.id.user_recycler_view);
        // 李娜, then "add" and "manage"
        assertEquals(3, frequent.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, frequent.getVisibility());
        activity.findViewById(R.id.collapse_layout).performClick();
        // ButterKnife's click debounce is shared: it is lifted on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, frequent.getVisibility());
        ContactsTab reopened = new ContactsTab();
        activity.getSupportFragmentManager().beginTransaction().add(reopened, "again").commitNow();
        assertEquals(View.GONE, reopened.getView().findViewById(R.id.user_recycler_view).getVisibility());
    }

    @Test
    public void addMakesThePeoplePickedFrequentContacts() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_contacts).performClick();
        RecyclerView frequent = activity.findViewById(R.id.user_recycler_view);
        frequent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        frequent.layout(0, 0, 1080, 400);
        // 李娜, then "add"
        frequent.findViewHolderForAdapterPosition(1).itemView.performClick();
        SelectPersonActivity select = Robolectric.buildActivity(SelectPersonActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView people = select.findViewById(R.id.lv_person);
        for (int i = 0; i < people.getCount(); i++) {
            people.setItemChecked(i, people.isItemChecked(i) || "王强".equals(people.getItemAtPosition(i)) || "赵敏".equals(people.getItemAtPosition(i)));
        }
        select.findViewById(R.id.btn_ok).performClick();
        // the row is drawn again with them (the latest first), then "add" and "manage"
        ContactsTestServer.await(() -> row(frequent).startsWith("赵敏 | 王强 | 李娜") || row(frequent).startsWith("王强 | 赵敏 | 李娜"));
        assertTrue(row(frequent).endsWith("李娜 | 添加 | 管理"));
        IFrequentContactsManager manager = ServiceLocator.getInstance().getFrequentManager();
        assertTrue(manager.isFrequent("1002") && manager.isFrequent("1003") && manager.isFrequent("1004"));
    }

    /** The names that the frequent row shows, as it is laid out now. */
    private static String row(RecyclerView frequent) {
        frequent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        frequent.layout(0, 0, 1080, 400);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < frequent.getChildCount(); i++) {
            names.append(names.length() > 0 ? " | " : "").append(((TextView) frequent.getChildAt(i).findViewById(R.id.tv_name)).getText());
        }
        return names.toString();
    }

    @Test
    public void afterAnOrganisationSwitchTheContactsTabShowsTheNewOrganisationFirst() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_contacts).performClick();
        activity.findViewById(R.id.tab_work).performClick();
        RecyclerView work = activity.findViewById(R.id.prv_work_list);
        ContactsTestServer.await(() -> MainFragmentTest.shows(work, 0, "张伟"));
        work.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_change_org).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        SelectOrgActivity picker = Robolectric.buildActivity(SelectOrgActivity.class, pick).setup().get();
        ListView orgs = picker.findViewById(R.id.lv_org);
        // 示例物流
        orgs.performItemClick(orgs.getAdapter().getView(1, null, orgs), 1, 1);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        activity.findViewById(R.id.tab_contacts).performClick();
        ViewPager pages = activity.findViewById(R.id.vhl_viewpager);
        assertEquals("示例物流", pages.getAdapter().getPageTitle(pages.getCurrentItem()).toString());
        assertEquals(0, pages.getCurrentItem());
        assertEquals("搜索示例物流的同事、部门", ((TextView) activity.findViewById(R.id.tv_search_hint)).getText().toString());
    }
}
