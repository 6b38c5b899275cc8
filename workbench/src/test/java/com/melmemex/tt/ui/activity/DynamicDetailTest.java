package com.melmemex.tt.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melmemex.tt.R;
import com.melmemex.tt.adapter.DynamicCommentAdapter;
import com.melmemex.tt.adapter.DynamicPtrAdapter;
import com.melmemex.tt.entity.CommentBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.melmemex.tt.WorkCircleTesting.await;
import static com.melmemex.tt.WorkCircleTesting.post;
import static com.melmemex.tt.WorkCircleTesting.server;
import static com.melmemex.tt.WorkCircleTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {

    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    @Before
    public void signInAsZhang() throws Exception {
        signIn("13800000001");
    }

    @Test
    public void likeCommentReplyAndDeleteOnAPostsDetail() throws Exception {
        String momentId = JSON.parseObject(post("create_moment", "uid", "1002", "gid", "1", "content", "求助：打印机卡纸", "img", "")).getString("moment_id");
        post("create_comment", "uid", "1002", "gid", "1", "moment_id", momentId, "father_id", momentId, "content", "已经找人修了");

        Dynamic_ dynamic = Robolectric.buildActivity(Dynamic_.class,
                new Intent(RuntimeEnvironment.getApplication(), Dynamic_.class)).setup().get();
        RecyclerView timeline = dynamic.findViewById(R.id.a_dynamic_recycler);
        final DynamicPtrAdapter moments = (DynamicPtrAdapter) timeline.getAdapter();
        await(() -> moments.getItems().size() > 0 && momentId.equals(moments.getItems().get(0).getMoment_id()));
        layout(timeline);
        timeline.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toDetail = shadowOf(dynamic).getNextStartedActivity();
        final DynamicDetail_ detail = Robolectric.buildActivity(DynamicDetail_.class, toDetail).setup().get();
        final RecyclerView commentList = detail.findViewById(R.id.a_detail_comment_recycler);
        final DynamicCommentAdapter comments = (DynamicCommentAdapter) commentList.getAdapter();
        await(() -> comments.getItems().size() == 1);

        // like
        final TextView likeCount = detail.findViewById(R.id.a_detail_like_count);
        likeCount.performClick();
        await(() -> "1".equals(likeCount.getText().toString()));
        assertEquals("张伟", ((TextView) detail.findViewById(R.id.a_detail_liker)).getText().toString());

        // comment
        detail.findViewById(R.id.comment).performClick();
        send("我明天带新墨盒");
        await(() -> comments.getItems().size() == 2);

        // reply to 李娜's comment, through the comment's menu
        layout(commentList);
        commentList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.i_comment_layout).performClick();
        PopupWindow menu = menuOf(comments);
        menu.getContentView().findViewById(R.id.d_comment_reply).performClick();
        send("谢谢");
        await(() -> comments.getItems().size() == 3);
        CommentBean reply = comments.getItems().get(2);
        assertEquals("李娜", reply.getReplyUserinfo().getName());
        assertEquals(comments.getItems().get(0).getComment_id(), reply.getFather_id());

        // delete the reply
        layout(commentList);
        commentList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.i_comment_layout).performClick();
        menu = menuOf(comments);
        assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.d_comment_del).getVisibility());
        menu.getContentView().findViewById(R.id.d_comment_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> comments.getItems().size() == 2);
        for (CommentBean left : comments.getItems()) {
            assertTrue(!"谢谢".equals(left.getContent()));
        }
    }

    /** The comment menu that the adapter keeps while it shows. */
    private static PopupWindow menuOf(DynamicCommentAdapter adapter) throws Exception {
        java.lang.reflect.Field menu = DynamicCommentAdapter.class.getDeclaredField("dynamicCommentManagePw");
        menu.setAccessible(true);
        return (PopupWindow) menu.get(adapter);
    }

    private static void send(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.l_dynamic_comment_content)).setText(text);
        dialog.findViewById(R.id.l_dynamic_comment_submit).performClick();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }
}
