package com.melmemex.tt.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.adapter.DynamicPtrAdapter;
import com.melmemex.tt.adapter.HomePageMultiPtrAdapter;
import com.melmemex.tt.entity.MomentBean;
import com.melmemex.tt.ui.item.HomePageItemViewTwo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.melmemex.tt.WorkCircleTesting.await;
import static com.melmemex.tt.WorkCircleTesting.post;
import static com.melmemex.tt.WorkCircleTesting.server;
import static com.melmemex.tt.WorkCircleTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    @Before
    public void signInAsZhang() throws Exception {
        signIn("13800000001");
    }

    @Test
    public void aUsersHomePageShowsOnlyTheirPostsNewestFirst() throws Exception {
        String pictures = "[{\"small_link\":\"http://127.0.0.1:1/a.png\",\"real_link\":\"http://127.0.0.1:1/a.png\"},"
                + "{\"small_link\":\"http://127.0.0.1:1/b.png\",\"real_link\":\"http://127.0.0.1:1/b.png\"}]";
        post("create_moment", "uid", "1004", "gid", "1", "content", "两张现场图", "img", pictures);

        Dynamic_ dynamic = Robolectric.buildActivity(Dynamic_.class,
                new Intent(RuntimeEnvironment.getApplication(), Dynamic_.class)).setup().get();
        RecyclerView timeline = dynamic.findViewById(R.id.a_dynamic_recycler);
        final DynamicPtrAdapter moments = (DynamicPtrAdapter) timeline.getAdapter();
        await(() -> moments.getItems().size() > 0 && "两张现场图".equals(moments.getItems().get(0).getContent()));
        layout(timeline);
        timeline.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.i_dynamic_nick).performClick();

        HomePage_ home = Robolectric.buildActivity(HomePage_.class, shadowOf(dynamic).getNextStartedActivity()).setup().get();
        assertEquals("刘洋", ((TextView) home.findViewById(R.id.a_home_page_name)).getText().toString());
        RecyclerView list = home.findViewById(R.id.a_home_page_recycler);
        final HomePageMultiPtrAdapter posts = (HomePageMultiPtrAdapter) list.getAdapter();
        await(() -> posts.getItems().size() > 0);
        assertEquals("两张现场图", posts.getItems().get(0).getContent());
        assertTrue(posts.getItems().size() >= 5);
        for (MomentBean post : posts.getItems()) {
            assertEquals("1004_1", post.getUserinfo().getId());
        }
        layout(list);
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView instanceof HomePageItemViewTwo);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }
}
