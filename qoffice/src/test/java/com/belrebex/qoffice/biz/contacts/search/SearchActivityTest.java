package com.belrebex.qoffice.biz.contacts.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.index.ContactsSyncNotifier;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private ContactsTestServer q;

    @After
    public void tearDown() {
        q.stop();
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    private static SearchActivity search(Activity from, String key) {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.et_search)).setText(key);
        return screen;
    }

    @Test
    public void findsMembersOfTheGivenOrganisationAndFriendsAndOpensThem() throws Exception {
        q = new ContactsTestServer();
        ContactsTestServer.await(() -> DatabaseManager.getInstance().getOrgStorage().queryUserCount(100, true) == 4
                && ContactsSyncNotifier.INSTANCE.getIndexManager().getUsers(100, false).size() == 4);
        Activity org = Robolectric.buildActivity(Activity.class).setup().get();

        SearchActivity.startActivity(org, true, 1, "", Collections.singletonList(100L), 0);
        SearchActivity members = search(org, "zhao");
        ListView list = members.findViewById(R.id.listview);
        ContactsTestServer.await(() -> rows(list).equals(Collections.singletonList("赵敏")));
        list.performItemClick(null, 0, 0);
        assertEquals("1004", shadowOf(members).getNextStartedActivity().getStringExtra("uid"));

        SearchActivity.startActivity(org, 10, "");
        SearchActivity friends = search(org, "chen");
        ListView found = friends.findViewById(R.id.listview);
        ContactsTestServer.await(() -> rows(found).equals(Collections.singletonList("陈静")));
        found.performItemClick(null, 0, 0);
        Intent person = shadowOf(friends).getNextStartedActivity();
        assertEquals("2001", person.getStringExtra("uid"));
        assertEquals("13900000001", person.getStringExtra("mobile"));
    }
}
