package com.melmemex.tt.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melmemex.tt.R;
import com.melmemex.tt.adapter.AlbumPickAdapter;
import com.melmemex.tt.adapter.DynamicPtrAdapter;
import com.melmemex.tt.adapter.ptr.PtrAdapterBase;
import com.melmemex.tt.entity.SelectedImage;
import com.melmemex.tt.entity.UnreadNotify;
import com.melmemex.tt.network.NetConfig;
import com.melmemex.tt.network.NetRequest;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.melmemex.tt.widget.dialog.CommentDialog;
import com.melmemex.tt.widget.recyclerView.PtrRecyclerView;
import com.melmemex.tt.widget.recyclerView.itemanimators.RecyclerViewItemAnimator;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 工作圈: the public timeline (pull to refresh, load more at the end), with entries to publish a
 * moment and to the notifications, whose unread count shows as a red dot.
 */
@EActivity(resName = "a_dynamic")
public class Dynamic extends BaseActivity implements PtrAdapterBase.LoadFinishCallBack,
        DynamicPtrAdapter.OnCommentListener, CommentDialog.OnCommentListener {

    public static final int PUBLISH = 1;
    public static final int PUBLISHED = 1001;

    @ViewById(resName = "i_back")
    ImageView i_back;
    @ViewById(resName = "i_title")
    TextView i_title;
    @ViewById(resName = "i_manage")
    TextView i_manage;
    @ViewById(resName = "a_dynamic_notify")
    TextView a_dynamic_notify;
    @ViewById(resName = "a_dynamic_red_dot")
    TextView a_dynamic_red_dot;
    @ViewById(resName = "a_dynamic_recycler")
    PtrRecyclerView a_dynamic_recycler;
    @ViewById(resName = "swipeRefreshLayout")
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(resName = "loadErrorLayout")
    LinearLayout loadErrorLayout;
    @ViewById(resName = "net_error_iv")
    ImageView net_error_iv;
    @ViewById(resName = "net_error_tv")
    TextView net_error_tv;
    @ViewById(resName = "net_error_btn")
    Button net_error_btn;

    @Bean
    DynamicPtrAdapter dynamicPtrAdapter;

    CommentDialog commentDialog;
    private int commentOuter = -1;
    private int commentInner = -1;

    @AfterViews
    public void afterViews() {
        i_back.setVisibility(View.GONE);
        i_title.setText("工作圈");
        i_manage.setText("发布");
        commentDialog = new CommentDialog(this);
        commentDialog.setOnCommentListener(this);

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dynamicPtrAdapter.refresh();
            }
        });

        // The adapter handles its own row clicks (detail, like, comment, delete).
        dynamicPtrAdapter.setItemClickListener(dynamicPtrAdapter);
        dynamicPtrAdapter.setCommentListener(this);
        dynamicPtrAdapter.setLoadFinishCallBack(this);
        dynamicPtrAdapter.refresh();
        a_dynamic_recycler.setAdapter(dynamicPtrAdapter);
        a_dynamic_recycler.setPtrListener(dynamicPtrAdapter);
        a_dynamic_recycler.setItemAnimator(new RecyclerViewItemAnimator());
        a_dynamic_recycler.getItemAnimator().setRemoveDuration(500);
        a_dynamic_recycler.setHasFixedSize(false);
        a_dynamic_recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshRedDot();
    }

    /**
     * Asks for the unread notifications; the dot shows their count, and hides at 0.
     */
    public void refreshRedDot() {
        NetRequest.getNoticeRedDot(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                UnreadNotify unread = JSON.parseObject(response, UnreadNotify.class);
                if (unread == null || unread.getResult() != NetConfig.RESPONSE_CODE_SUCCESS || a_dynamic_red_dot == null) {
                    return;
                }
                int count = unread.getComment_unread() + unread.getLike_unread();
                a_dynamic_red_dot.setText(count > 99 ? "99+" : String.valueOf(count));
                a_dynamic_red_dot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Click(resName = {"i_title", "i_manage", "a_dynamic_notify", "a_dynamic_red_dot", "net_error_btn"})
    public void clickEvents(View view) {
        if (view.getId() == R.id.i_title) {
            if (dynamicPtrAdapter.getItems() != null && dynamicPtrAdapter.getItemCount() > 0) {
                a_dynamic_recycler.smoothScrollToPosition(0);
            }
        } else if (view.getId() == R.id.i_manage) {
            // A new moment starts with an empty album holding only the add-picture cell.
            AlbumPickAdapter.maxCount = AlbumPickAdapter.MAX_COUNT;
            AlbumPickAdapter.setAlbumArrayList(new ArrayList<SelectedImage>());
            startActivityForResult(new Intent(this, Publish_.class), PUBLISH);
        } else if (view.getId() == R.id.a_dynamic_notify || view.getId() == R.id.a_dynamic_red_dot) {
            a_dynamic_red_dot.setVisibility(View.GONE);
            startActivity(new Intent(this, Notify_.class));
        } else if (view.getId() == R.id.net_error_btn) {
            dynamicPtrAdapter.refresh();
        }
    }

    @OnActivityResult(PUBLISH)
    void onPublished(int resultCode) {
        if (resultCode == PUBLISHED) {
            dynamicPtrAdapter.refresh();
        }
    }

    @Override
    public void onComment(int positionOuter, String content, boolean isReply) {
        commentOuter = positionOuter;
        commentInner = -1;
        commentDialog.show(content, false);
    }

    @Override
    public void onCommentReply(int positionOuter, int positionInner, String content, boolean isReply) {
        commentOuter = positionOuter;
        commentInner = positionInner;
        commentDialog.show(content, true);
    }

    @Override
    public void onCommentResponse(int positionOuter) {
        commentDialog.dismiss();
    }

    @Override
    public void onCommentSend(String comment, boolean isReply) {
        if (commentOuter >= 0) {
            dynamicPtrAdapter.commentDynamic(comment, commentOuter, commentInner, isReply);
        }
    }

    @Override
    public void loading(String text, int type) {
        if (type == PtrAdapterBase.TYPE_REFRESH) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void loadFinish(String text, int type) {
        swipeRefreshLayout.setRefreshing(false);
        showEmpty(text, false);
    }

    @Override
    public void loadError(String text, int type) {
        swipeRefreshLayout.setRefreshing(false);
        if (dynamicPtrAdapter.getItems().size() > 0) {
            ToastUtils.showCenter(this, text);
        }
        showEmpty(text, true);
    }

    /**
     * An empty timeline shows the message, with a retry button after an error.
     */
    private void showEmpty(String text, boolean isError) {
        if (dynamicPtrAdapter.getItems().size() == 0) {
            loadErrorLayout.setVisibility(View.VISIBLE);
            net_error_iv.setVisibility(isError ? View.VISIBLE : View.GONE);
            net_error_tv.setText(text);
            net_error_btn.setVisibility(isError ? View.VISIBLE : View.GONE);
        } else {
            loadErrorLayout.setVisibility(View.GONE);
        }
    }
}
