/*
 * Shows one comment row: the author's avatar, name, organisation and formatted time, plus the text
 * in an expandable view. Replies carry an extra first line naming the user being answered. A
 * comment without author info changes no view and only shows a long toast.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.entity.CommentBean;
import com.melmemex.tt.network.NetConfig;
import com.melmemex.tt.tools.HeadCreateUtils;
import com.melmemex.tt.tools.ImageUtils;
import com.melmemex.tt.tools.TimeFormatTool;
import com.melmemex.tt.widget.textView.ExpandableTextView;

import java.lang.reflect.InvocationTargetException;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "i_comment_detail")
public class CommentDetailView extends LinearLayout {

    @ViewById(resName = "i_comment_layout")
    public RelativeLayout i_comment_layout;

    @ViewById(resName = "avatar")
    public SimpleDraweeView avatar;

    @ViewById(resName = "nick")
    public TextView nick;

    @ViewById(resName = "department")
    TextView department;

    @ViewById(resName = "time")
    TextView time;

    @ViewById(resName = "content")
    public ExpandableTextView content;

    public CommentDetailView(Context context) {
        super(context);
    }

    public CommentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The comment must be non-null, and the author's phone must be non-null because it is trimmed
     * below.
     */
    public void bind(CommentBean comment) {
        // The map is new on each call and keyed at position 0, so whatever state the text view
        // records in it is not kept after this call.
        SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();
        String contentTxt = "";
        if(comment.getUserinfo() != null){
            if(comment.getReplyUserinfo() != null){
                // For a reply, the text becomes a prefix with the replied-to user's name on one
                // line and the comment body on the next.
                contentTxt += "回复:"+comment.getReplyUserinfo().getName()+"\n"+comment.getContent();
            }else{
                contentTxt += comment.getContent();
            }
            String nickName  = comment.getUserinfo().getName();
            String phoneNumber  =  comment.getUserinfo().getPhone();
            String headPic = "";
            // The avatar address is fetched by a reflective call; any of the listed exceptions is
            // printed, and headPic then keeps its initial value.
            try {
                headPic = ImageUtils.invokeStaticMethod(getContext(), phoneNumber);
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

            // A phone ending in NetConfig.CHM, from a user whose id does not contain
            // NetConfig.UID, gets an avatar built from the nickname; every other user gets the
            // fetched picture.
            if(phoneNumber.trim().endsWith(NetConfig.CHM)  && !comment.getUserinfo().getId().contains(NetConfig.UID)){
                HeadCreateUtils.getSingleHeadPic(avatar,nickName);
            }else{
                HeadCreateUtils.setSingleFrescoHead(avatar, headPic,nickName,phoneNumber);
            }
            nick.setText(nickName);
            department.setText(comment.getUserinfo().getOrgname());
            // The creation time goes through the shared formatter and is shown as a date-time
            // string.
            time.setText(TimeFormatTool.getInstance().format(comment.getCreate_time()).getFormatDateTime());
            content.setText(contentTxt, mCollapsedStatus, 0);
        }else{
            Toast.makeText(getContext(),"评论信息无法获取",Toast.LENGTH_LONG).show();
        }

    }

}
