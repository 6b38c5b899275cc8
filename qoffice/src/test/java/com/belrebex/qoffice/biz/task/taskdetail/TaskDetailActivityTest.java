package com.belrebex.qoffice.biz.task.taskdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.qoffice.biz.task.TaskRouter;
import com.belrebex.uban.R;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;



@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

    private ContactsTestServer q;

    @After
    public void tearDown() {
        q.stop();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 20000);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private TaskDetailActivity open(long taskId) {
        android.app.Activity card = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        TaskRouter.getInstance().openTask(card, taskId, 1);
        return Robolectric.buildActivity(TaskDetailActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theDetailShowsTheTaskWithItsSubTaskAndCommentsAndTheCreatorStarsItAndDeletesAComment() throws Exception {
        q = new ContactsTestServer();
        TaskDetailActivity detail = open(1);
        RecyclerView rows = detail.findViewById(R.id.rv_task_detail);
        ContactsTestServer.await(() -> rows.getAdapter().getItemCount() == 3);
        View header = row(rows, 0);
        assertEquals("整理季度报告", text(header, R.id.contentEdit));
        assertEquals("30%", text(header, R.id.txt_progress));
        LinearLayout subTasks = header.findViewById(R.id.ll_sub_task_list);
        assertEquals(1, subTasks.getChildCount());
        assertEquals("收集各组数据", text(subTasks.getChildAt(0), R.id.txt_sub_task_content));
        View comment = row(rows, 1);
        assertEquals("李娜", text(comment, R.id.tv_sender_name));
        assertEquals("数据下周一给你", text(comment, R.id.tv_content));

        // starring saves the task on the server: a fresh detail shows it starred
        header.findViewById(R.id.ll_star).performClick();
        ContactsTestServer.await(this::starred);
        assertTrue(starred());

        // a reply goes to the comment screen, addressed to the comment's writer
        comment.findViewById(R.id.tv_comment).performClick();
        Intent reply = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.belrebex.qoffice.biz.comment.ui.AddCommentActivity", reply.getComponent().getClassName());
        assertEquals("李娜", reply.getStringExtra("toUserName"));
        assertEquals("1", reply.getStringExtra("bid"));

        // the creator may delete another's comment; once confirmed it is gone here and on the server
        shadowOf(Looper.getMainLooper()).idle();
        row(rows, 1).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        ContactsTestServer.await(() -> q.server.task.comments(1).isEmpty() && rows.getAdapter().getItemCount() == 2);
        assertEquals(0, q.server.task.comments(1).size());
        assertEquals(2, rows.getAdapter().getItemViewType(1));
    }

    @Test
    public void aTaskFinishedAfterAReplyKeepsOneEntryPerMember() throws Exception {
        q = new ContactsTestServer();
        TaskDetailActivity detail = open(1);
        RecyclerView rows = detail.findViewById(R.id.rv_task_detail);
        ContactsTestServer.await(() -> rows.getAdapter().getItemCount() == 3);
        row(rows, 1).findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the task has a sub-task: finishing it asks first
        row(rows, 0).findViewById(R.id.checkbox).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        ContactsTestServer.await(() -> com.belrebex.qoffice.biz.task.data.TaskRepository.get().getTask(1).getStatus() == 1);
        java.util.List<String> members = new java.util.ArrayList<>();
        for (com.belrebex.qoffice.biz.task.model.TaskUserVO member : com.belrebex.qoffice.biz.task.data.TaskRepository.get().getTask(1).getMembers()) {
            members.add(member.getName());
        }
        assertEquals(java.util.Arrays.asList("张伟", "李娜"), members);
    }

    private boolean starred() throws Exception {
        return com.belrebex.qoffice.biz.task.data.TaskRepository.get().getTask(1).getLevel() == 1;
    }
}
