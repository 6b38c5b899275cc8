/*
 * Renders one comment as a single styled line of text: the author's name, then either ": content"
 * or "回复", the replied-to name and ": content". bind first builds the plain string, then lays
 * colour and click spans over character ranges worked out from the name lengths, so those ranges
 * only hold while the appended text keeps this exact shape. Tapping a name span opens the
 * HomePage_ activity with that user's avatar, name, organisation, phone and the UserInfo itself as
 * extras. The movement method set at the end is what lets the clickable spans receive taps.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melmemex.tt.R;
import com.melmemex.tt.entity.CommentBean;
import com.melmemex.tt.entity.UserInfo;
import com.melmemex.tt.ui.activity.HomePage_;
import com.melmemex.tt.widget.TextViewFixTouchConsume;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "i_comment")
public class CommentView extends LinearLayout {
    @ViewById(resName = "i_dynamic_comment_layout")
    LinearLayout i_dynamic_comment_layout;
    @ViewById(resName = "i_dynamic_comment_content")
    TextViewFixTouchConsume i_dynamic_comment_content;


    public CommentView(Context context) {
        super(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    int maxSize = 3;
    int fontSize = 42;

    public void bind(final CommentBean comment) {
        StringBuilder str = new StringBuilder();
        boolean isTwo = false;
        UserInfo userInfo = comment.getUserinfo();
        // A missing author is replaced by a blank UserInfo so the getName().length() range calls
        // below have an object to work on; the click handler still reads the comment's own author
        // and does nothing in that case.
        if(null == userInfo)
            userInfo = new UserInfo();
        str.append(userInfo.getName());
        if (null != comment.getReplyUserinfo()) {
            // Worked example: author "Li" and replied-to "Wang" give "Li回复Wang: hi", so the reply
            // name starts at 2 + 2 = 4 and ends at 8, which is where the "+ 2" offsets further
            // down come from.
            str.append("回复").append(comment.getReplyUserinfo().getName()).append(": ").append(comment.getContent());
            isTwo = true;
        } else {
            str.append(": ").append(comment.getContent());
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(str.toString());
        ssb.clearSpans();
        // The first span covers the author name, range [0, name length). It colours the name with
        // the link colour, drops the default underline, and on tap opens the author's home page.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.colorLink));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), HomePage_.class);
                UserInfo ui = comment.getUserinfo();
                if (null != ui) {
                    intent.putExtra("ui_avatar", ui.getAvatar());
                    intent.putExtra("ui_name", ui.getName());
                    intent.putExtra("ui_orgname", ui.getOrgname());
                    intent.putExtra("ui_phone", ui.getPhone());
                    intent.putExtra("ui", ui);
                    getContext().startActivity(intent);
                }
            }
        }, 0, userInfo.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A size factor of 1f leaves the text size unchanged; this span only contributes
        // link-coloured, un-underlined drawing over the author name.
        ssb.setSpan(new RelativeSizeSpan(1f) {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.colorLink));

                ds.setUnderlineText(false);
            }
        }, 0, userInfo.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorLink)), 0, userInfo.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Everything after the author name, including any reply name, is drawn in the dark text
        // colour. In the reply case the reply-name range gets its own link-coloured spans on top
        // of this one.
        ssb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.common_dark)), userInfo.getName().length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (isTwo) {
            // isTwo is only true when getReplyUserinfo() returned non-null, so the handler below
            // reads the replied-to user without a null check.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getContext(), HomePage_.class);
                    UserInfo ui = comment.getReplyUserinfo();
                    intent.putExtra("ui_avatar", ui.getAvatar());
                    intent.putExtra("ui_name", ui.getName());
                    intent.putExtra("ui_orgname", ui.getOrgname());
                    intent.putExtra("ui_phone", ui.getPhone());
                    intent.putExtra("ui", ui);
                    getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.colorLink));

                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }

            }, userInfo.getName().length() + 2, userInfo.getName().length() + 2 + comment.getReplyUserinfo().getName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            ssb.setSpan(new RelativeSizeSpan(1f),
                    userInfo.getName().length() + 2, userInfo.getName().length() + 2 + comment.getReplyUserinfo().getName().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorLink)),
                    userInfo.getName().length() + 2, userInfo.getName().length() + 2 + comment.getReplyUserinfo().getName().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This restores the dark colour for the ": content" part that follows the reply name.
            ssb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.common_dark)),
                    userInfo.getName().length() + 2 + comment.getReplyUserinfo().getName().length(), ssb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        }
        i_dynamic_comment_content.setText(ssb);
        // Without a link movement method, the TextView does not pass taps on to its
        // ClickableSpans.
        i_dynamic_comment_content.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        // The row is reset to full width and content height on every bind.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        i_dynamic_comment_layout.setLayoutParams(params);

    }

}
