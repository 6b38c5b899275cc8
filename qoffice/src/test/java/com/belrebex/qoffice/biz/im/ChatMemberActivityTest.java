package com.belrebex.qoffice.biz.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ChatMemberActivityTest {
    private ContactsTestServer q;

    @After
    public void tearDown() {
        q.stop();
    }

    private ChatMemberActivity open(long cid, long mid) {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ChatMemberActivity.start(chat, cid, mid);
        return Robolectric.buildActivity(ChatMemberActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listsAndSearchesAGroupsMembersAndWhoReadAMessage() throws Exception {
        q = new ContactsTestServer();
        ContactsTestServer.await(() -> ServiceLocator.getInstance().getGroupManager().getGroup(500) != null);

        ChatMemberActivity screen = open(500, 0);
        TextView title = screen.findViewById(R.id.title);
        ContactsTestServer.await(() -> title.getText().toString().equals("群成员(3)"));
        RecyclerView grid = screen.findViewById(R.id.all_group_member_gridview);
        assertEquals(3, grid.getAdapter().getItemCount());

        screen.findViewById(R.id.search).performClick();
        ((EditText) screen.findViewById(R.id.et_search)).setText("wang");
        ListView results = screen.findViewById(R.id.search_listView);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("王强", ((GroupMemberVo) results.getAdapter().getItem(0)).name);
        screen.onBackPressed();
        assertEquals(false, screen.isFinishing());

        ChatMemberActivity detail = open(500, 9001);
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        ContactsTestServer.await(() -> tabs.getTabCount() == 2 && "已读(1)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals("未读(2)", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("消息已读详情", ((TextView) detail.findViewById(R.id.title)).getText().toString());
    }
}
