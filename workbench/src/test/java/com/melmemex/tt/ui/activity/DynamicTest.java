package com.melmemex.tt.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melmemex.tt.adapter.DynamicPtrAdapter;
import com.melmemex.tt.entity.MomentBean;
import com.melmemex.tt.ui.item.DynamicItemView;
import com.melmemex.tt.widget.recyclerView.PtrRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static com.melmemex.tt.WorkCircleTesting.await;
import static com.melmemex.tt.WorkCircleTesting.post;
import static com.melmemex.tt.WorkCircleTesting.server;
import static com.melmemex.tt.WorkCircleTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DynamicTest {

    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    @Before
    public void signInAsZhang() throws Exception {
        signIn("13800000001");
    }

    @Test
    public void timelineLoadsPagesNewestFirstAndRefreshShowsNewPosts() throws Exception {
        Dynamic_ dynamic = Robolectric.buildActivity(Dynamic_.class,
                new Intent(RuntimeEnvironment.getApplication(), Dynamic_.class)).setup().get();
        PtrRecyclerView list = dynamic.findViewById(com.melmemex.tt.R.id.a_dynamic_recycler);
        final DynamicPtrAdapter adapter = (DynamicPtrAdapter) list.getAdapter();
        await(() -> adapter.getItems().size() == 10);

        list.getPtrListener().loadMore();
        await(() -> adapter.getItems().size() > 10);
        Set<String> ids = new HashSet<>();
        long previous = Long.MAX_VALUE;
        for (MomentBean moment : adapter.getItems()) {
            long id = Long.parseLong(moment.getMoment_id());
            assertTrue("newest first, no repeats", id < previous && ids.add(moment.getMoment_id()));
            previous = id;
        }
        list.getPtrListener().loadMore();
        await(() -> adapter.getLoadState() == DynamicPtrAdapter.LOAD_NO_MORE || adapter.getLoadState() == DynamicPtrAdapter.LOAD_MORE);

        post("create_moment", "uid", "1002", "gid", "1", "content", "刚刚发布的动态", "img", "");
        list.getPtrListener().refresh();
        await(() -> "刚刚发布的动态".equals(adapter.getItems().get(0).getContent()));
        assertEquals(10, adapter.getItems().size());
        assertEquals("李娜", adapter.getItems().get(0).getUserinfo().getName());

        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        DynamicItemView row = (DynamicItemView) first.itemView;
        assertEquals("刚刚发布的动态", ((android.widget.TextView) row.findViewById(com.melmemex.tt.R.id.i_dynamic_content)).getText().toString());
    }

    @Test
    public void deletingMyPostRemovesItFromTheTimeline() throws Exception {
        final String mine = com.alibaba.fastjson.JSON.parseObject(post("create_moment", "uid", "1001", "gid", "1", "content", "发错了，删掉", "img", "")).getString("moment_id");
        Dynamic_ dynamic = Robolectric.buildActivity(Dynamic_.class,
                new Intent(RuntimeEnvironment.getApplication(), Dynamic_.class)).setup().get();
        PtrRecyclerView list = dynamic.findViewById(com.melmemex.tt.R.id.a_dynamic_recycler);
        final DynamicPtrAdapter adapter = (DynamicPtrAdapter) list.getAdapter();
        await(() -> adapter.getItems().size() > 0 && mine.equals(adapter.getItems().get(0).getMoment_id()));
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        android.view.View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.melmemex.tt.R.id.i_dynamic_delete);
        assertEquals(android.view.View.VISIBLE, delete.getVisibility());
        delete.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.melmemex.tt.R.id.confirm).performClick();
        await(() -> !mine.equals(adapter.getItems().get(0).getMoment_id()));

        list.getPtrListener().refresh();
        await(() -> adapter.getLoadState() == DynamicPtrAdapter.REFRESH_SUCCESS);
        for (MomentBean moment : adapter.getItems()) {
            assertTrue(!mine.equals(moment.getMoment_id()));
        }
    }

    @Test
    public void likingTheLastPostAfterDeletingTheOneAboveItLikesThatPost() throws Exception {
        final String mine = com.alibaba.fastjson.JSON.parseObject(post("create_moment", "uid", "1001", "gid", "1", "content", "倒数第二条", "img", "")).getString("moment_id");
        for (int i = 0; i < 8; i++) {
            post("create_moment", "uid", "1002", "gid", "1", "content", "值班通知" + i, "img", "");
        }
        Dynamic_ dynamic = Robolectric.buildActivity(Dynamic_.class,
                new Intent(RuntimeEnvironment.getApplication(), Dynamic_.class)).setup().get();
        PtrRecyclerView list = dynamic.findViewById(com.melmemex.tt.R.id.a_dynamic_recycler);
        final DynamicPtrAdapter adapter = (DynamicPtrAdapter) list.getAdapter();
        await(() -> adapter.getItems().size() == 10 && mine.equals(adapter.getItems().get(8).getMoment_id()));
        list.measure(0, 0);
        list.layout(0, 0, 480, 20000);
        list.findViewHolderForAdapterPosition(8).itemView.findViewById(com.melmemex.tt.R.id.i_dynamic_delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.melmemex.tt.R.id.confirm).performClick();
        await(() -> adapter.getItems().size() == 9);

        final MomentBean last = adapter.getItems().get(8);
        final String liked = last.getLiked();
        list.layout(0, 0, 480, 20000);
        list.findViewHolderForAdapterPosition(8).itemView.findViewById(com.melmemex.tt.R.id.i_dynamic_like_count).performClick();
        await(() -> !liked.equals(last.getLiked()));
    }
}
