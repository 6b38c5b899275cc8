/*
 * Renders one notification row: bind reads a NotifyBean and chooses the acting user, the message
 * text and the timestamp according to the notification type. It then fills the avatar, nickname,
 * organisation, time and content views, along with a preview of the related moment: its first
 * image thumbnail and its text prefixed by the author's name. bind also records whether the
 * notification concerns a comment and who wrote it, and callers read this back through the
 * getters. The annotated view fields are assigned only after the layout is inflated, so bind must
 * be called after that point.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.R;
import com.melmemex.tt.entity.MomentBean;
import com.melmemex.tt.entity.NotifyBean;
import com.melmemex.tt.entity.UserInfo;
import com.melmemex.tt.tools.HeadCreateUtils;
import com.melmemex.tt.tools.ImageUtils;
import com.melmemex.tt.tools.TimeFormatTool;
import com.squareup.picasso.Picasso;

import java.lang.reflect.InvocationTargetException;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "i_notify")
public class NotifyView extends LinearLayout {
    public static final String UNREAD = "unread";

    /**
     * Caps the moment preview text at two lines.
     */
    public static final int MOMENT_MAX_LINE = 2;
    //评论朋友圈
    public static final int COMMENT_FOR_MY_MOMENT = 1;
    //朋友圈评论的评论
    public static final int COMMENT_FOR_COMMENT_IN_MY_MOMENT = 2;
    //自己评论被回复
    public static final int COMMENT_FOR_MY_COMMENT = 3;
    /**
     * The only one of the four types that comes from a like, not a comment. Any other type value
     * leaves userinfo null, and bind then throws at the first use of userinfo.
     */
    public static final int LIKE_FOR_MY_MOMENT = 4;

    /**
     * Each of the four handled types sets this during bind, so it reflects the most recent
     * notification bound to this view.
     */
    private boolean isCommentRelated = false;
    /**
     * bind overwrites this only for comment types. After a like it still holds the name from an
     * earlier comment bind on the same view, or "" on a fresh view.
     */
    private String replyName = "";

    @ViewById(resName = "i_notify_layout")
     public LinearLayout i_notify_layout;
    //头像
    @ViewById(resName = "i_notify_n_head")
    public SimpleDraweeView i_notify_n_head;
//    昵称
    @ViewById(resName = "i_notify_n_nick")
    public TextView i_notify_n_nick;
//    所属机构
    @ViewById(resName = "i_notify_n_org_name")
    TextView i_notify_n_org_name;
//    创建时间
    @ViewById(resName = "i_notify_n_create_time")
    TextView i_notify_n_create_time;
//    评论/点赞内容
    @ViewById(resName = "i_notify_n_content")
    TextView i_notify_n_content;
//    动态图片
    @ViewById(resName = "i_notify_ned_img")
    public ImageView i_notify_ned_img;
//    动态内容
    @ViewById(resName = "i_notify_ned_content")
    TextView i_notify_ned_content;

    public NotifyView(Context context) {
        super(context);
    }

    public NotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCommentRelated() {
        return isCommentRelated;
    }

    public void setCommentRelated(boolean commentRelated) {
        isCommentRelated = commentRelated;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public void bind(NotifyBean notify) {

        // The comment is dereferenced before the type switch, so every notification passed in,
        // like notifications included, must carry a non-null comment.
        Log.e("bind", "getComment_id     " + notify.getComment().toString());

        MomentBean moment = notify.getMoment();
        // The moment author's user info, used later to prefix the preview text.
        UserInfo uiReply = moment.getUserinfo();
        UserInfo userinfo = null;
        String name = "";//用户昵称
         String time = "";//创建时间
        String comment = "";

        switch (notify.getNotify_type()) {
            case COMMENT_FOR_MY_MOMENT:
                userinfo = notify.getComment().getUserinfo();
                comment = notify.getComment().getContent();
                time=notify.getComment().getCreate_time();
                isCommentRelated = true;
                break;

            // The comment_content format string gets two arguments: the name of the author of the
            // comment being replied to and the new comment's text.
            case COMMENT_FOR_COMMENT_IN_MY_MOMENT:
                userinfo = notify.getComment().getUserinfo();
                comment = getResources().getString(R.string.comment_content, notify.getReply_comment().getUserinfo().getName(), notify.getComment().getContent());
                time=notify.getComment().getCreate_time();
                isCommentRelated = true;
                break;

            // Formatted the same way as type 2, naming the author of the replied-to comment.
            case COMMENT_FOR_MY_COMMENT:
                userinfo = notify.getComment().getUserinfo();
                notify.getComment().getContent();
                comment = getResources().getString(R.string.comment_content, notify.getReply_comment().getUserinfo().getName(), notify.getComment().getContent());
                time=notify.getComment().getCreate_time();
                isCommentRelated = true;
                break;

            // For a like, the acting user and time come from the like record, and the body is a
            // fixed string resource.
            case LIKE_FOR_MY_MOMENT:
                isCommentRelated = false;
                userinfo = notify.getLike().getUserinfo();
                comment = getResources().getString(R.string.like_somebody);
                time=notify.getLike().getCreate_time();
                break;
        }

        String headPic = "";

        // If the reflective lookup throws any of the caught exceptions, headPic stays "" and only
        // a stack trace is printed. HeadCreateUtils also receives the user's name and phone.
        try {
            headPic = ImageUtils.invokeStaticMethod(getContext(), userinfo.getPhone());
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
        HeadCreateUtils.setSingleFrescoHead(i_notify_n_head,headPic, userinfo.getName(), userinfo.getPhone());
        i_notify_n_nick.setText(userinfo.getName());
        i_notify_n_org_name.setText(userinfo.getOrgname());
        TimeFormatTool timeFormat = TimeFormatTool.getInstance();
        // The raw create_time string is parsed and reformatted by the shared TimeFormatTool
        // instance before display.
        String timeShow = timeFormat.format(time).getFormatDateTime();
        i_notify_n_create_time.setText(timeShow);

        i_notify_n_content.setText(comment);


        //获取动态图片
        if (moment.getImageUrls() != null && !moment.getImageUrls().isEmpty()) {
            i_notify_ned_img.setVisibility(View.VISIBLE);
            String url = moment.getImageUrls().get(0).getSmall_link();
            Picasso.with(
                    getContext()).
                    load(url)
                    .placeholder(R.drawable.default_error)
                    .into(i_notify_ned_img);
        } else {
            i_notify_ned_img.setVisibility(View.GONE);
        }
        //动态内容
        String momentContent = moment.getContent();
        i_notify_ned_content.setMaxLines(MOMENT_MAX_LINE);
        // For null or empty text, a fixed fallback is shown instead: the author's name followed by
        // "posted an image moment".
        if (!TextUtils.isEmpty(momentContent)) {
            i_notify_ned_content.setText(uiReply.getName() + ": " + momentContent);
        } else {
            i_notify_ned_content.setText(moment.getUserinfo().getName() + "发表的图片动态");
        }
        // replyName is taken from the acting user, the person who wrote the comment, not from the
        // moment's author.
        if (isCommentRelated) {
            replyName = userinfo.getName();
        }
    }
}
