package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.widget.ExpandableListView;
import android.widget.SearchView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.adapter.SearchListViewAdapter;
import com.solnedex.workbench.ui.littlec.CMContract;
import com.solnedex.workbench.ui.littlec.ChatTesting;
import com.solnedex.workbench.ui.littlec.MessageSearchResultItem;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void findsAColleagueByPinyin() throws Exception {
        NetTestSupport.login("13800000001", "123456");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("lina", false);

        SearchListViewAdapter<?> adapter = (SearchListViewAdapter<?>)
                ((ExpandableListView) activity.findViewById(R.id.search_list)).getExpandableListAdapter();
        List<String> found = new ArrayList<>();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            for (Object item : adapter.getGroup(group)) {
                if (item instanceof Contact) found.add(((Contact) item).XM);
            }
        }
        assertEquals(List.of("李娜"), found);
    }

    @Test
    public void findsAChatMessageByTextWithASlash() throws Exception {
        ImServer server = ChatTesting.login("13800000001");
        try {
            ChatTesting.send(server, "13800000002", "13800000001", "meet on 3/4");
            NetTestSupport.await(() -> {
                try (Cursor c = TApplication.getInstance().getContentResolver().query(
                        CMContract.Message.CONTENT_URI, null, "_content = ?", new String[]{"meet on 3/4"}, null)) {
                    return c.moveToFirst() ? true : null;
                }
            });
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

            ((SearchView) activity.findViewById(R.id.search_view)).setQuery("3/4", false);

            SearchListViewAdapter<?> adapter = (SearchListViewAdapter<?>)
                    ((ExpandableListView) activity.findViewById(R.id.search_list)).getExpandableListAdapter();
            List<String> found = new ArrayList<>();
            for (int group = 0; group < adapter.getGroupCount(); group++) {
                for (Object item : adapter.getGroup(group)) {
                    if (item instanceof MessageSearchResultItem) found.add(((MessageSearchResultItem) item).getSubtitle());
                }
            }
            assertEquals(List.of("meet on 3/4"), found);
        } finally {
            ChatTesting.logout(server);
        }
    }
}
