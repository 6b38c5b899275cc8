package com.solnedex.workbench.ui;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.littlec.ChatTesting;
import com.solnedex.workbench.ui.littlec.activity.ConversationActivityTest;
import com.solnedex.workbench.ui.littlec.activity.ConversationActivity_;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.im.ImServer;

/** A group's detail screen, opened from its chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    /** The picker that the add cell opened: the research department, 研发部 (王强 and 刘洋), handed back to the group. */
    private static void inviteTheResearchDepartment(GroupActivity_ group) {
        Intent pick = shadowOf(group).getNextStartedActivityForResult().intent;
        SelectFirmContactActivity picker = Robolectric.buildActivity(SelectFirmContactActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.select_list);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 0);
        picker.findViewById(R.id.select_all_cb).performClick();
        picker.findViewById(R.id.select_ok_btn).performClick();
        shadowOf(group).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The user's group with 李娜, made with the contacts' new-group button; its details opened from its chat's menu. */
    private static GroupActivity_ openANewGroupWithLiNa() throws Exception {
        FirmContactsActivity contacts = Robolectric.buildActivity(FirmContactsActivity.class).setup().get();
        contacts.addGroup(null);
        SelectFirmContactActivity create = Robolectric.buildActivity(SelectFirmContactActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        ListView people = create.findViewById(R.id.select_list);
        people.performItemClick(null, 0, 0);
        people.performItemClick(null, 1, 0);
        create.findViewById(R.id.select_all_cb).performClick();
        create.findViewById(R.id.select_ok_btn).performClick();
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, await(() -> shadowOf(create).getNextStartedActivity())).setup().get();
        ((BaseToolbar) chat.findViewById(R.id.message_title)).getMenu().performIdentifierAction(R.id.showGroupDetail, 0);
        GroupActivity_ group = Robolectric.buildActivity(GroupActivity_.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView name = group.findViewById(R.id.groupName);
        await(() -> name.getText().length() > 0 ? name : null);
        return group;
    }

    @Test
    public void colleaguesPickedWithTheAddCellJoinTheGroup() throws Exception {
        ImServer server = ChatTesting.login("13800000001");
        try {
            // 李娜's group, of which the user hears
            String groupId = server.createGroup("13800000002", "Project", "13800000001");
            await(() -> TApplication.getInstance().getGroupMap().get(groupId));
            // its row on the conversations tab opens its chat, whose menu opens the details
            ConversationActivity_ conversations = Robolectric.buildActivity(ConversationActivity_.class).setup().get();
            RecyclerView rows = conversations.findViewById(R.id.a_conversation_recycler);
            await(() -> ConversationActivityTest.row(rows, "Project", null)).findViewById(R.id.frontView).performClick();
            MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, shadowOf(conversations).getNextStartedActivity()).setup().get();
            ((BaseToolbar) chat.findViewById(R.id.message_title)).getMenu().performIdentifierAction(R.id.showGroupDetail, 0);
            Intent details = shadowOf(chat).getNextStartedActivity();
            assertEquals(groupId, details.getStringExtra("address"));
            GroupActivity_ group = Robolectric.buildActivity(GroupActivity_.class, details).setup().get();
            TextView name = group.findViewById(R.id.groupName);
            await(() -> name.getText().length() > 0 ? name : null);

            // the add cell follows the two members
            RecyclerView cells = group.findViewById(R.id.group_member_list_rcv);
            ChatTesting.layOut(cells);
            cells.getChildAt(2).findViewById(R.id.member_avatar_imageView).performClick();
            inviteTheResearchDepartment(group);

            assertEquals(List.of("13800000002", "13800000001", "13800000003", "13800000004"), server.members(groupId));
            assertEquals("Project(4)", name.getText().toString());
        } finally {
            ChatTesting.logout(server);
        }
    }

    @Test
    public void anOwnerLeftAloneWhoInvitesColleaguesStillDissolvesTheGroup() throws Exception {
        ImServer server = ChatTesting.login("13800000001");
        try {
            GroupActivity_ group = openANewGroupWithLiNa();
            String groupId = group.getIntent().getStringExtra("address");
            TextView name = group.findViewById(R.id.groupName);

            // the remove cell, then 李娜's cell: the owner is left alone
            RecyclerView cells = group.findViewById(R.id.group_member_list_rcv);
            ChatTesting.layOut(cells);
            cells.getChildAt(3).findViewById(R.id.member_avatar_imageView).performClick();
            ChatTesting.layOut(cells);
            cells.getChildAt(1).findViewById(R.id.member_avatar_imageView).performClick();
            await(() -> List.of("13800000001").equals(server.members(groupId)) && name.getText().toString().endsWith("(1)") ? true : null);

            // the add cell now follows the owner
            ChatTesting.layOut(cells);
            cells.getChildAt(1).findViewById(R.id.member_avatar_imageView).performClick();
            inviteTheResearchDepartment(group);

            group.findViewById(R.id.exit_button).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("是否退出并解散群组", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
            confirm.findViewById(R.id.confirm).performClick();
            await(() -> server.members(groupId) == null ? true : null);
        } finally {
            ChatTesting.logout(server);
        }
    }

    @Test
    public void theOwnersAddAndRemoveCellsShowTheAddAndRemoveIcons() throws Exception {
        ImServer server = ChatTesting.login("13800000001");
        try {
            GroupActivity_ group = openANewGroupWithLiNa();

            // the add and remove cells follow the two members
            RecyclerView cells = group.findViewById(R.id.group_member_list_rcv);
            ChatTesting.layOut(cells);
            int[] icons = {R.drawable.icon_add_buddy, R.drawable.icon_remove_buddy};
            for (int i = 0; i < icons.length; i++) {
                SimpleDraweeView image = cells.getChildAt(2 + i).findViewById(R.id.member_avatar_imageView);
                DraweeController icon = Fresco.newDraweeControllerBuilder().setUri("res://com.solnedex.workbench/" + icons[i]).build();
                assertTrue(group.getResources().getResourceEntryName(icons[i]), ((PipelineDraweeController) image.getController()).isSameImageRequest(icon));
            }
        } finally {
            ChatTesting.logout(server);
        }
    }
}
