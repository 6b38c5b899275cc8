/*
 * Feeds a RecyclerView with a paged feed of moments fetched from the server, turning each
 * MomentBean into a DynamicItemView with an image grid, a clickable liker line and a nested
 * comment list, plus a footer row for load-more state. refresh and loadMore fill the shared
 * PageInfo cursor and call getData, which parses the JSON reply into the inherited items list and
 * reports progress through setLoadOrRefreshState. Like, delete and comment actions send a request
 * and then patch items in place, removing a row whenever the server says the moment no longer
 * exists. Each row's comment adapter reports back to this adapter through onItemChanged,
 * onItemRemoved and replyComment, and requests for a comment box go out through the
 * OnCommentListener that the screen must set.
 */
package com.melmemex.tt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmemex.tt.R;
import com.melmemex.tt.WorkCircleConfig;
import com.melmemex.tt.adapter.ptr.PtrAdapterBase;
import com.melmemex.tt.entity.BaseResult;
import com.melmemex.tt.entity.CommentBean;
import com.melmemex.tt.entity.LikerBean;
import com.melmemex.tt.entity.MomentBean;
import com.melmemex.tt.entity.PageInfo;
import com.melmemex.tt.entity.UserInfo;
import com.melmemex.tt.network.NetConfig;
import com.melmemex.tt.network.NetRequest;
import com.melmemex.tt.tools.AlbumTool;
import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.MathUtils;
import com.melmemex.tt.tools.NetUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.tools.UMUtils;
import com.melmemex.tt.ui.activity.DynamicDetail_;
import com.melmemex.tt.ui.activity.HomePage_;
import com.melmemex.tt.ui.item.DynamicItemView;
import com.melmemex.tt.ui.item.DynamicItemView_;
import com.melmemex.tt.widget.recyclerView.adapter.RecyclerViewAdapterBase;
import com.melmemex.tt.widget.recyclerView.itemanimators.RecyclerViewItemAnimator;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * AndroidAnnotations generates a subclass of this bean and injects the hosting context into the
 * RootContext field, so the fields are only usable on an instance obtained through that generated
 * class.
 */
@EBean
public class DynamicPtrAdapter extends PtrAdapterBase<MomentBean> implements RecyclerViewAdapterBase.ResponseOnItemManageListener, PtrAdapterBase.ItemClickListener, DynamicCommentAdapterNew.OnCommentListener {


    private static final int MAX_COMMENTS_NUM = 3;
    private static final int MAX_PRAISES_NUM = 4;
    /**
     * Request code for the profile screen that a tapped liker name opens with
     * startActivityForResult.
     */
    public static final int MOMENT_PERSONALE = 1005;
    @RootContext
    Context context;
    int fontSize = 42;
    /**
     * Paging cursor shared by refresh and loadMore; each of them overwrites page, sinceId and
     * maxId before every request, so no earlier state carries over.
     */
    PageInfo info = new PageInfo();
    /**
     * Album layout constants in dp, handed to AlbumTool together with the column count to size
     * each row's image grid.
     */
    private final int ALBUM_ITEM_MARGIN_DP = 1;
    private final int ALBUM_LAYOUT_MARGIN_DP = 10;
    private final int ALBUM_COLUMN = 3;
    int rows = 10;
    int page = 0;
    /**
     * Last position whose comment action was clicked, shared by the comment-count click and
     * replyComment; a second click on the same position flips isShowComment instead of moving it.
     */
    private int historyPosition = 0;
    private boolean isShowComment = false;
    private NotInLayoutOrScrollListener notInLayoutOrScrollListener;
    private OnCommentListener commentListener;

    public NotInLayoutOrScrollListener getNotInLayoutOrScrollListener() {
        return notInLayoutOrScrollListener;
    }

    public void setNotInLayoutOrScrollListener(NotInLayoutOrScrollListener notInLayoutOrScrollListener) {
        this.notInLayoutOrScrollListener = notInLayoutOrScrollListener;
    }

    public OnCommentListener getCommentListener() {
        return commentListener;
    }

    public void setCommentListener(OnCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * View type 0 builds a moment row from the generated DynamicItemView_; any other type is the
     * load-more footer inflated without attaching to the parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            holder = new ViewWrapper<>(DynamicItemView_.build(context));
        } else {
            View foot_view = LayoutInflater.from(context).inflate(R.layout.load_more_item, parent, false);
            holder = new FootViewHolder(foot_view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The base class binds the footer itself and returns true in that case, so only moment
        // rows reach the casts below.
        if (!onBindFooter(holder, position)) {
            final DynamicItemView view = (DynamicItemView) ((ViewWrapper) holder).getView();
            final MomentBean momentBean = items.get(position);
            // The listeners below capture this bind-time index, which is why removals elsewhere
            // also notify the rows after the removed one so they rebind with fresh indexes.
            final int outerPosition = position;
            // Returning false leaves the touch to the inner grid so it still scrolls, while each
            // ACTION_UP on the album opens the detail page.
            view.i_dynamic_album_recycler.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        jumpToDynamicDetail(outerPosition);
                    }
                    return false;
                }
            });

            // A fresh album adapter is built on every bind, so a recycled view never shows a
            // previous moment's images.
            DynamicAlbumAdapterNew albumAdapter = new DynamicAlbumAdapterNew(context);
            if (momentBean.getImageUrls() != null) {
                view.i_dynamic_album_recycler.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp = view.i_dynamic_album_recycler
                        .getLayoutParams();
                // AlbumTool derives the grid's layout parameters from the image count, the margins
                // and the column count; a moment with a null image list hides the grid instead.
                lp = AlbumTool
                        .setAlbumParameter(momentBean.getImageUrls().size(),
                                ALBUM_LAYOUT_MARGIN_DP, ALBUM_ITEM_MARGIN_DP,
                                ALBUM_COLUMN, lp);
                view.i_dynamic_album_recycler.setLayoutParams(lp);
                albumAdapter.setWidthHeight(AlbumTool.IMAGE_WIDTH);
                albumAdapter.setAlbumArrayList(momentBean.getImageUrls());
                view.i_dynamic_album_recycler.setAdapter(albumAdapter);
                view.i_dynamic_album_recycler.setLayoutManager(new GridLayoutManager(context, ALBUM_COLUMN));
                view.i_dynamic_album_recycler.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToDynamicDetail(outerPosition);
                    }
                });
            } else {
                view.i_dynamic_album_recycler.setVisibility(View.GONE);
            }

            // The liker line and the nested comment list are rebuilt on each bind from the
            // moment's current lists, so editing those lists and calling notifyItemChanged is
            // enough to refresh them.
            setLike(momentBean.getLikesList(), view.i_dynamic_liker, momentBean);
            setComment(view.i_dynamic_critics_recycler, new DynamicCommentAdapterNew(context), momentBean, position);
            // Delete, row, comment-count and like clicks are wired only when the inherited
            // itemClickListener is set; otherwise the row just displays.
            if (itemClickListener != null) {
                view.i_dynamic_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion asks for confirmation first and passes no handler for the
                        // cancel button.
                        DialogUtils.confirmDialog(context, "温馨提示", "确定要删除该动态?", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                delDynamic(momentBean.getMoment_id(), position);
                            }
                        }, null);
                    }
                });

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other listeners, the row click reads the holder's current
                        // layout position, so it stays correct after rows above are removed.
                        int pos = holder.getLayoutPosition();
                        jumpToDynamicDetail(pos);
                    }
                });

                view.i_dynamic_comment_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a connection the adapter only reports load state 8 and asks for
                        // no comment box.
                        if (!isConnected(context)) {
                            setLoadOrRefreshState(8);
                        } else {
                            if (historyPosition == outerPosition) {
                                isShowComment = !isShowComment;
                            } else {
                                historyPosition = outerPosition;
                            }
                            if (commentListener != null) {
                                // Asks the host screen to open a comment box for the whole moment
                                // (isReply false) with the given hint text.
                                commentListener.onComment(outerPosition, "说点什么吧...", false);
                            }
                        }
                    }
                });

                view.i_dynamic_like_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!isConnected(context)) {
                            setLoadOrRefreshState(8);
                        } else {
                            UMUtils.reportEvent(context, "moments_agree");
                            // One request toggles the like; the local item is changed only after
                            // the server answers with success.
                            NetRequest.likeOrCancelLike(NetConfig.UID, NetConfig.GID, items.get(position).getMoment_id(), items.get(position), new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {

                                }

                                @Override
                                public void onResponse(String response) {


                                    BaseResult result = com.alibaba.fastjson.JSON.parseObject(response, BaseResult.class);
                                    if (result != null && result instanceof BaseResult) {
                                        Log.e("like", "like  \n" + result.toString());
                                        if (result.getResult() == NetConfig.RESPONSE_CODE_SUCCESS) {

                                            // Worked example: with liked "1" and like_num 5, a
                                            // successful reply sets liked "0", like_num 4 and
                                            // drops the current user's entry; with liked "0" and
                                            // like_num 0 it sets "1", 1 and puts a new entry at
                                            // the head of the list.
                                            int likeNum = momentBean.getLike_num();

                                            if (items.get(position).getLiked().equals("1")) {
                                                items.get(position).setLiked("0");

                                                // like_num is never decremented below zero.
                                                if (likeNum > 0) {
                                                    items.get(position).setLike_num(likeNum - 1);
                                                }

                                                for (int i = 0; i < items.get(position).getLikesList().size(); i++) {
                                                    UserInfo currentUser = items.get(position).getLikesList().get(i).getUserinfo();
                                                    // The current user's liker entry is found by the id
                                                    // built as UID, underscore, GID, trimmed; only the
                                                    // first match is removed.
                                                    if (currentUser != null && currentUser.getId().trim().equals((NetConfig.UID.trim() + "_" + NetConfig.GID.trim()))) {
                                                        items.get(position).getLikesList().remove(i);
                                                        break;
                                                    }
                                                }
                                            } else {

                                                items.get(position).setLiked("1");
                                                items.get(position).setLike_num(likeNum + 1);
                                                // A local UserInfo is assembled from the NetConfig
                                                // fields so the liker line can show the current user
                                                // right away, without reloading the list.
                                                UserInfo myself = new UserInfo();
                                                String id = NetConfig.UID + "_" + NetConfig.GID;
                                                myself.setId(id);
                                                myself.setName(NetConfig.XM);
                                                myself.setGid(NetConfig.GID);

                                                myself.setLeaderPhoneVisibility(1);
                                                myself.setPhone(NetConfig.CHM);
                                                String orgname = NetConfig.JTIDMC;
                                                myself.setOrgname(orgname);
                                                LikerBean newLiker = new LikerBean();
                                                newLiker.setCreate_time("");
                                                newLiker.setLike_id("");
                                                newLiker.setUserinfo(myself);
                                                // A moment with no likes may carry a null list, so
                                                // one is created before the new liker is inserted at
                                                // index 0.
                                                if (items.get(position).getLikesList() == null) {
                                                    items.get(position).setLikesList(new ArrayList<LikerBean>());
                                                }
                                                items.get(position).getLikesList().add(0, newLiker);
                                            }
                                            // notifyItemChanged rebinds the row and redraws the
                                            // liker line; the icon is also set directly so the
                                            // visible view changes at once.
                                            notifyItemChanged(position);



                                            setLikeIcon(items.get(position).getLiked(), view.i_dynamic_like_count);


                                        } else if (result.getResult() == NetConfig.RESPONSE_CODE_DYNAMIC_NOT_EXIST) {
                                            // The moment is gone on the server, so its row is
                                            // removed and the rows after it rebind with shifted
                                            // indexes; the range notify is skipped when it was the
                                            // last row.
                                            ToastUtils.showByResponseCode(context, result.getResult());
                                            items.remove(position);
                                            notifyItemRemoved(position);
                                            if (position < items.size()) {
                                                notifyItemRangeChanged(position, items.size() - position);
                                            }
                                        } else if (result.getResult() == NetConfig.RESPONSE_CODE_LIKE_EXISTED) {
                                            ToastUtils.showByResponseCode(context, result.getResult());
                                        } else if (result.getResult() == NetConfig.RESPONSE_CODE_LIKE_NOT_EXIST) {
                                            ToastUtils.showByResponseCode(context, result.getResult());
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }

            // The item view fills its remaining fields from the bean after all listeners are in
            // place.
            view.bind(momentBean, context, position);
        }
    }

    /**
     * "0" shows the ic_like1 drawable and any other value shows ic_like; liked must not be null
     * here.
     */
    public void setLikeIcon(String liked, TextView likeView) {
        if (liked.equals("0")) {

            Drawable drawable1 = context.getResources().getDrawable(R.drawable.ic_like1);
            // setCompoundDrawables draws with the drawable's own bounds, so without setting them
            // to its minimum size the icon would have empty bounds and not appear.
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            likeView.setCompoundDrawables(drawable1, null, null, null);

        } else {
            Drawable drawable1 = context.getResources().getDrawable(R.drawable.ic_like);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            likeView.setCompoundDrawables(drawable1, null, null, null);
        }
    }

    /**
     * The whole MomentBean travels as the "dynamic_detail" extra; putExtra has no Object overload,
     * so this compiles only because MomentBean is Serializable or Parcelable.
     */
    private void jumpToDynamicDetail(int position) {
        // 跳转详情页面
        Intent intent = new Intent(context, DynamicDetail_.class);

        intent.putExtra("dynamic_detail", items.get(position));
        context.startActivity(intent);
    }


    /**
     * Called by a row's comment adapter after its comments change; rebinding the outer row
     * rebuilds that nested list from the bean.
     */
    @Override
    public void onItemChanged(int positionOuter, int size) {
        if (items.get(positionOuter).getCommentsList().size() > 0) {
        }
        notifyItemChanged(positionOuter);
    }

    @Override
    public void onItemInserted(int position, int size) {

    }

    /**
     * A comment adapter uses inner position -1000 to mean the whole moment; any other value is the
     * index of a single comment to drop.
     */
    @Override
    public void onItemRemoved(int positionOuter, int position) {
        if (position == -1000) {// 删除整条动态
            items.remove(positionOuter);
            notifyItemRemoved(positionOuter);
            if (positionOuter < items.size()) {
                notifyItemRangeChanged(positionOuter, items.size() - positionOuter);
            }
        } else {
            // Drops the comment count by one and removes the comment at that index, then rebinds
            // the row; the index must be within the moment's comment list.
            items.get(positionOuter).setComment_num(items.get(positionOuter).getComment_num() - 1);
            items.get(positionOuter).getCommentsList().remove(position);
            notifyItemChanged(positionOuter);
        }

    }


    /**
     * Cursor paging: page -1 with maxId set to the last loaded moment's id asks for moments after
     * it; an empty list falls back to "0" cursors like a refresh. sinceId is left as the last
     * refresh set it.
     */
    @Override
    public void loadMore() {
        info.setPage(-1);
        if (items != null && items.size() > 0) {
            info.setMaxId(items.get(items.size() - 1).getMoment_id());
        } else {
            info.setSinceId("0");
            info.setMaxId("0");
        }
        getData(info, 0);
    }

    /**
     * Resets the cursor to the first page; getData with type 1 then replaces items rather than
     * appending.
     */
    @Override
    public void refresh() {
        info.setPage(0);
        info.setSinceId("0");
        info.setMaxId("0");
        getData(info, 1);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemSubViewClick(View view, int position) {

    }

    /**
     * @param info
     * @param type 0：上拉加载更多，1：下拉刷新
     */
    public void getData(PageInfo info, final int type) {

        // Each branch reports its outcome through setLoadOrRefreshState: 8 without network, 1 or 4
        // when the request starts, 3 or 5 on error, 2 or 7 on an empty page, 0 or 6 on success,
        // the first value of each pair for load-more and the second for refresh.
        if (!isConnected(context)) {// 判断网络是否连接
            setLoadOrRefreshState(8);
        } else {
            if (type == 0) {// 加载更多
                setLoadOrRefreshState(1);
            } else {
                setLoadOrRefreshState(4);
            }
            // 请求数据
            NetRequest.getAllDynamic(info, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    if (type == 0) {
                        setLoadOrRefreshState(3);
                    } else {
                        setLoadOrRefreshState(5);
                    }
                }

                @Override
                public void onResponse(String response) {
                    // The inherited list can still be null before the first response, so it is
                    // created here before any add.
                    if (items == null) {
                        items = new ArrayList<>();
                    }

                    try {
                        JSONObject resultObject = JSON.parseObject(response);
                        JSONArray momentsJson = resultObject.getJSONArray("moments");
                        // A missing or empty "moments" array leaves items untouched, so an empty
                        // refresh keeps the rows already shown.
                        if (momentsJson == null || momentsJson.size() == 0) {
                            if (type == 0) {
                                setLoadOrRefreshState(2);
                            } else {
                                setLoadOrRefreshState(7);
                            }
                        } else {

                            // Items are cleared only once a refresh has returned data, so the list
                            // is never left blank while waiting.
                            if (type == 1 && items != null) {
                                items.clear();
                            }

                            for (int i = 0; i < momentsJson.size(); i++) {
                                // Each moment is parsed on its own; one that fails to map onto
                                // MomentBean is skipped and the rest of the page is still added.
                                try {
                                    JSONObject moment = momentsJson.getJSONObject(i);
                                    MomentBean momentBean = com.alibaba.fastjson.JSON.parseObject(moment.toJSONString(), MomentBean.class);
                                    items.add(momentBean);
                                } catch (Exception e) {
                                }
                            }

                            if (type == 0) {
                                setLoadOrRefreshState(0);
                            } else {
                                setLoadOrRefreshState(6);
                            }

                            // A full data-set notify follows because a refresh may have replaced
                            // every row.
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        if (type == 0) {
                            setLoadOrRefreshState(3);
                        } else {
                            setLoadOrRefreshState(5);
                        }
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Binds one row's comment list; the outer position and moment id let the comment adapter
     * report back to this adapter, which receives both its item-change and comment callbacks.
     */
    public void setComment(RecyclerView recyclerView, DynamicCommentAdapterNew adapter, MomentBean momentBean, int outerPosition) {
        if (momentBean.getCommentsList() != null) {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setPositionOuter(outerPosition);
            adapter.setDynamicId(momentBean.getMoment_id());
            // The cast requires the bean's comment list to be an ArrayList; a null list hides the
            // nested view instead.
            adapter.setItems((ArrayList<CommentBean>) momentBean.getCommentsList());
            adapter.setResponseOnItemManageListener(this);
            adapter.notifyDataSetChanged();
            adapter.setOnCommentListener(this);
            int i = (int) (WorkCircleConfig.screen_width_px - WorkCircleConfig.screen_density * 20);
            ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            recyclerView.setLayoutParams(lp);
            recyclerView
                    .setItemAnimator(new RecyclerViewItemAnimator());
            // A one-column GridLayoutManager stacks comments vertically, and the item animator
            // spends 1000 ms on each removal.
            recyclerView.getItemAnimator().setRemoveDuration(1000);
            recyclerView
                    .setAdapter(adapter);
            recyclerView
                    .setLayoutManager(new GridLayoutManager(context, 1));
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the liker line as a spanned string: at most MAX_PRAISES_NUM names, each a clickable
     * span, separated by "、", and a count suffix when the total is larger.
     */
    public void setLike(List<LikerBean> likes, TextView likerView, MomentBean momentBean) {
        if (likes != null && likes.size() > 0) {
            likerView.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.clearSpans();
            int len;
            // Worked example: six likers give len 4, so four names and three separators are
            // appended; likers with a null UserInfo are skipped, and then no separator is added
            // for them.
            if (likes.size() > MAX_PRAISES_NUM) {
                len = MAX_PRAISES_NUM;
            } else {
                len = likes.size();
            }
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorLink)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(1f), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            for (int i = 0; i < len; i++) {
                UserInfo userInfo = likes.get(i).getUserinfo();
                if (userInfo != null) {
                    ssb.append(userInfo.getName());
                    // Each name's spans cover exactly its own characters, from the builder's
                    // length minus the name length to the current end.
                    ssb.setSpan(new PraiseClickableSpan(momentBean, i), ssb.length()
                                    - (userInfo.getName()).length(), ssb.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new RelativeSizeSpan(1f), ssb.length()
                                    - (userInfo.getName()).length(), ssb.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorLink)), ssb.length()
                                    - (userInfo.getName()).length(), ssb.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (i != len - 1) {
                        ssb.append("、");
                        ssb.setSpan(new RelativeSizeSpan(1f), ssb.length() - 1,
                                ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorLink)), ssb.length() - 1,
                                ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            // The suffix is a space, "等", the count and five more characters, so it is 7
            // characters plus the count's digits; with like_num 12 and positionCount 2 the color
            // and size spans cover the last 9 characters. The check uses like_num, not the list
            // size.
            if (momentBean.getLike_num() > MAX_PRAISES_NUM) {
                int positionCount = MathUtils.getDigitCount(momentBean.getLike_num());
                // 空格、“等”和“人觉得很赞”共7个字符，再加上数字的位数
                ssb.append(" 等" + momentBean.getLike_num() + "人觉得很赞");
                ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorLink)), ssb.length() - (7 + ((positionCount))),
                        ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new RelativeSizeSpan(1f), ssb.length() - (7 + ((positionCount))),
                        ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            likerView.setText(ssb);
            // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan names.
            likerView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            likerView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a new comment on the moment at outerPosition, or with isReply true a reply to the
     * comment at position inside it; the text must not be blank after trimming.
     */
    public void commentDynamic(final String commentContent, final int outerPosition, final int position, final boolean isReply) {
        if (!isConnected(context)) {// 判断网络是否连接
            setLoadOrRefreshState(8);
        } else {
            if (commentContent.trim().equals("")) {
                ToastUtils.showCenter(context, "说点什么吧...");
            } else {
                CommentBean commentBean = new CommentBean();
                commentBean.setContent(commentContent);
                commentBean.setMoment_id(items.get(outerPosition).getMoment_id());
                // The owner id is always the moment author's; only the parent ids differ between a
                // reply and a top-level comment.
                commentBean.setOwner_id(items.get(outerPosition).getUserinfo().getId());
                if (isReply) {// 是去回复别人的评论
                    // A reply points at the chosen comment and its author, while a top-level
                    // comment uses the moment itself and its author as parent.
                    commentBean.setFather_id(items.get(outerPosition).getCommentsList().get(position).getComment_id());
                    commentBean.setFather_owner_id(items.get(outerPosition).getCommentsList().get(position).getOwner_id());
                } else {
                    commentBean.setFather_id(items.get(outerPosition).getMoment_id());
                    commentBean.setFather_owner_id(items.get(outerPosition).getUserinfo().getId());
                }
                UMUtils.reportEvent(context, "moments_Addcomment");
                NetRequest.addDynamicComment(NetConfig.UID, NetConfig.GID, commentBean, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The listener also hears back on a network error, so the host can end its
                        // comment input whether or not the request worked.
                        if (commentListener != null) {
                            commentListener.onCommentResponse(outerPosition);
                        }
                        Log.e("addDynamicComment", "addDynamicComment    onError    " + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {

                        BaseResult result = com.alibaba.fastjson.JSON.parseObject(response, BaseResult.class);
                        if (result != null && result instanceof BaseResult) {
                            if (result.getResult() == NetConfig.RESPONSE_CODE_SUCCESS) {
                                // Success reloads the list from the first page so the new comment
                                // appears with server data, and this resets the paging cursor.
                                refresh();// 刷新列表
                                if (commentListener != null) {
                                    commentListener.onCommentResponse(outerPosition);
                                }
                                return;
                            } else if (result.getResult() == NetConfig.RESPONSE_CODE_DYNAMIC_NOT_EXIST) {
                                ToastUtils.showByResponseCode(context, result.getResult());
                                // A moment that no longer exists is removed locally, like in the
                                // like and delete paths, and the listener is not called in this
                                // case.
                                items.remove(outerPosition);
                                notifyItemRemoved(outerPosition);
                                if (outerPosition < items.size()) {
                                    notifyItemRangeChanged(outerPosition, items.size() - outerPosition);
                                }
                                return;
                            } else if (result.getResult() == NetConfig.RESPONSE_CODE_COMMENT_NOT_EXIST) {
                                ToastUtils.showByResponseCode(context, result.getResult());
                                // When the replied-to comment is gone, the list is reloaded to
                                // drop it and the host is notified as on success.
                                refresh();// 刷新列表
                                if (commentListener != null) {
                                    commentListener.onCommentResponse(outerPosition);
                                }
                                return;
                            }
                        }
                        // Only results not handled above, or a reply that cannot be parsed, reach
                        // this log line.
                        Log.e("addDynamicComment", "addDynamicComment    onResponse    " + response);
                    }
                });
            }
        }
    }

    /**
     * Deletes a moment on the server and, on success or when it is already gone, removes the row
     * at the bind-time position passed in.
     */
    public void delDynamic(String momentId, final int position) {
        // 判断联网
        if (!NetUtils.isConnected(context)) {
            // Unlike the other checks, this one uses NetUtils directly and returns early after
            // reporting state 8.
            setLoadOrRefreshState(8);
            return;
        }

        NetRequest.delUserDynamic(momentId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showCenter(context, "删除失败");
            }

            @Override
            public void onResponse(String response) {
                BaseResult result = com.alibaba.fastjson.JSON.parseObject(response, BaseResult.class);
                if (result != null && result instanceof BaseResult) {
                    if (result.getResult() == NetConfig.RESPONSE_CODE_SUCCESS) {
                        items.remove(position);
                        notifyItemRemoved(position);
                        if (position < items.size()) {
                            notifyItemRangeChanged(position, items.size() - position);
                        }
                    } else if (result.getResult() == NetConfig.RESPONSE_CODE_DYNAMIC_NOT_EXIST) {
                        ToastUtils.showCenter(context, "动态已经被删除");
                        items.remove(position);
                        notifyItemRemoved(position);
                        if (position < items.size()) {
                            notifyItemRangeChanged(position, items.size() - position);
                        }
                    }
                }
            }
        });
    }

    /**
     * Called by a row's comment adapter when a comment is tapped; the hint "回复 @" plus the
     * commenter's name is passed up so the host can open a reply box for that comment.
     */
    @Override
    public void replyComment(int outerPosition, int position, boolean isReply) {
        // Shares historyPosition with the comment-count click, but compares it with the inner
        // comment index rather than the row position.
        if (historyPosition == position) {
            isShowComment = !isShowComment;
        } else {
            historyPosition = position;
        }
        if (commentListener != null) {
            commentListener.onCommentReply(outerPosition, position, "回复 @" + items.get(outerPosition).getCommentsList().get(position).getUserinfo().getName(), isReply);
        }
    }

    @Override
    public void delComment(int outerPosition, int position, boolean isReply) {

    }

    /**
     * The adapter only stores this listener; nothing shown here calls its single method.
     */
    public interface NotInLayoutOrScrollListener {
        boolean assertNotInLayoutOrScroll();
    }

    /**
     * Implemented by the host screen: onComment asks for a box for a new comment, onCommentReply
     * for a reply with its hint, and onCommentResponse follows a finished comment request.
     */
    public interface OnCommentListener {
        void onComment(int positionOuter, String content, boolean isReply);

        void onCommentResponse(int positionOuter);

        void onCommentReply(int positionOuter, int positionInner, String content, boolean isReply);
    }

    /**
     * Clickable span for one liker name that opens that liker's home page; it keeps the moment and
     * the liker's index rather than the UserInfo.
     */
    private class PraiseClickableSpan extends ClickableSpan {
        private UserInfo mUserInfo;
        private MomentBean mMoment;
        private int index;


        public PraiseClickableSpan(MomentBean mb, int index) {
            mMoment = mb;
            this.index = index;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Uses the paint's link color and drops the underline so names look colored but not
            // underlined.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // The liker is read when the span is tapped, so the index must still be valid in the
            // moment's current liker list at that moment.
            mUserInfo = mMoment.getLikesList().get(index).getUserinfo();

            // 点击后进入当前人信息主界面

            Intent intent = new Intent(context, HomePage_.class);

            // Passes the profile fields as separate extras and the whole UserInfo under "ui"; the
            // cast below requires the root context to be an Activity.
            intent.putExtra("ui_avatar", mUserInfo.getAvatar());
            intent.putExtra("ui_name", mUserInfo.getName());
            intent.putExtra("ui_orgname", mUserInfo.getOrgname());
            intent.putExtra("ui_phone", mUserInfo.getPhone());
            intent.putExtra("ui", mUserInfo);

            ((Activity) context).startActivityForResult(intent, MOMENT_PERSONALE);

        }
    }// end inner class

}
