/*
 * Bottom-anchored popup offering copy, reply, delete and cancel buttons for a comment. The
 * constructor inflates the layout and configures the window once. Callers then attach click
 * handlers through the chaining setters, toggle the delete button with isMySelf, and call show. A
 * touch released above the copy button's top dismisses it.
 */
package com.melmemex.tt.widget.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.melmemex.tt.R;

/**
 * 评论操作选择框
 */
public class DynamicCommentManagePw extends PopupWindow {

    /**
     * Looked up once in initViews; the setters and isMySelf work on these references, so they rely
     * on the constructor having run.
     */
    Button d_comment_copy, d_comment_reply, d_comment_del, d_comment_cancel;
    View menuView;

    public DynamicCommentManagePw(Context context) {
        super(context);
        initViews(context);
    }


    public void initViews(Context context) { // 初始化布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.d_comment_choose, null);

        d_comment_copy = (Button) menuView.findViewById(R.id.d_comment_copy);
        d_comment_reply = (Button) menuView.findViewById(R.id.d_comment_reply);
        d_comment_del = (Button) menuView.findViewById(R.id.d_comment_del);
        d_comment_cancel = (Button) menuView.findViewById(R.id.d_comment_cancel);

        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the window close it and lets the
        // popup take key input.
        setFocusable(true);
        setOutsideTouchable(true);

        ColorDrawable dw = new ColorDrawable(0xbbDFDFDF);
        setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 点击菜单上方的空白区域时关闭
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is measured within the button's parent while event y is within menuView;
                // e.g. with the button's top at 300, a release at y 120 dismisses and one at y 350
                // does not.
                int height = menuView.findViewById(R.id.d_comment_copy).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches menuView itself; touches on the
                // buttons are handled by the buttons first.
                return true;
            }
        });
    }

    /**
     * A null listener is ignored, so any handler already on the button stays; returning this
     * allows chained calls such as setOnCopyListener(a).setOnReplyListener(b).
     */
    public DynamicCommentManagePw setOnCopyListener(View.OnClickListener onClickListener) { // 复制
        if (onClickListener != null)
            d_comment_copy.setOnClickListener(onClickListener);
        return this;
    }

    public DynamicCommentManagePw setOnReplyListener(View.OnClickListener onClickListener) { // 回复
        if (onClickListener != null)
            d_comment_reply.setOnClickListener(onClickListener);
        return this;
    }

    public DynamicCommentManagePw setOnDelListener(View.OnClickListener onClickListener) { // 删除(自己的评论)
        if (onClickListener != null)
            d_comment_del.setOnClickListener(onClickListener);
        return this;
    }

    public DynamicCommentManagePw setOnCancelListener(View.OnClickListener onClickListener) { // 取消
        if (onClickListener != null)
            d_comment_cancel.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Only changes visibility; GONE also frees the button's space in the layout, and the change
     * applies whether or not the popup is showing.
     */
    public void isMySelf(boolean isMySelf) { // 是不是自己的评论，是删除按钮出现，不是隐藏
        if (isMySelf) {
            if (d_comment_del != null)
                d_comment_del.setVisibility(View.VISIBLE);
        } else {
            if (d_comment_del != null)
                d_comment_del.setVisibility(View.GONE);
        }
    }

    /**
     * Anchors to the bottom of the window that parent belongs to, with no offset; width is
     * MATCH_PARENT from initViews.
     */
    public void show(View parent) {
        super.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

}
