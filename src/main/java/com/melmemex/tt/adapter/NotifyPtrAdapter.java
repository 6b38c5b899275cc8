/*
 * Feeds a pull-to-refresh list of comment and like notifications, paging them from the server
 * through NetRequest.getNotify and binding each one to a NotifyView. View type 0 is a notification
 * row and any other type is the load-more footer. refresh empties the rows and asks for the first
 * page with since and max ids of "0", while loadMore sends the id of the last row's like or
 * comment as the max id. getData reports progress through setLoadOrRefreshState, then appends or
 * replaces items and redraws. Tapping a row opens DynamicDetail for its moment; tapping the
 * avatar, nickname or moment image opens HomePage for a user.
 */
package com.melmemex.tt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melmemex.tt.R;
import com.melmemex.tt.adapter.ptr.PtrAdapterBase;
import com.melmemex.tt.entity.NotifyBean;
import com.melmemex.tt.entity.NotifyListResult;
import com.melmemex.tt.entity.PageInfo;
import com.melmemex.tt.entity.UserInfo;
import com.melmemex.tt.network.NetRequest;
import com.melmemex.tt.ui.activity.DynamicDetail_;
import com.melmemex.tt.ui.activity.HomePage_;
import com.melmemex.tt.ui.item.NotifyView;
import com.melmemex.tt.ui.item.NotifyView_;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 未读提醒适配器
 */

@EBean
public class NotifyPtrAdapter extends PtrAdapterBase<NotifyBean> {

    /**
     * Types 1 to 3 carry a comment and type 4 carries a like; this decides which user and which id
     * are read from a notification.
     */
    public static final int COMMENT_FOR_MY_MOMENT=1;
    public static final int COMMENT_FOR_COMMENT_IN_MY_MOMENT=2;
    public static final int COMMENT_FOR_MY_COMMENT=3;
    public static final int LIKE_FOR_MY_MOMENT=4;
    public static final int MOMENT_MAX_LINE=2;

    public static final String UNREAD="unread";

    @RootContext
    Context context;

    /**
     * Set by callers; refresh clears the visible rows at once only when this is 0.
     */
    private int position=0;

    PageInfo info=new PageInfo();

    int rows=10;

    int page=0;

    /**
     * Passed to getNotify on every load or refresh.
     */
    private boolean isUnread=true;

    public boolean isUnread() {
        return isUnread;
    }

    public void setUnread(boolean unread) {
        isUnread = unread;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any viewType other than 0 gets the footer inflated from load_more_item.
        if (viewType==0){
            holder = new ViewWrapper<>(NotifyView_.build(context));
        }else{
            View foot_view= LayoutInflater.from(context).inflate(R.layout.load_more_item,parent,false);
            holder=new FootViewHolder(foot_view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only when onBindFooter returns false is the position treated as an index into items.
        if (!onBindFooter(holder, position)){

            final NotifyBean notify = items.get(position);

            final NotifyView view = ((ViewWrapper<NotifyView>)holder).getView();

            view.i_notify_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The user comes from the comment when there is one and falls back to the
                    // like's user.
                    UserInfo ui=notify.getComment()!=null?notify.getComment().getUserinfo():null;
                    if (ui==null){
                        ui=notify.getLike().getUserinfo();
                    }
                    if (ui!=null){
                        // The detail screen is started for result with request code 1005 from the
                        // Activity root context, and it carries the moment, the row position and
                        // "comment" as src.
                        Intent intent=new Intent(context,DynamicDetail_.class);
                        intent.putExtra("dynamic_detail", notify.getMoment());
                        intent.putExtra("position", position);
                        intent.putExtra("src", "comment");

                            // Types 1, 2 and 3 pass the commenter and the comment itself; likes
                            // (type 4) pass neither.
                            if (notify.getNotify_type()<LIKE_FOR_MY_MOMENT&&notify.getNotify_type()>0) {
                                intent.putExtra("user_info", notify.getComment().getUserinfo());
                                intent.putExtra("comment", notify.getComment());
                            }

                        // Extras for the related comment are added only when the view reports that
                        // the notification is comment-related.
                        if (view.isCommentRelated()) {
                            intent.putExtra("related_comment", view.getReplyName());
                            intent.putExtra("related_comment", notify.getComment());
                        }
                        ((Activity)context).startActivityForResult(intent, 1005);
                    }
                    else{
                        Toast.makeText(context,"当前用户信息无法获取",Toast.LENGTH_SHORT).show();
                    }
                }
            });



            View.OnClickListener clickListener=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfo ui=null;
                    // Comment types take the commenter and type 4 takes the liker; any other type
                    // leaves ui null and shows the toast.
                    if (notify.getNotify_type()==COMMENT_FOR_MY_MOMENT||
                            notify.getNotify_type()==COMMENT_FOR_MY_COMMENT||
                            notify.getNotify_type()==COMMENT_FOR_COMMENT_IN_MY_MOMENT){

                        ui=notify.getComment().getUserinfo();
                    }else if(notify.getNotify_type()==LIKE_FOR_MY_MOMENT){

                        ui=notify.getLike().getUserinfo();
                    }


                    if (ui!=null){
                        Intent intent=new Intent(context,HomePage_.class);
                        intent.putExtra("ui_avatar",ui.getAvatar());
                        intent.putExtra("ui_name",ui.getName());
                        intent.putExtra("ui_orgname",ui.getOrgname());
                        intent.putExtra("ui_phone",ui.getPhone());
                        intent.putExtra("ui",ui);
                        context.startActivity(intent);
                    }
                    else{
                        Toast.makeText(context,"当前用户信息无法获取",Toast.LENGTH_SHORT).show();
                    }
                }
            };

            // Avatar and nickname share one listener, so both open the same person's home page.
            view.i_notify_n_head.setOnClickListener(clickListener);
            view.i_notify_n_nick.setOnClickListener(clickListener);

            view.i_notify_ned_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The moment image opens the home page of the moment's author, not of the
                    // person who commented or liked.
                    UserInfo ui=notify.getMoment().getUserinfo();
                    if (ui!=null){
                        Intent intent=new Intent(context,HomePage_.class);
                        intent.putExtra("ui_avatar",ui.getAvatar());
                        intent.putExtra("ui_name",ui.getName());
                        intent.putExtra("ui_orgname",ui.getOrgname());
                        intent.putExtra("ui_phone",ui.getPhone());
                        intent.putExtra("ui",ui);
                        context.startActivity(intent);
                    }
                    else {
                        Toast.makeText(context,"当前用户信息无法获取",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            view.bind(notify);
        }


    }



    @Override
    public void loadMore() {
        Log.e("loadMore","loadMore");
        // Builds a fresh PageInfo for each request instead of reusing the info field.
        PageInfo info=new PageInfo();
        // With rows present, page is -1 and the max id is taken from the last row; with none, both
        // ids are "0", the same request refresh sends.
        if (items!=null&&items.size()>0){
            info.setPage(-1);
            setMaxId(info);
        }else {
            info.setSinceId("0");
            info.setMaxId("0");
        }
        getData(0,isUnread,info);
    }

    @Override
    public void refresh() {
        Log.e("refresh","refresh");
        // Clearing and redrawing before the request makes the old rows disappear while position 0
        // waits for its response.
        if (position==0){
            items.clear();
            notifyDataSetChanged();
        }
        PageInfo info=new PageInfo();
        // Both branches send ids of "0"; the only difference is that a non-empty list is emptied
        // first.
        if (items!=null&&items.size()>0){
            items.clear();
            info.setSinceId("0");
            info.setMaxId("0");
        }else {
            info.setSinceId("0");
            info.setMaxId("0");
        }

        getData(1,isUnread,info);
    }

    private void setSinceId(PageInfo info) {
        NotifyBean notify=items.get(0);
        if (notify.getNotify_type()==LIKE_FOR_MY_MOMENT)
            info.setSinceId(notify.getLike().getLike_id());
        else
            info.setSinceId(notify.getComment().getComment_id());
    }

    private void setMaxId(PageInfo info) {
        // Takes the last row's like id for type 4 and its comment id for any other type, for
        // example a comment at the end of the list sends that comment's id as the max id.
        NotifyBean notify=items.get(items.size()-1);
        if (notify.getNotify_type()==LIKE_FOR_MY_MOMENT)
            info.setMaxId(notify.getLike().getLike_id());
        else
            info.setMaxId(notify.getComment().getComment_id());
    }

    // type 0: load more, otherwise refresh
    public void getData(final int type, final boolean isUnread, PageInfo info) {

        // Start states are 1 for load more and 4 for refresh.
        if (type==0)
            setLoadOrRefreshState(1);
        else
            setLoadOrRefreshState(4);

        NetRequest.getNotify(isUnread,info, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On failure, load more reports state 3 and refresh reports state 5; items are
                // left unchanged.
                Log.e("getNotify", "getNotify" + "    onError " + e.toString());
                if (type==0)
                    setLoadOrRefreshState(3);
                else
                    setLoadOrRefreshState(5);
            }

            @Override
            public void onResponse(String response) {
                Log.e("getData", "getData" + "    onResponse " + response);

                // A response that fastjson parses to null is handled like a failure further down.
                NotifyListResult notifyListResult= JSON.parseObject(response,NotifyListResult.class);

                if (notifyListResult!=null){
                    if (notifyListResult.getNotifyList()!=null&&notifyListResult.getNotifyList().size()>0){
                        // Load more appends the page and reports 1; refresh replaces the whole
                        // list with the page and reports 6.
                        if (type==0){
                            items.addAll(notifyListResult.getNotifyList());
                            setLoadOrRefreshState(1);
                        }else{
                            items.clear();
                            items.addAll(notifyListResult.getNotifyList());
                            setLoadOrRefreshState(6);
                        }
                        notifyDataSetChanged();
                    }else{
                        // An empty or missing list reports 2 for load more and 7 for refresh,
                        // without touching items.
                        if (type==0)
                            setLoadOrRefreshState(2);
                        else
                            setLoadOrRefreshState(7);

                    }
                }else {
                    if (type==0)
                        setLoadOrRefreshState(3);
                    else
                        setLoadOrRefreshState(5);
                    // Redraws even though items were not changed, so any rows cleared before the
                    // request are reflected.
                    notifyDataSetChanged();
                }
            }
        });
    }


}
