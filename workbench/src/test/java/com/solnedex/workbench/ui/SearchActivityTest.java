package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;
import android.widget.SearchView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.adapter.SearchListViewAdapter;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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
}
