/*
 * Shows one moment passed in by intent: the author header, its text, an image grid, a tappable
 * list of likers and a comment list run by DynamicCommentAdapter. afterViews reads the MomentBean,
 * fills the header and calls updateUi, which requests the likers and starts the comment adapter's
 * refresh. Like and comment requests go through NetRequest with StringCallback; on success they
 * change momentBean in place and redraw the count labels, and adapter callbacks such as
 * onRefreshed, onItemInserted and onItemRemoved keep momentBean's counts in step with the list.
 * positionClicked carries the index of the comment being replied to from replyComment or
 * onRefreshed into onCommentSend, and a moment-not-exist response closes the screen.
 */
package com.melmemex.tt.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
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
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.R;
import com.melmemex.tt.adapter.DynamicAlbumAdapter;
import com.melmemex.tt.adapter.DynamicCommentAdapter;
import com.melmemex.tt.entity.BaseResult;
import com.melmemex.tt.entity.CommentBean;
import com.melmemex.tt.entity.CommentListResult;
import com.melmemex.tt.entity.LikerBean;
import com.melmemex.tt.entity.LikerListResult;
import com.melmemex.tt.entity.MomentBean;
import com.melmemex.tt.entity.PageInfo;
import com.melmemex.tt.entity.UserInfo;
import com.melmemex.tt.network.NetConfig;
import com.melmemex.tt.network.NetRequest;
import com.melmemex.tt.tools.AlbumTool;
import com.melmemex.tt.tools.HeadCreateUtils;
import com.melmemex.tt.tools.ImageUtils;
import com.melmemex.tt.tools.MathUtils;
import com.melmemex.tt.tools.TimeFormatTool;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.tools.UMUtils;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.melmemex.tt.ui.listener.AppBarStateChangeListener;
import com.melmemex.tt.widget.dialog.CommentDialog;
import com.melmemex.tt.widget.fresco.FrescoImageView;
import com.melmemex.tt.widget.recyclerView.adapter.RecyclerViewAdapterBase;
import com.melmemex.tt.widget.recyclerView.itemanimators.RecyclerViewItemAnimator;
import com.melmemex.tt.widget.recyclerView.itemanimators.SlideInOutRightItemAnimator;
import com.melmemex.tt.widget.textView.ExpandableTextView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "a_dynamic_detail")
public class DynamicDetail extends BaseActivity implements RecyclerViewAdapterBase.LoadFinishCallBack,
        DynamicCommentAdapter.OnCommentListener, CommentDialog.OnCommentListener, RecyclerViewAdapterBase.ResponseOnItemManageListener {

    public static final String TAG = "detailactivity";

    /**
     * Required intent extra holding a Serializable MomentBean; afterViews dereferences it without
     * a null check, so every caller must supply it.
     */
    public static final String DYNAMIC_DETAIL = "dynamic_detail";
    /**
     * Optional intent extra holding a CommentBean; when present, onRefreshed scrolls to that
     * comment and opens the reply dialog for it once.
     */
    public static final String RELATED_COMMENT = "related_comment";
    public static final String IME_TYPE = "ime_type";
    public static final boolean IS_COMMENT_RELATED = false;
    public static final int PAGE_COMMENT = 1;
    public static final int PAGE_LIKE = 2;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_COMMENT_FIRST = 2;
    public static final int TYPE_COMMENT = 4;
    public static final int TYPE_LIKE = 8;
    public static final String SHARE_OFFLINE = "http://share.example/ecircle/share.html?";
    /**
     * Request code used for every launch of HomePage_ from the author header and from liker names.
     */
    public static final int MOMENT_PERSONAL = 1005;
    public static final String COMPANY = "Company";
    public final static String DELETE_MOMENT = "delete_moment";
    public static final String USER_INFO = "user_info";
    public static final String MOMENT = "moment";
    public static final String MOMENT_ID = "moment_id";
    public static final String POSITION = "position";
    public static final int MAX_NUM = 2000;
    public static final int DURATION = 250;
    /**
     * Cap on the number of liker names setLike renders, and the like count above which it appends
     * the "等N人" suffix.
     */
    private static final int MAX_COMMENTS_NUM = 3;
    private static final int MAX_LIKER_NUM = 100000;
    /**
     * Passed to AlbumTool in dp to size the image grid; ALBUM_COLUMN is also the span count of its
     * GridLayoutManager.
     */
    private final int ALBUM_ITEM_MARGIN_DP = 1;
    private final int ALBUM_LAYOUT_MARGIN_DP = 10;
    private final int ALBUM_COLUMN = 3;

    @ViewById(resName = "a_detail_avatar")
    SimpleDraweeView a_detail_avatar;
    @ViewById(resName = "a_detail_nick")
    TextView a_detail_nick;
    @ViewById(resName = "a_detail_department")
    TextView a_detail_department;
    @ViewById(resName = "a_detail_create_time")
    TextView a_detail_create_time;
    @ViewById(resName = "a_detail_content")
    ExpandableTextView a_detail_content;
    @ViewById(resName = "a_detail_album_recycler")
    RecyclerView a_detail_album_recycler;
    @ViewById(resName = "a_detail_liker")
    TextView a_detail_liker;
    @ViewById(resName = "a_detail_comment_recycler")
    RecyclerView a_detail_comment_recycler;
    @ViewById(resName = "a_detail_like_count")
    TextView a_detail_like_count;
    @ViewById(resName = "a_detail_comment_count")
    TextView a_detail_comment_count;
    @ViewById(resName = "i_title")
    TextView i_title;
    @ViewById(resName = "i_back")
    ImageView i_back;
    @ViewById(resName = "i_manage")
    TextView i_manage;
    @ViewById(resName = "comment")
    RelativeLayout comment;
    @ViewById(resName = "toolbar_layout")
    CollapsingToolbarLayout toolbar_layout;
    @ViewById(resName = "app_bar")
    AppBarLayout app_bar;

    @Bean
    DynamicAlbumAdapter albumAdapter;
    @Bean
    DynamicCommentAdapter commentAdapter;
    /**
     * Model shared by every callback here; like and comment responses mutate it in place, so its
     * counts, liked flag and lists drive the labels.
     */
    MomentBean momentBean;
    /**
     * Comment from the RELATED_COMMENT extra, or null; it is read only by onRefreshed.
     */
    CommentBean commentBean;

    /**
     * One dialog serves both top-level comments and replies; its send callback returns through
     * onCommentSend.
     */
    CommentDialog commentDialog;
    int fontSize = 42;

    @AfterViews
    public void afterViews() {


        // A fresh state map is handed to ExpandableTextView with key 0, so the content starts in
        // its default collapsed or expanded state each time the views are set up.
        SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();
        commentDialog = new CommentDialog(this);
        commentDialog.setOnCommentListener(this);

        Intent intent = getIntent();
        momentBean = (MomentBean) intent.getSerializableExtra(DYNAMIC_DETAIL);
        // The adapter needs the moment id and all three listeners before updateUi calls refresh,
        // so these setters must stay ahead of updateUi.
        commentAdapter.setMomentBean(momentBean);
        commentAdapter.setResponseOnItemManageListener(this);
        commentAdapter.setOnCommentListener(this);
        commentAdapter.setDynamicId(momentBean.getMoment_id());
        commentAdapter.setLoadFinishCallBack(this);
        commentBean = (CommentBean) intent.getSerializableExtra(RELATED_COMMENT);
        i_title.setText("动态详情");
        i_manage.setAlpha(0.01f);
        UserInfo userInfo = momentBean.getUserinfo();
        // A missing author falls back to an empty UserInfo so the getter calls below have an
        // object to work on.
        if (userInfo == null)
            userInfo = new UserInfo();

        String url = "";
        String nick = userInfo.getName();
        String number = userInfo.getPhone();
        String uid = userInfo.getId();

        try {
            // The avatar URL is derived from the phone number through ImageUtils; any reflection
            // failure is only logged and url stays empty, so the header is still drawn.
            url = ImageUtils.invokeStaticMethod(a_detail_avatar.getContext(), number);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();

        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        // Fresco loads the avatar from url unless the author's phone ends with NetConfig.CHM while
        // the author id does not contain NetConfig.UID; only that one case gets a generated head
        // built from the nickname.
        if (!number.trim().endsWith(NetConfig.CHM) || uid.contains(NetConfig.UID)) {
            HeadCreateUtils.setSingleFrescoHead(a_detail_avatar, url, nick, number);
        } else {
            HeadCreateUtils.getSingleHeadPic(a_detail_avatar, nick);
        }

        a_detail_nick.setText(nick);
        // create_time is turned into display text by TimeFormatTool; the same call path is used
        // nowhere else in this screen.
        a_detail_create_time.setText(TimeFormatTool.getInstance().format(momentBean.getCreate_time()).getFormatDateTime());
        a_detail_content.setText(momentBean.getContent(), mCollapsedStatus, 0);
        a_detail_department.setText(userInfo.getOrgname());


        // updateUi must run after momentBean is read and the adapter is configured, because it
        // starts the likers request and the comment refresh.
        updateUi();
        app_bar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                } else if (state == State.COLLAPSED) {
                } else {
                }

            }
        });


    }


    /**
     * One handler for all listed views, dispatched on view id; the like count leaves this handler
     * after its first click, as described on setDetailLike.
     */
    @Click(resName = {"i_back", "i_title", "a_detail_avatar", "a_detail_nick", "a_detail_like_count", "a_detail_comment_count", "comment"})
    public void clickEvents(View view) {


        if (view.getId() == R.id.i_back) {
            finish();
        } else if (view.getId() == R.id.i_title) {
            // Scrolling to the top is attempted only when the comment list has items, so an empty
            // list is never scrolled.
            if (commentAdapter.getItems() != null && commentAdapter.getItemCount() > 0) {
                a_detail_comment_recycler.smoothScrollToPosition(0);
            }
        } else if (view.getId() == R.id.a_detail_avatar || view.getId() == R.id.a_detail_nick) {
            //跳转到首頁
            Intent intent = new Intent(this, HomePage_.class);
            // The profile screen opens only when the moment carries author info; otherwise the tap
            // does nothing.
            UserInfo userInfo = momentBean.getUserinfo();
            if (userInfo != null) {
                intent.putExtra("ui_avatar", userInfo.getAvatar());
                intent.putExtra("ui_name", userInfo.getName());
                intent.putExtra("ui_orgname", userInfo.getOrgname());
                intent.putExtra("ui_phone", userInfo.getPhone());
                intent.putExtra("ui", momentBean.getUserinfo());
                startActivityForResult(intent, MOMENT_PERSONAL);
            }

        } else if (view.getId() == R.id.a_detail_like_count) {
            setDetailLike(a_detail_like_count);
            a_detail_like_count.performClick();
        } else if (view.getId() == R.id.a_detail_comment_count) {
            //弹出编辑框
            commentDialog.show("说点什么吧...", false);
        } else if (view.getId() == R.id.comment) {
            // Both the comment count and the comment bar open the dialog in non-reply mode, so
            // commentDynamic makes the moment itself the parent of the new comment.
            commentDialog.show("说点什么吧...", false);
        }
    }


    /**
     * Fills the parts that depend on server data: it requests likers, sets the comment count,
     * builds the image grid if there are images, then attaches the comment adapter and refreshes
     * it.
     */
    public void updateUi() {

        UserInfo userInfo = momentBean.getUserinfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        //显示点赞人员列表
        getLikes(userInfo.getGid(), userInfo.getUid(), momentBean.getMoment_id());

        // A count of zero or less shows an empty label rather than "0"; the other count labels in
        // this class follow the same rule.
        if (momentBean.getComment_num() > 0)
            a_detail_comment_count.setText("" + momentBean.getComment_num());
        else
            a_detail_comment_count.setText("");

        // The image grid is configured only when the moment has an image list; AlbumTool sizes the
        // RecyclerView's LayoutParams from the image count, margins and column count.
        if (momentBean.getImageUrls() != null) {
            ViewGroup.LayoutParams lp = a_detail_album_recycler.getLayoutParams();
            lp = AlbumTool.setAlbumParameter(momentBean.getImageUrls().size(), ALBUM_LAYOUT_MARGIN_DP, ALBUM_ITEM_MARGIN_DP, ALBUM_COLUMN, lp);
            a_detail_album_recycler.setLayoutParams(lp);
            albumAdapter.setWidthHeight(AlbumTool.IMAGE_WIDTH);
            albumAdapter.setAlbumArrayList(momentBean.getImageUrls());

            a_detail_album_recycler.setItemAnimator(new SlideInOutRightItemAnimator(a_detail_album_recycler));
            // Removal animations on the image grid last 1000 ms.
            a_detail_album_recycler.getItemAnimator().setRemoveDuration(1000);
            a_detail_album_recycler.setHasFixedSize(false);
            a_detail_album_recycler.setLayoutManager(new GridLayoutManager(this, ALBUM_COLUMN));
            a_detail_album_recycler.setAdapter(albumAdapter);
        }

        //评论集合
        a_detail_comment_recycler.setItemAnimator(new RecyclerViewItemAnimator());
        a_detail_comment_recycler.getItemAnimator().setRemoveDuration(1000);
        a_detail_comment_recycler.setHasFixedSize(false);
        // A one-column GridLayoutManager makes the comment list behave as a plain vertical list.
        a_detail_comment_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        a_detail_comment_recycler.setAdapter(commentAdapter);
        // Comments load asynchronously; the results come back through the callbacks registered in
        // afterViews, such as onRefreshed and loadFinish.
        commentAdapter.refresh();

        if (momentBean.getCommentsList() != null) {
        }


    }

    /**
     * Clicking the like count in clickEvents installs this listener, which replaces the one
     * that routed the view to clickEvents, and then performs a click on it so the first click
     * also sends the request. Every later click on this view comes straight here.
     */
    public void setDetailLike(final TextView likerView) {
        likerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a connection the tap is dropped and no request is sent.
                if (!commentAdapter.isConnected(DynamicDetail.this)) {
                    return;
                }
                UMUtils.reportEvent(DynamicDetail.this, "moments_agree");
                // One call toggles the like on the server; local state is flipped only when the
                // response reports success, so a failed or errored request leaves momentBean and
                // the labels unchanged.
                NetRequest.likeOrCancelLike(NetConfig.UID, NetConfig.GID, momentBean.getMoment_id(), momentBean, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("setDetailLike", "setDetailLike    response    " + response);
                        BaseResult result = JSON.parseObject(response, BaseResult.class);
                        if (result != null) {
                            if (result instanceof BaseResult) {
                                if (result.getResult() == NetConfig.RESPONSE_CODE_SUCCESS) {
                                    int likeNum = momentBean.getLike_num();
                                    // liked is compared as a string, "1" meaning the current user
                                    // has liked; getLiked must be non-null here.
                                    if (momentBean.getLiked().equals("1")) {
                                        //已点赞，取消点赞
                                        momentBean.setLiked("0");
                                        // The count never goes below zero, so a stale count of 0
                                        // stays 0 when unliking.
                                        if (likeNum > 0)
                                            momentBean.setLike_num(likeNum - 1);

                                        // The likes list may be null if it was never loaded.
                                        // Only the first matching entry is removed.
                                        for (int i = 0; momentBean.getLikesList() != null && i < momentBean.getLikesList().size(); i++) {
                                            UserInfo currentUser = momentBean.getLikesList().get(i).getUserinfo();
                                            // The current user's liker id has the form UID_GID,
                                            // e.g. UID "12" and GID "3" give "12_3", the same
                                            // format built when liking below.
                                            if (currentUser.getId().trim().equals(NetConfig.UID.trim() + "_" + NetConfig.GID.trim())) {
                                                momentBean.getLikesList().remove(i);
                                                break;
                                            }
                                        }

                                    } else {
                                        //未点赞，点赞
                                        momentBean.setLiked("1");
                                        momentBean.setLike_num(likeNum + 1);

                                        // A liker entry for the current user is built locally from
                                        // NetConfig, with empty create_time and like_id, so the
                                        // list updates without a new request.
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
                                        if (momentBean.getLikesList() == null)
                                            momentBean.setLikesList(new ArrayList<LikerBean>());
                                        // The new entry goes to index 0, so the current user's
                                        // name is shown first.
                                        momentBean.getLikesList().add(0, newLiker);
                                    }
                                    if (momentBean.getLike_num() > 0)
                                        a_detail_like_count.setText("" + momentBean.getLike_num());
                                    else
                                        a_detail_like_count.setText("");
                                    setLikeIcon(momentBean.getLiked(), a_detail_like_count);
                                    // setLike then sets the count label to the size of the likes
                                    // list whenever that list is non-empty, so the label shows the
                                    // list length after this call.
                                    setLike(momentBean.getLikesList(), a_detail_liker, momentBean);

                                } else if (result.getResult() == NetConfig.RESPONSE_CODE_DYNAMIC_NOT_EXIST) {
                                    // A deleted moment shows the server's message and closes the
                                    // screen.
                                    ToastUtils.showByResponseCode(DynamicDetail.this, result.getResult());
                                    finish();
                                }
                            }
                        }
                    }
                });


            }
        });
    }


    /**
     * "0" selects ic_like1 and any other value selects ic_like; bounds must be set because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    public void setLikeIcon(String liked, TextView likeView) {
        if (liked.equals("0")) {
            Drawable drawable1 = getResources().getDrawable(R.drawable.ic_like1);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            likeView.setCompoundDrawables(drawable1, null, null, null);
        } else {
            Drawable drawable1 = getResources().getDrawable(R.drawable.ic_like);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            likeView.setCompoundDrawables(drawable1, null, null, null);
        }
    }


    /**
     * Span over one liker name; it stores only the list index and reads the user from the moment's
     * likes list at click time, so it opens whoever is at that index then.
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
            // Names use the link color without underline.
            ds.setColor(ds.linkColor);//设置超链接颜色，
            ds.setUnderlineText(false);//不显示超链接下划线
        }

        @Override
        public void onClick(View widget) {
            mUserInfo = mMoment.getLikesList().get(index).getUserinfo();
            Intent intent = new Intent(DynamicDetail.this, HomePage_.class);
            intent.putExtra("ui_avatar", mUserInfo.getAvatar());
            intent.putExtra("ui_name", mUserInfo.getName());
            intent.putExtra("ui_orgname", mUserInfo.getOrgname());
            intent.putExtra("ui_phone", mUserInfo.getPhone());
            intent.putExtra("ui", mUserInfo);
            startActivityForResult(intent, MOMENT_PERSONAL);
        }
    }


    /**
     * Builds a names line such as "Ann、Bo", giving each name its own clickable span; for [Ann, Bo]
     * the spans cover 0..3 and 4..6 and the separator at 3 is not clickable.
     */
    public void setLike(List<LikerBean> likes, TextView likerView, final MomentBean momentBean) {
        if (likes != null && likes.size() > 0) {
            // The count label is set to the list size, not to like_num.
            a_detail_like_count.setText(likes.size() + "");
            likerView.setVisibility(View.VISIBLE);

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.clearSpans();

            int len;
            // At most MAX_LIKER_NUM names are rendered; longer lists are cut at that count.
            if (likes.size() > MAX_LIKER_NUM) {
                len = MAX_LIKER_NUM;
            } else {
                len = likes.size();
            }
            Log.e("isLiked", "isLiked    " + momentBean.getLiked());
            Log.e("len", "len    " + len);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorLink)), 0, ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(1.0f), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            for (int i = 0; i < len; i++) {

                UserInfo userInfo = likes.get(i).getUserinfo();
                ssb.append(userInfo.getName());

                // Right after appending, the name occupies the last getName().length() characters,
                // so each span covers exactly that name.
                ssb.setSpan(new PraiseClickableSpan(momentBean, i), ssb.length() - userInfo.getName().length(),
                        ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new RelativeSizeSpan(1.0f), ssb.length() - userInfo.getName().length(), ssb.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorLink)), ssb.length() - userInfo.getName().length(),
                        ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                // The separator goes between names only, never after the last one.
                if (i != len - 1) {
                    ssb.append("、");
                    ssb.setSpan(new RelativeSizeSpan(1.0f), ssb.length() - 1, ssb.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorLink)), ssb.length() - 1,
                            ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // positionCount is taken as the digit count of like_num; the suffix is 7 fixed
            // characters plus those digits, e.g. 100001 gives 6 + 7 = 13, so the spans start
            // exactly at the suffix.
            if (momentBean.getLike_num() > MAX_LIKER_NUM) {
                int positionCount = MathUtils.getDigitCount(momentBean.getLike_num());
                ssb.append(" 等" + momentBean.getLike_num() + "人觉得很赞");
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorLink)), ssb.length() - 7 - positionCount,
                        ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new RelativeSizeSpan(1.0f), ssb.length() - 7 - positionCount,
                        ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            }

            likerView.setText(ssb);
            // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the names
            // are not clickable.
            likerView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            a_detail_like_count.setText("");
            // With no likers the whole names line is hidden and the count label is cleared.
            likerView.setVisibility(View.GONE);
        }
    }


    /**
     * Index of the comment being replied to, with -1 meaning none; set by replyComment and
     * onRefreshed and passed along by onCommentSend.
     */
    int positionClicked = -1;

    @Override
    public void replyComment(int outerPosition, int position, boolean isReply) {

        positionClicked = position;

        // The hint shows the target's name and the dialog opens in reply mode; position indexes
        // the adapter's items.
        commentDialog.show("回复@ " + commentAdapter.getItems().get(position).getUserinfo().getName(), true);
        this.isReply = true;
    }


    /**
     * isReply records that a reply was started from the list; replied makes the RELATED_COMMENT
     * auto-reply in onRefreshed happen at most once.
     */
    private boolean isReply = false;
    private boolean replied = false;

    /**
     * Syncs momentBean and both count labels with a fresh comment list, then on the first refresh
     * only, jumps to the comment from the intent.
     */
    @Override
    public void onRefreshed(CommentListResult commentListResult) {
        // A deleted moment closes the screen without any other update.
        if (commentListResult.getResult() == NetConfig.RESPONSE_CODE_DYNAMIC_NOT_EXIST) {
            finish();
        } else {

            if (commentListResult.getComments() != null) {
                // The server list replaces the moment's comments and its count becomes that list's
                // size.
                momentBean.setCommentsList(commentListResult.getComments());
                momentBean.setComment_num(commentListResult.getComments().size());

                if (commentListResult.getComments().size() > 0) {
                    a_detail_comment_count.setText("" + commentListResult.getComments().size());

                } else
                    a_detail_comment_count.setText("");


                // The like label takes the like count carried by the comment result.
                if (commentListResult.getLike_num() > 0) {
                    a_detail_like_count.setText("" + commentListResult.getLike_num());
                } else
                    a_detail_like_count.setText("");

                // Stops here when no comment came with the intent or the jump has already
                // happened.
                if (commentBean == null || replied)
                    return;

                // replied is false on reaching this line, so this sets it to true.
                replied = !replied;


                int length = commentListResult.getComments().size();

                // Looks the intent's comment up by comment_id; the first match wins.
                for (int position = 0; position < length; position++) {
                    if (commentBean.getComment_id().equals(commentListResult.getComments().get(position).getComment_id())) {
                        positionClicked = position;
                        break;
                    }
                }

                // When a match is found, the list scrolls to it and the dialog opens in reply mode
                // for its author.
                if (positionClicked > -1) {
                    Log.e("positionClicked", "positionClicked  show  " + positionClicked);
                    a_detail_comment_recycler.smoothScrollToPosition(positionClicked);
                    commentDialog.show("回复@ " + commentBean.getUserinfo().getName(), true);
                } else {
                    positionClicked = -1;
                }

            }

        }


    }

    /**
     * Each inserted comment adds one to the moment's count, while the label shows the adapter's
     * item count.
     */
    @Override
    public void onItemInserted(int position, int size) {
        momentBean.setComment_num(momentBean.getComment_num()+1);
        if (commentAdapter.getItems().size() > 0) {
            a_detail_comment_count.setText(""+commentAdapter.getItems().size());
        } else {
             a_detail_comment_count.setText("");
        }

    }

    /**
     * Keeps the moment in step with the adapter; momentBean's comment list must be non-null and
     * hold an item at position.
     */
    @Override
    public void onItemRemoved(int position, int size) {
            momentBean.setComment_num(momentBean.getComment_num()-1);
            momentBean.getCommentsList().remove(position);
            if (commentAdapter.getItems().size() > 0) {
                a_detail_comment_count.setText(""+commentAdapter.getItems().size());
            } else {
               a_detail_comment_count.setText("");
            }

    }

    @Override
    public void onItemChanged(int position, int size) {

    }

    @Override
    public void loading(String loadFinishMsg, int type) {

    }

    /**
     * Each finished load scrolls the comment list to the top when it has items.
     */
    @Override
    public void loadFinish(String loadFinishMsg, int type) {
        if (commentAdapter.getItems() != null && commentAdapter.getItemCount() > 0) {
            a_detail_comment_recycler.smoothScrollToPosition(0);
        }

    }

    @Override
    public void loadError(String loadErrorMsg, int type) {

    }


    /**
     * Offline sends are dropped; otherwise the current positionClicked decides which comment a
     * reply targets.
     */
    @Override
    public void onCommentSend(String content, boolean isReply) {
        if (commentAdapter.isConnected(this))
            commentDynamic(content, positionClicked, isReply);
    }


    /**
     * Requests likers as a single page of up to 100000 rows starting from page 0, with since and
     * max ids "0".
     */
    public void getLikes(String gid, String uid, String momentId) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPage(0);
        pageInfo.setRows(100000);
        pageInfo.setSinceId("0");
        pageInfo.setMaxId("0");
        NetRequest.getDynamicLikes(uid, gid, momentId, pageInfo, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.e("getLikes", "response\n" + response);
                Log.e("onResponse", "onResponse  \n" + response);
                LikerListResult result = JSON.parseObject(response, LikerListResult.class);
                // A response that fastjson cannot turn into a result is ignored.
                if (result == null) {
                    return;
                }
                boolean isLiked = false;
                if (result.getResult() == NetConfig.RESPONSE_CODE_SUCCESS) {
                    // The likes list and liked flag change only when the server returns at least
                    // one liker; with none, liked keeps its prior value and setLike hides the
                    // names line.
                    if (result.getLikers() != null && result.getLikers().size() > 0) {
                        momentBean.setLikesList(result.getLikers());
                        if (result.getLikers() != null) {
                            for (LikerBean likerBean : result.getLikers()) {
                                // The current user is matched by uid alone, unlike the like
                                // toggle, which matches the UID_GID id.
                                if (likerBean.getUserinfo().getUid().equals(NetConfig.UID)) {
                                    isLiked = true;
                                    break;
                                }
                            }
                        }

                        if (isLiked) {
                            momentBean.setLiked("1");
                        } else {
                            momentBean.setLiked("0");
                        }
                    }

                    // The icon and names line are redrawn on every success response, including an
                    // empty one.
                    setLikeIcon(momentBean.getLiked(), a_detail_like_count);
                    setLike(result.getLikers(), a_detail_liker, momentBean);

                } else if (result.getResult() == NetConfig.RESPONSE_CODE_DYNAMIC_NOT_EXIST) {
                    ToastUtils.showByResponseCode(DynamicDetail.this, result.getResult());
                }

            }
        });


    }

    private boolean isActionBarOpen = true;


    /**
     * Validates in order (author present, target position, non-blank text), builds a CommentBean
     * and sends it; a reply's parent is the comment at position, otherwise the moment itself.
     */
    public void commentDynamic(String commentContent, final int position, boolean isReply) {
        UserInfo userInfo = momentBean.getUserinfo();
        if (userInfo == null) {
            ToastUtils.showCenter(this, "用户不存在");
            return;
        }
        Log.e("position", "commentDynamic    position  " + position);
        // -1 passes this check and means no target; anything below -1 is treated as a deleted
        // target.
        if (position < -1) {
            ToastUtils.showCenter(this, "啊哦，回复的评论已被删除啦");
            return;
        }
        // Text that is empty after trimming is rejected with the same hint the dialog shows.
        if (commentContent.trim().equals("")) {
            ToastUtils.showCenter(this, "说点什么吧...");
            return;
        }

        CommentBean commentBean = new CommentBean();
        commentBean.setContent(commentContent);
        commentBean.setMoment_id(momentBean.getMoment_id());
        // The comment's owner id is the moment author's id.
        commentBean.setOwner_id(momentBean.getUserinfo().getId());

        if (isReply) {
            if (momentBean.getCommentsList() == null) {
                return;
            }
            // A reply needs position within momentBean's comment list, which onRefreshed fills
            // from the same server list the adapter shows.
            commentBean.setFather_id(momentBean.getCommentsList().get(position).getComment_id());
            commentBean.setFather_owner_id(momentBean.getCommentsList().get(position).getOwner_id());
        } else {
            commentBean.setFather_id(momentBean.getMoment_id());
            commentBean.setFather_owner_id(momentBean.getUserinfo().getId());
        }
        UMUtils.reportEvent(this, "moments_Addcomment");
        // A transport error only shows a toast; nothing local changes.
        NetRequest.addDynamicComment(NetConfig.UID, NetConfig.GID, commentBean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showCenter(DynamicDetail.this, "评论发送失败");
            }

            @Override
            public void onResponse(String response) {
                Log.e("DynamicComment", "DynamicComment\n" + response);
                BaseResult result = JSON.parseObject(response, BaseResult.class);

                if (result == null || result == null) {

                    return;
                }

                if (result instanceof BaseResult) {
                    if (result.getResult() == NetConfig.RESPONSE_CODE_SUCCESS) {
                        // On success the list is reloaded, and the moment's list and count are
                        // taken from the adapter's items at this point.
                        commentAdapter.refresh();
                        if (momentBean.getCommentsList() == null) {
                            momentBean.setCommentsList(new ArrayList<CommentBean>());
                        }
                        momentBean.setCommentsList(commentAdapter.getItems());
                        momentBean.setComment_num(commentAdapter.getItems().size());
                        if (commentAdapter.getItems().size() > 0) {
                            a_detail_comment_count.setText(commentAdapter.getItems().size() + "");
                        } else {
                            a_detail_comment_count.setText("");
                        }

                    } else if (result.getResult() == NetConfig.RESPONSE_CODE_DYNAMIC_NOT_EXIST) {
                        ToastUtils.showByResponseCode(DynamicDetail.this, result.getResult());
                        // A deleted moment shows the server's message and closes the screen.
                        finish();
                    } else if (result.getResult() == NetConfig.RESPONSE_CODE_COMMENT_NOT_EXIST) {
                        ToastUtils.showByResponseCode(DynamicDetail.this, result.getResult());
                        //评论被删除
                        commentAdapter.getItems().remove(position);
                        // The removed row is announced first, then every row after it is rebound
                        // so their positions match the shortened list.
                        commentAdapter.notifyItemRemoved(position);
                        commentAdapter.notifyItemRangeChanged(position, commentAdapter.getItems().size() - position);

                        if (commentAdapter.getItems().size() > 0) {
                            a_detail_comment_count.setText(commentAdapter.getItems().size() + "");
                        } else {
                            a_detail_comment_count.setText("");
                        }
                    }

                }

            }
        });
    }


    /**
     * Every close path here, the back button and the deleted-moment responses, calls this method,
     * so Fresco's memory cache is cleared before each one.
     */
    @Override
    public void finish() {
        FrescoImageView.clearMemoryCache();
        super.finish();
    }
}
