/*
 * Feeds a RecyclerView with one user's moments fetched page by page from the server, and wires
 * each row for liking, opening the detail screen and swipe-to-delete. refresh and loadMore both
 * adjust the shared PageInfo in info and then call getData. getData fetches moments for userInfo,
 * replaces or appends items, and reports progress through setLoadOrRefreshState codes. Row
 * listeners capture the bind-time position, and the like and delete callbacks change items at that
 * index and notify the adapter. userInfo must be set through setUserInfo before any fetch, because
 * getData reads its uid and gid.
 */
package com.melmemex.tt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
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
import com.melmemex.tt.entity.LikerBean;
import com.melmemex.tt.entity.MomentBean;
import com.melmemex.tt.entity.PageInfo;
import com.melmemex.tt.entity.UserInfo;
import com.melmemex.tt.network.NetConfig;
import com.melmemex.tt.network.NetRequest;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.ui.activity.DynamicDetail_;
import com.melmemex.tt.ui.activity.HomePage_;
import com.melmemex.tt.ui.item.HomePageItemView;
import com.melmemex.tt.ui.item.HomePageItemView_;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * description：我的发表列表
 */

@EBean
public class HomePagePtrAdapter extends PtrAdapterBase<MomentBean> {
    /**
     * Injected by AndroidAnnotations with the context the bean was built for. It is used to
     * inflate rows, start activities and load drawables.
     */
    @RootContext
    Context context;

    private static final int MAX_COMMENTS_NUM = 3;
    private static final int MAX_PRAISERS_NUM = 4;

    public static final int MOMENT_PERSONALE = 1005;

    /**
     * Owner of the listed moments. getData passes its uid both as the requesting user and as the
     * target user, so a null value makes every fetch throw.
     */
    UserInfo userInfo;

    /**
     * Paging cursor shared by refresh, loadMore and onCreateViewHolder. Each of them rewrites its
     * page and ids before a request goes out.
     */
    PageInfo info = new PageInfo();
    /**
     * Page size and first page number, copied into info by onCreateViewHolder.
     */
    int rows = 10;
    int page = 0;
    int maxSize = 3;
    int fontSize = 42;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Every new holder resets info to page 0 with 10 rows. loadMore and refresh then overwrite
        // the page before requesting.
        info.setPage(page);
        info.setRows(rows);
        RecyclerView.ViewHolder holder;
        // View type 0 is a moment row. Any other type gets the load-more footer, which
        // onBindFooter handles.
        if (viewType == 0) {
            holder = new ViewWrapper<HomePageItemView>(HomePageItemView_.build(context));
        } else {// footView
            View foot_view = LayoutInflater.from(context).inflate(
                    R.layout.load_more_item, parent, false);
            holder = new PtrAdapterBase.FootViewHolder(foot_view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        // onBindFooter returns true when it has dealt with the footer, so only moment rows reach
        // the cast below.
        if (!onBindFooter(holder, position)) {// footView

            final HomePageItemView view = ((ViewWrapper<HomePageItemView>) holder).getView();
            final MomentBean momentBean = items.get(position);

            //照片的列表
            final DynamicAlbumAdapterNew dynamicAlbumAdapterNew = new DynamicAlbumAdapterNew(context);
            // Sets the like icon from the bound moment's liked flag. The flag must not be null,
            // because setLikeIcon calls equals on it.
            setLikeIcon(items.get(position).getLiked(), view.i_home_page_like_count);
            if (momentBean.getImageUrls() != null) {

                // On finger-up anywhere in the photo grid, opens the detail screen for this row.
                // Returning false lets the grid still receive the touch.
                view.i_home_page_album_recycler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            //进入评论界面
                            Intent intent = new Intent(context, DynamicDetail_.class);
                            intent.putExtra("dynamic_detail", (Serializable) items.get(position));
                            context.startActivity(intent);
                        }
                        return false;
                    }
                });


                view.i_home_page_album_recycler.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams lpLeft = view.l_home_page_left.getLayoutParams();

                ViewGroup.LayoutParams lp = view.i_home_page_album_recycler.getLayoutParams();
                // The grid takes the screen width minus the fixed left column.
                lp.width = (int) (WorkCircleConfig.screen_width_px - lpLeft.width);
                // Each cell is a third of the grid width after removing 12 dp of spacing. For
                // example, a 1080 px screen with a 180 px left column at density 3 gives lp.width
                // 900 and a cell of (900 - 36) / 3 = 288 px.
                int imgHWidth = (int) ((lp.width - WorkCircleConfig.screen_density * 12.0F) / 3.0F);
                int contentWidth = (int) (lp.width - WorkCircleConfig.screen_density * 12.0F);

                int imgCount = momentBean.getImageUrls().size();


                // The grid height is one cell plus 6 dp per row, for one, two or three rows
                // holding up to 3, 6 or 9 images. With the numbers above, a row is 288 + 18 = 306
                // px, so five images give 612 px. With zero images or more than nine, lp.height
                // keeps its previous value.
                if (imgCount > 0 && imgCount <= 3) {//一行照片

                    //这里面得到的imghWidth是dp转px之后的
                    lp.height = (int) (imgHWidth + WorkCircleConfig.screen_density * (4 - 1) * 2);//每一行图片的边距为6
                } else if (imgCount > 3 && imgCount <= 6) {
                    lp.height = (int) (imgHWidth + WorkCircleConfig.screen_density * (4 - 1) * 2) * 2;
                } else if (imgCount > 6 && imgCount <= 9) {
                    lp.height = (int) (imgHWidth + WorkCircleConfig.screen_density * (4 - 1) * 2) * 3;
                }

                view.i_home_page_album_recycler.setLayoutParams(lp);

                // The cell size and image list are set on the album adapter before it is attached,
                // so the first layout uses them.
                dynamicAlbumAdapterNew.setWidthHeight(imgHWidth);
                dynamicAlbumAdapterNew.setAlbumArrayList(momentBean.getImageUrls());

                view.i_home_page_album_recycler.setAdapter(dynamicAlbumAdapterNew);


                //这里设置成3列
                if (imgCount > 0 && imgCount <= 3) {
                    // Every branch uses three columns. With zero images or more than nine, no
                    // layout manager is set here.
                    view.i_home_page_album_recycler.setLayoutManager(new GridLayoutManager(context, 3));
                } else if (imgCount > 3 && imgCount <= 6) {
                    view.i_home_page_album_recycler.setLayoutManager(new GridLayoutManager(context, 3));
                } else if (imgCount > 6 && imgCount <= 9) {
                    view.i_home_page_album_recycler.setLayoutManager(new GridLayoutManager(context, 3));
                }
            } else {
                // A null image list hides the grid entirely rather than leaving an empty gap.
                view.i_home_page_album_recycler.setVisibility(View.GONE);
            }

            //点赞事件
            view.i_home_page_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // The request is sent only when isConnected reports true. Otherwise the tap
                    // does nothing.
                    if (isConnected(context)) {
                        NetRequest.likeOrCancelLike(NetConfig.UID, NetConfig.GID,
                                items.get(position).getMoment_id(), items.get(position),
                                new StringCallback() {
                            // A network failure leaves the moment's like state and count
                            // unchanged.
                            @Override
                            public void onError(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                //获取点赞状态，及点赞数
                                BaseResult result = JSON.parseObject(response, BaseResult.class);
                                if (result != null && result instanceof BaseResult) {
                                    // Only on success is the change mirrored locally. The state
                                    // flips first, then the count, then the liker list, and the
                                    // row is then rebound.
                                    if (result.getResult() == NetConfig.RESPONSE_CODE_SUCCESS) {
                                        //首先要改变点赞状态，再改变点赞数，再改变点赞列表
                                        int likeNum = momentBean.getLike_num();
                                        // "1" means the current user had liked the moment, so this
                                        // branch is the cancel path.
                                        if (items.get(position).getLiked().equals("1")) {
                                            items.get(position).setLiked("0");

                                            // The count is decremented only when positive, so it
                                            // never goes below zero.
                                            if (likeNum > 0) {
                                                items.get(position).setLike_num(likeNum - 1);
                                            }
                                            //移除自己的点赞列表
                                            List<LikerBean> likes = items.get(position).getLikesList();
                                            if (likes != null && likes.size() > 0) {
                                                for (int i = 0; i < likes.size(); i++) {
                                                    UserInfo currentUser = likes.get(i).getUserinfo();
                                                    // The user's entry is matched by the id form
                                                    // UID_GID, with both sides trimmed; for example, UID
                                                    // "12" and GID "3" give "12_3". Only the first match
                                                    // is removed.
                                                    if (currentUser.getId().trim().equals(NetConfig.UID.trim() + "_" + NetConfig.GID.trim())) {
                                                        items.get(position).getLikesList().remove(i);
                                                        break;
                                                    }
                                                }
                                            }

                                        } else {
                                            // The like path builds a local liker from the
                                            // NetConfig user fields, with an empty create time and
                                            // like id, instead of refetching the list from the
                                            // server.
                                            items.get(position).setLiked("1");
                                            items.get(position).setLike_num(likeNum + 1);
                                            //添加当前用户到点赞列表首位
                                            UserInfo myself = new UserInfo();
                                            String uid = NetConfig.UID + "_" + NetConfig.GID;
                                            myself.setId(uid);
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
                                            // A moment with no likers yet has a null list, which
                                            // is created here so the insert cannot throw.
                                            if (items.get(position).getLikesList() == null) {
                                                items.get(position).setLikesList(new ArrayList<LikerBean>());
                                            }
                                            // Inserting at index 0 puts the current user first
                                            // among the likers.
                                            items.get(position).getLikesList().add(0, newLiker);


                                            setLikeIcon(items.get(position).getLiked(), view.i_home_page_like_count);


                                        }

                                        // Rebinding redraws the count, the liker list and, through
                                        // the bind above, the icon for both branches.
                                        notifyItemChanged(position);

                                        v.setEnabled(true);

                                    } else if (result.getResult() == NetConfig.RESPONSE_CODE_LIKE_EXISTED) {
                                        ToastUtils.showByResponseCode(context, result.getResult());
                                    } else if (result.getResult() == NetConfig.RESPONSE_CODE_LIKE_NOT_EXIST) {
                                        ToastUtils.showByResponseCode(context, result.getResult());
                                    } else if (result.getResult() == NetConfig.RESPONSE_CODE_DYNAMIC_NOT_EXIST) {
                                        // The moment no longer exists on the server, so its row is
                                        // dropped locally.
                                        v.setEnabled(true);
                                        ToastUtils.showByResponseCode(context, result.getResult());
                                        //移除当前动态
                                        items.remove(position);
                                        notifyItemRemoved(position);
                                        // Later rows are rebound so that their listeners capture
                                        // their new, shifted positions. Without this, a tap on
                                        // them would act on the wrong item.
                                        notifyItemRangeChanged(position, items.size() - position);
                                    }
                                }


                                v.setEnabled(true);
                            }
                        });
                    }


                }
            });

            //评论点击事件
            view.i_home_page_right_layout.setOnClickListener(new View.OnClickListener() {
                // Opens the detail screen with the whole moment under "dynamic_detail". MomentBean
                // must be Serializable, or this cast throws.
                @Override
                public void onClick(View v) {
                    //进入评论界面
                    Intent intent = new Intent(context, DynamicDetail_.class);
                    intent.putExtra("dynamic_detail", (Serializable) items.get(position));
                    context.startActivity(intent);
                }
            });

            //这里写自己的动态可以左滑删除
            view.i_home_page_right_layout.setOnTouchListener(new View.OnTouchListener() {

                // Touch coordinates are kept per listener, so each row tracks its own gesture
                // between down and up.
                float startX = 0;
                float startY = 0;

                float endX = 0;
                float endY = 0;


                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = event.getX();
                            startY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            endX = event.getX();
                            endY = event.getY();

                            // A leftward move of more than 130 px with less than 200 px of
                            // vertical drift reveals the delete button, and any other release
                            // hides it. For example, down at x=400 and up at x=250 gives -150,
                            // which shows the button.
                            if ((endX - startX) < -130.0F && Math.abs(endY - startY) < 200.0F) {
                                view.i_home_page_delete_btn.setVisibility(View.VISIBLE);
                            } else {
                                view.i_home_page_delete_btn.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            break;
                    }

                    // Returning false leaves the view's own click handling in place.
                    return false;
                }
            });

            //动态左滑后点击删除
            view.i_home_page_delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isConnected(context)) {
                        // Deletion goes by the bind-time position, with the moment id sent to the
                        // server.
                        delDynamic(items.get(position).getMoment_id(), position);
                    }

                }
            });

            view.bind(momentBean);
        }
    }


    /**
     * 删除当前item
     *
     * @param momentId
     * @param position
     */
    public void delDynamic(String momentId, final int position) {

        // The reply removes the row at the position passed in, not by looking up momentId.
        // Whatever sits at that index when the reply arrives is the row dropped.
        NetRequest.delUserDynamic(momentId, new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                // On failure only a toast is shown, and the list stays as it was.
                ToastUtils.showCenter(context, "删除失败");
            }

            @Override
            public void onResponse(String response) {

                // The row is removed only when the server reports success or that the moment is
                // already gone (1006). onError leaves the list unchanged.
                BaseResult result = JSON.parseObject(response, BaseResult.class);
                if (result != null && (result.getResult() == NetConfig.RESPONSE_CODE_SUCCESS || result.getResult() == NetConfig.RESPONSE_CODE_DYNAMIC_NOT_EXIST)) {
                    items.remove(position);
                    notifyItemRemoved(position);
                    // Rows after the removed one are rebound so their captured positions match the
                    // shortened list.
                    notifyItemRangeChanged(position, items.size() - position);
                }

            }
        });
    }

    @Override
    public void loadMore() {
        Log.e("loadMore", "loadMore");

        // Page -1 makes the request rely on the id cursor instead of a page number.
        info.setPage(-1);
        if (items != null && items.size() > 0) {
            // The last loaded moment's id becomes maxId. sinceId keeps whatever the last refresh
            // set. An empty or null list resets both ids to "0".
            info.setMaxId(items.get(items.size() - 1).getMoment_id());
        } else {
            info.setSinceId("0");
            info.setMaxId("0");
        }

        // Type 0 marks a load-more: results are appended, and the footer state codes 0 to 3 apply.
        getData(info, 0);
    }

    @Override
    public void refresh() {

        Log.e("refresh", "refresh");
        // Resets the cursor to the start. Type 1 makes getData clear items once the new moments
        // arrive.
        info.setPage(0);
        info.setSinceId("0");
        info.setMaxId("0");
        getData(info, 1);

    }

    public void getData(final PageInfo info, final int type) {

        // State codes for load-more (type 0) are 1 while loading, 0 when done, 2 when nothing new
        // arrived, and 3 on error. For refresh they are 4 while loading, 6 when done, 7 when
        // empty, and 5 on error.
        if (type == 0) {
            setLoadOrRefreshState(1);
        } else {
            setLoadOrRefreshState(4);
        }

        NetRequest.getUserDynamic(userInfo.getUid(), userInfo.getGid(),
                userInfo.getUid(), info, new StringCallback() {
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
                        try {
                            JSONObject object = JSON.parseObject(response);
                            JSONArray momentsJson = object.getJSONArray("moments");
                            // A missing or empty "moments" array leaves items untouched. A refresh
                            // that returns nothing therefore keeps the old list on screen.
                            if (momentsJson == null
                                    || momentsJson.size() == 0) {
                                if (type == 0) {
                                    setLoadOrRefreshState(2);
                                } else {
                                    setLoadOrRefreshState(7);
                                }
                            } else {
                                // The old list is cleared only on a refresh that brought moments.
                                // Otherwise a null list is created so the appends below cannot
                                // throw.
                                if (type == 1 && items != null) {
                                    items.clear();
                                } else {
                                    if (items == null) {
                                        items = new ArrayList<MomentBean>();
                                    }
                                }
                                for (int i = 0; i < momentsJson.size(); i++) {
                                    // A moment that fails to parse is skipped, and the rest of the
                                    // page is still added.
                                    try {
                                        JSONObject momentJson = momentsJson.getJSONObject(i);
                                        MomentBean momentBean = JSON.parseObject(momentJson.toJSONString(), MomentBean.class);
                                        items.add(momentBean);
                                    } catch (Exception e) {
                                    }
                                }

                                notifyDataSetChanged();

                                if (type == 0) {
                                    setLoadOrRefreshState(0);
                                } else {
                                    setLoadOrRefreshState(6);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing the reply, including a reply that yields
                            // no JSON object, is reported as the error state for the request type.
                            e.printStackTrace();
                            if (type == 0) {
                                setLoadOrRefreshState(3);
                            } else {
                                setLoadOrRefreshState(5);
                            }
                        }
                    }
                });

    }


    /**
     * "0" shows the not-liked drawable, and any other value shows the liked one. Bounds are set to
     * the drawable's minimum size because setCompoundDrawables draws with the drawable's own
     * bounds.
     */
    public void setLikeIcon(String state, TextView iconView) {
        if (state.equals("0")) {
            Drawable drawable1 = context.getResources().getDrawable(
                    R.drawable.ic_like1);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                    drawable1.getMinimumHeight());
            iconView.setCompoundDrawables(drawable1, null, null, null);
        } else {
            Drawable drawable1 = context.getResources().getDrawable(
                    R.drawable.ic_like);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                    drawable1.getMinimumHeight());
            iconView.setCompoundDrawables(drawable1, null, null, null);
        }
    }


    private class PraiseClickableSpan extends ClickableSpan {
        private MomentBean mMoment;
        private UserInfo mUserInfo;
        private int index;


        public PraiseClickableSpan(MomentBean mb, int index) {
            mMoment = mb;
            this.index = index;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            //设置文本是否带下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            mUserInfo = mMoment.getLikesList().get(index).getUserinfo();
            Intent intent = new Intent(context, HomePage_.class);
            intent.putExtra("ui_avatar", mUserInfo.getAvatar());
            intent.putExtra("ui_name", mUserInfo.getName());
            intent.putExtra("ui_orgname", mUserInfo.getOrgname());
            intent.putExtra("ui_phone", mUserInfo.getPhone());
            intent.putExtra("ui", mUserInfo);
            ((Activity) context).startActivityForResult(intent, MOMENT_PERSONALE);
        }
    }
}
