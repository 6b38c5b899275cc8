package com.belrebex.qoffice.biz.friends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.belrebex.protocol.friend.FriendClient;
import com.belrebex.protocol.friend.FriendInfo;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFriendsActivityTest {
    private ContactsTestServer q;

    @After
    public void tearDown() {
        q.stop();
    }

    /** The friends listed (after the new-friends header), each as section:name. */
    private static String rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            FriendVo friend = (FriendVo) list.getAdapter().getItem(i);
            rows.add(friend.getSectionIndex() + ":" + friend.name);
        }
        return rows.toString();
    }

    private static void load() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void listsTheFriendsByLetterOpensAndDeletesOne() throws Exception {
        q = new ContactsTestServer();
        Activity contactsTab = Robolectric.buildActivity(Activity.class).setup().get();
        MyFriendsActivity.start(contactsTab);
        MyFriendsActivity screen = Robolectric.buildActivity(MyFriendsActivity.class, shadowOf(contactsTab).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.contacts_listview);
        load();
        ContactsTestServer.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("[C:陈静, Z:赵敏]", rows(list));

        list.performItemClick(null, 2, 2);
        Intent person = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonDetailActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("1004", person.getStringExtra("uid"));
        list.performItemClick(null, 0, 0);
        assertEquals(NewFriendsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.onItemLongClick(list, null, 1, 1);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        menu.performItemClick(null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_tv).performClick();
        ContactsTestServer.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("[Z:赵敏]", rows(list));
        ArrayList<FriendInfo> onServer = new ArrayList<>();
        FriendClient.get().getFriends(onServer);
        assertEquals(1, onServer.size());
    }
}
