package com.belrebex.qoffice.biz.persondetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.OrgStructActivity;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.persondetail.activity.MycenterActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonRemarkActivity;
import com.belrebex.qoffice.biz.work.MainFragmentTest;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonDetailActivityTest {
    private ContactsTestServer q;

    @After
    public void tearDown() {
        q.stop();
    }

    /** Each titled row as title=value, the remark as remark=value. */
    private static List<String> rows(RecyclerView list) {
        // a screen tall enough for every row
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            TextView remark = list.getChildAt(i).findViewById(R.id.tv_remark);
            if (title != null) {
                rows.add(title.getText() + "=" + ((TextView) list.getChildAt(i).findViewById(R.id.phone_number)).getText());
            } else if (remark != null) {
                rows.add("remark=" + remark.getText());
            }
        }
        return rows;
    }

    /** Opens the detail screen of a member of organisation 100 as the contacts open it. */
    private static PersonDetailActivity openMemberOf100(String name, String uid) {
        Activity org = Robolectric.buildActivity(Activity.class).setup().get();
        PersonDetailActivity.startActivity(org, 100, name, uid, "", FriendSource.SOURCE_CONTACTS);
        PersonDetailActivity screen = Robolectric.buildActivity(PersonDetailActivity.class, shadowOf(org).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void showsAMembersOrganisationPageOpensHisDepartmentAndKeepsARemark() throws Exception {
        q = new ContactsTestServer();
        PersonDetailActivity screen = openMemberOf100("李娜", "1002");
        RecyclerView list = screen.findViewById(R.id.recycleview);
        assertEquals("[企业=示例科技, 办公手机=13800000002, 电子邮箱=lina@corp.example, 部门=研发部, 职务=工程师, 办公电话=02100000002, 短号=60002, remark=]", rows(list).toString());

        list.getChildAt(4).findViewById(R.id.phone_number).performClick();
        Intent dept = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrgStructActivity.class.getName(), dept.getComponent().getClassName());
        assertEquals(10, dept.getLongExtra("departmentId", 0));

        list.getChildAt(list.getChildCount() - 2).findViewById(R.id.beizhu_item).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        PersonRemarkActivity remark = Robolectric.buildActivity(PersonRemarkActivity.class, edit.intent).setup().get();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("项目负责人");
        remark.findViewById(R.id.btnRight).performClick();
        assertTrue(remark.isFinishing());
        shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows(list).contains("remark=项目负责人"));

        PersonDetailActivity again = Robolectric.buildActivity(PersonDetailActivity.class, dept.setClass(screen, PersonDetailActivity.class)
                .putExtra("uid", "1002")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows(again.findViewById(R.id.recycleview)).contains("remark=项目负责人"));
    }

    @Test
    public void aMobileHiddenByHisDepartmentShowsMaskedUntilTheServerChecksIt() throws Exception {
        q = new ContactsTestServer();
        // 赵敏 is in 设计组, whose mobiles 示例科技 hides
        PersonDetailActivity screen = openMemberOf100("赵敏", "1004");
        RecyclerView list = screen.findViewById(R.id.recycleview);
        assertEquals("办公手机=138****0004", rows(list).get(1));
        View reveal = list.getChildAt(1).findViewById(R.id.showphone);
        assertEquals(View.VISIBLE, reveal.getVisibility());

        reveal.performClick();
        ContactsTestServer.await(() -> rows(screen.findViewById(R.id.recycleview)).contains("办公手机=13800000004"));
        RecyclerView shown = screen.findViewById(R.id.recycleview);
        assertEquals(View.GONE, shown.getChildAt(1).findViewById(R.id.showphone).getVisibility());
        // the check is remembered: the mobile shows at once next time
        PersonDetailActivity again = Robolectric.buildActivity(PersonDetailActivity.class, screen.getIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("办公手机=13800000004", rows(again.findViewById(R.id.recycleview)).get(1));
    }

    @Test
    public void aMembersVirtualNumberKeepsItsRowBesideHisMobile() throws Exception {
        q = new ContactsTestServer();
        PersonDetailActivity screen = openMemberOf100("王强", "1003");
        assertEquals("[企业=示例科技, 集团虚拟网=61003, 办公手机=13800000003]", rows(screen.findViewById(R.id.recycleview)).subList(0, 3).toString());
    }

    @Test
    public void theWorkTabsNameOpensTheUsersOwnCard() throws Exception {
        q = new ContactsTestServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView work = main.findViewById(R.id.prv_work_list);
        ContactsTestServer.await(() -> MainFragmentTest.shows(work, 0, "张伟"));
        work.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_personal).performClick();
        MycenterActivity mine = Robolectric.buildActivity(MycenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[办公手机=13800000001, 电子邮箱=zhangwei@corp.example, 部门=示例科技, 职务=经理, 办公电话=02100000001, 短号=60001, remark=]",
                rows(mine.findViewById(R.id.recycleview)).toString());
    }
}

