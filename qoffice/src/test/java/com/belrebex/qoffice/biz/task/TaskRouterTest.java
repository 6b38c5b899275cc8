package com.belrebex.qoffice.biz.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belrebex.qoffice.biz.task.create.CreateTaskActivity;
import com.belrebex.qoffice.biz.task.list.TaskListActivity;
import com.belrebex.qoffice.biz.task.taskdetail.TaskDetailActivity;
import com.belrebex.uban.R;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;



@RunWith(RobolectricTestRunner.class)
public class TaskRouterTest {

    private ContactsTestServer q;

    @After
    public void tearDown() {
        q.stop();
    }

    @Test
    public void moreTasksListsTheUsersTasksUnfinishedFirstAndANewTaskJoinsThem() throws Exception {
        q = new ContactsTestServer();
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        TaskRouter.getInstance().openMoreTasks(card);
        Intent more = shadowOf(card).getNextStartedActivity();
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, more).setup().get();
        ListView rows = list.findViewById(R.id.lv_task);
        ContactsTestServer.await(() -> rows.getAdapter().getCount() == 2);
        assertEquals("整理季度报告", rows.getAdapter().getItem(0));
        assertEquals("✓ 报销差旅费", rows.getAdapter().getItem(1));

        list.findViewById(R.id.btn_add).performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        CreateTaskActivity form = Robolectric.buildActivity(CreateTaskActivity.class, create).setup().get();
        ((EditText) form.findViewById(R.id.et_content)).setText("预订会议室");
        form.findViewById(R.id.btn_ok).performClick();
        ContactsTestServer.await(form::isFinishing);
        shadowOf(list).receiveResult(create, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        ContactsTestServer.await(() -> rows.getAdapter().getCount() == 3);
        assertEquals("预订会议室", rows.getAdapter().getItem(1));

        // a task card row opens the task's detail
        TaskRouter.getInstance().openTask(card, 1, 1);
        Intent open = shadowOf(card).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getLongExtra("taskId", 0));
    }
}
