package com.belrebex.qoffice.biz.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.qoffice.biz.contacts.data.DbShareContactManager;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrgStructActivityTest {
    private ContactsTestServer q;

    @After
    public void tearDown() {
        q.stop();
    }

    /** The rows shown: a member's or a department's name, "-" for the other rows. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            OrgViewItem item = (OrgViewItem) list.getAdapter().getItem(i);
            rows.add(item.type == 1 || item.type == 2 ? item.getSortKey() : "-" + item.type);
        }
        return rows;
    }

    private static int row(ListView list, String name) {
        return rows(list).indexOf(name) + list.getHeaderViewsCount();
    }

    @Test
    public void browsesTheOrganisationByDepartmentAndOpensAMember() throws Exception {
        q = new ContactsTestServer();
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();

        OrgStructActivity.startActivity(tab, 100, 0, "");
        OrgStructActivity screen = Robolectric.buildActivity(OrgStructActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        TextView title = screen.findViewById(R.id.title);
        ContactsTestServer.await(() -> rows(list).contains("研发部") && rows(list).contains("-4"));
        assertEquals("示例科技", title.getText().toString());
        // departments first (the synced setting), a separator, the members, the member count
        assertEquals("[研发部, 销售部, -0, 张伟, -4]", rows(list).toString());
        ContactsTestServer.await(() -> ((OrgViewItem) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).size == 4);

        int dev = row(list, "研发部");
        list.performItemClick(null, dev, dev);
        ContactsTestServer.await(() -> rows(list).contains("设计组"));
        assertEquals("[设计组, -0, 李娜]", rows(list).toString());
        assertEquals("研发部", title.getText().toString());

        int member = row(list, "李娜");
        list.performItemClick(null, member, member);
        Intent person = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonDetailActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("1002", person.getStringExtra("uid"));

        // the breadcrumb's first entry (the organisation) goes back up
        RecyclerView breadcrumb = screen.findViewById(R.id.departmentNavigation);
        breadcrumb.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        breadcrumb.layout(0, 0, 1080, 100);
        assertEquals(2, breadcrumb.getChildCount());
        breadcrumb.getChildAt(0).performClick();
        ContactsTestServer.await(() -> rows(list).contains("销售部"));
        assertEquals("示例科技", title.getText().toString());
        screen.onBackPressed();
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void backFromADepartmentSearchesTheWholeOrganisationAgain() throws Exception {
        q = new ContactsTestServer();
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        OrgStructActivity.startActivity(tab, 100, 0, "");
        OrgStructActivity screen = Robolectric.buildActivity(OrgStructActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        ContactsTestServer.await(() -> rows(list).contains("研发部"));
        int dev = row(list, "研发部");
        list.performItemClick(null, dev, dev);
        ContactsTestServer.await(() -> rows(list).contains("设计组"));

        screen.onBackPressed();
        ContactsTestServer.await(() -> rows(list).contains("研发部"));
        screen.findViewById(R.id.img_search).performClick();
        assertEquals(0L, shadowOf(screen).getNextStartedActivity().getLongExtra("departmentId", -1L));
    }

    @Test
    public void aSharedOrganisationKeepsItsRowsWhenTheContactsSyncEnds() throws Exception {
        q = new ContactsTestServer();
        DbShareContactManager shared = DatabaseManager.getInstance().getDbShareContactManager();
        ContactsTestServer.await(() -> shared.hasUpdateEnd() && shared.queryUser(200, 20) != null);
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        OrgStructActivity.startActivityForShare(tab, 200, "合作伙伴");
        OrgStructActivity screen = Robolectric.buildActivity(OrgStructActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        ContactsTestServer.await(() -> !rows(list).isEmpty());
        List<String> shown = rows(list);

        q.server.state().renameDepartment(100, 11, "市场部");
        q.contacts.doSync(false);
        ContactsTestServer.await(() -> "市场部".equals(DatabaseManager.getInstance().getOrgStorage().getDepartment(100, 11).name));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(shown, rows(list));
    }
}
