package com.melmemex.tt.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melmemex.tt.R;
import com.melmemex.tt.adapter.NotifyPtrAdapter;
import com.melmemex.tt.entity.NotifyBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import static com.melmemex.tt.WorkCircleTesting.await;
import static com.melmemex.tt.WorkCircleTesting.post;
import static com.melmemex.tt.WorkCircleTesting.server;
import static com.melmemex.tt.WorkCircleTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    @Before
    public void signInAsLiu() throws Exception {
        signIn("13800000004");
    }

    @Test
    public void likesAndCommentsOnMyPostLightTheRedDotUntilRead() throws Exception {
        String moment = JSON.parseObject(post("create_moment", "uid", "1004", "gid", "1", "content", "周末加班安排", "img", "")).getString("moment_id");
        post("like", "uid", "1002", "gid", "1", "moment_id", moment, "like", "1", "owner_id", "1004_1");
        post("create_comment", "uid", "1003", "gid", "1", "moment_id", moment, "father_id", moment, "content", "收到");
        post("like", "uid", "1004", "gid", "1", "moment_id", moment, "like", "1", "owner_id", "1004_1");

        ActivityController<Dynamic_> controller = Robolectric.buildActivity(Dynamic_.class,
                new Intent(RuntimeEnvironment.getApplication(), Dynamic_.class)).setup();
        Dynamic_ dynamic = controller.get();
        final TextView dot = dynamic.findViewById(R.id.a_dynamic_red_dot);
        await(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals("2", dot.getText().toString());

        dynamic.findViewById(R.id.a_dynamic_notify).performClick();
        Notify_ notify = Robolectric.buildActivity(Notify_.class, shadowOf(dynamic).getNextStartedActivity()).setup().get();
        final NotifyPtrAdapter unread = adapterOf(notify.getSupportFragmentManager().getFragments().get(0));
        await(() -> unread.getItems().size() == 2);
        Set<Integer> types = new HashSet<>();
        for (NotifyBean item : unread.getItems()) {
            types.add(item.getNotify_type());
        }
        assertEquals(2, types.size());

        notify.findViewById(R.id.i_history).performClick();
        final NotifyPtrAdapter history = adapterOf(notify.getSupportFragmentManager().getFragments().get(1));
        await(() -> history.getItems().size() >= 2);

        controller.pause().resume();
        await(() -> dot.getVisibility() == View.GONE);
    }

    private static NotifyPtrAdapter adapterOf(Fragment page) {
        return (NotifyPtrAdapter) ((RecyclerView) page.getView().findViewById(R.id.f_notify_recycler)).getAdapter();
    }
}
