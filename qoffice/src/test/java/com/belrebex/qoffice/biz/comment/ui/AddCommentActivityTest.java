package com.belrebex.qoffice.biz.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.task.TaskRouter;
import com.belrebex.qoffice.biz.task.taskdetail.TaskDetailActivity;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class AddCommentActivityTest {
    private ContactsTestServer q;

    @After
    public void tearDown() {
        q.stop();
    }

    @Test
    public void aCommentWithAPictureIsAddedToTheTask() throws Exception {
        q = new ContactsTestServer();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "whiteboard.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});

        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        TaskRouter.getInstance().openTask(card, 1, 1);
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        RecyclerView rows = detail.findViewById(R.id.rv_task_detail);
        ContactsTestServer.await(() -> rows.getAdapter().getItemCount() == 3);
        detail.findViewById(R.id.btn_comment).performClick();
        ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
        AddCommentActivity screen = Robolectric.buildActivity(AddCommentActivity.class, open.intent).setup().get();

        // the picture comes from the system's picture chooser
        screen.findViewById(R.id.btn_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        MultiPictureSelectorActivity selector = Robolectric.buildActivity(MultiPictureSelectorActivity.class, pick.intent).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(selector).getNextStartedActivityForResult();
        shadowOf(selector).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(screen).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        ((EditText) screen.findViewById(R.id.set_content)).setText("白板照片");
        screen.findViewById(R.id.btn_complete).performClick();
        ContactsTestServer.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<JSONObject> comments = q.server.task.comments(1);
        assertEquals(2, comments.size());
        JSONObject added = comments.get(comments.size() - 1);
        assertEquals("白板照片", added.getString("content"));
        assertEquals("whiteboard.jpg", added.getJSONArray("files").getJSONObject(0).getString("name"));
    }
}
