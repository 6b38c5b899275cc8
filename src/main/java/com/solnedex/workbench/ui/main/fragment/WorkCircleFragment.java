package com.solnedex.workbench.ui.main.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.melmemex.tt.network.NetRequest;
import com.melmemex.tt.ui.activity.Dynamic;
import com.melmemex.tt.ui.activity.Notify_;
import com.melmemex.tt.ui.activity.Publish_;
import com.melmemex.tt.widget.dialog.CommentDialog;
import com.melmemex.tt.widget.recyclerView.PtrRecyclerView;
import com.zhy.http.okhttp.callback.StringCallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * The work circle tab of the main screen: the public timeline (pull to refresh, load more), with
 * publishing, comments and the notifications' red dot, as the work circle screen Dynamic shows
 * them. A tap on the tab scrolls back to the newest moment.
 */
@EFragment(resName = "a_dynamic")
public class WorkCircleFragment extends MainBaseFragment implements PtrAdapterBase.LoadFinishCallBack,
        DynamicPtrAdapter.OnCommentListener, CommentDialog.OnCommentListener {

    @ViewById(resName = "i_back")
    ImageView i_back;
    @ViewById(resName = "i_title")
    TextView i_title;
    @ViewById(resName = "i_manage")
    TextView i_manage;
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

    private CommentDialog commentDialog;
    private int commentOuter = -1;
    private int commentInner = -1;

    @AfterViews
    void afterViews() {
        i_back.setVisibility(View.GONE);
        i_title.setText("工作圈");
        i_manage.setText("发布");
        commentDialog = new CommentDialog(getActivity());
        commentDialog.setOnCommentListener(this);
        swipeRefreshLayout.setOnRefreshListener(() -> dynamicPtrAdapter.refresh());
        dynamicPtrAdapter.setItemClickListener(dynamicPtrAdapter);
        dynamicPtrAdapter.setCommentListener(this);
        dynamicPtrAdapter.setLoadFinishCallBack(this);
        dynamicPtrAdapter.refresh();
        a_dynamic_recycler.setAdapter(dynamicPtrAdapter);
        a_dynamic_recycler.setPtrListener(dynamicPtrAdapter);
        a_dynamic_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        NetRequest.getNoticeRedDot(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                UnreadNotify unread = JSON.parseObject(response, UnreadNotify.class);
                if (unread == null || unread.getResult() != 1 || a_dynamic_red_dot == null) {
                    return;
                }
                int count = unread.getComment_unread() + unread.getLike_unread();
                a_dynamic_red_dot.setText(count > 99 ? "99+" : String.valueOf(count));
                a_dynamic_red_dot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onTabClick(int index) {
        if (dynamicPtrAdapter.getItemCount() > 0) {
            a_dynamic_recycler.smoothScrollToPosition(0);
        }
    }

    @Click(resName = {"i_manage", "a_dynamic_notify", "a_dynamic_red_dot", "net_error_btn"})
    void clickEvents(View view) {
        if (view.getId() == R.id.i_manage) {
            AlbumPickAdapter.maxCount = AlbumPickAdapter.MAX_COUNT;
            AlbumPickAdapter.setAlbumArrayList(new ArrayList<SelectedImage>());
            startActivityForResult(new Intent(getActivity(), Publish_.class), Dynamic.PUBLISH);
        } else if (view.getId() == R.id.net_error_btn) {
            dynamicPtrAdapter.refresh();
        } else {
            a_dynamic_red_dot.setVisibility(View.GONE);
            startActivity(new Intent(getActivity(), Notify_.class));
        }
    }

    @OnActivityResult(Dynamic.PUBLISH)
    void onPublished(int resultCode) {
        if (resultCode == Dynamic.PUBLISHED) {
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
        showEmpty(text, true);
    }

    private void showEmpty(String text, boolean isError) {
        boolean empty = dynamicPtrAdapter.getItems().size() == 0;
        loadErrorLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            net_error_iv.setVisibility(isError ? View.VISIBLE : View.GONE);
            net_error_tv.setText(text);
            net_error_btn.setVisibility(isError ? View.VISIBLE : View.GONE);
        }
    }
}
