package com.solnedex.workbench.ui;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.littlec.ChatTesting;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class SelectFirmContactActivityTest {

    @Test
    public void newGroupOfTheChosenColleaguesOpensItsChatAndDetails() throws Exception {
        ImServer im = ChatTesting.login("13800000001");

        FirmContactsActivity contacts = Robolectric.buildActivity(FirmContactsActivity.class).setup().get();
        contacts.addGroup(null);
        Intent pick = shadowOf(contacts).getNextStartedActivity();
        SelectFirmContactActivity picker = Robolectric.buildActivity(SelectFirmContactActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.select_list);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 0);
        picker.findViewById(R.id.select_all_cb).performClick();
        picker.findViewById(R.id.select_ok_btn).performClick();

        Intent chat = await(() -> shadowOf(picker).getNextStartedActivity());
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("张伟、李娜", chat.getStringExtra("message_title"));
        assertEquals(1, chat.getIntExtra("chat_type", 0));
        assertEquals(List.of("13800000001", "13800000002"), im.members(chat.getStringExtra("address")));

        // its details, from the chat's menu: name and members
        MessageActivity groupChat = Robolectric.buildActivity(MessageActivity.class, chat).setup().get();
        ((BaseToolbar) groupChat.findViewById(R.id.message_title)).getMenu().performIdentifierAction(R.id.showGroupDetail, 0);
        Intent details = shadowOf(groupChat).getNextStartedActivity();
        GroupActivity_ group = Robolectric.buildActivity(GroupActivity_.class, details).setup().get();
        TextView name = group.findViewById(R.id.groupName);
        await(() -> name.getText().length() == 0 ? null : true);
        assertEquals("张伟、李娜(2人)", name.getText().toString());
        ChatTesting.logout(im);
    }
}
