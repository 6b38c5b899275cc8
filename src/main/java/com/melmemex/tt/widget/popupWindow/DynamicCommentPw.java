/*
 * Bottom popup with a text box and a submit button for writing a comment or a reply. Construction
 * inflates the layout, then wires the submit and long-press handlers, which read the views found
 * during inflation. show records whether the entry is a reply, labels the button, clears the box,
 * sets the hint and opens the keyboard. Submit hands the raw text and that flag to the
 * OnCommentListener, then dismisses, and dismiss closes the keyboard first.
 */
package com.melmemex.tt.widget.popupWindow;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melmemex.tt.R;
import com.melmemex.tt.tools.KeyBoardUtils;
import com.melmemex.tt.tools.ToastUtils;

/**
 * 动态评论弹窗
 */
public class DynamicCommentPw extends PopupWindow {

    View menuView;
    EditText l_dynamic_comment_content;
    Button l_dynamic_comment_submit;
    LinearLayout l_dynamic_comment_layout;

    String content = "";
    /**
     * Set on each show and passed back unchanged on submit, so the button label and the callback
     * flag agree.
     */
    private boolean isReply = false;//是否是回复


    public interface OnCommentListener {
        /**
         * Receives the box text as typed, which can be empty; no trimming or checks happen here.
         */
        void onCommentSend(String content, boolean isReply);//评论发送按钮回调
    }

    private OnCommentListener onCommentListener;

    public DynamicCommentPw(Context context) {
        super(context);
        // initViews must run first, because initListeners dereferences the views it finds.
        initViews(context);
        initListeners();
    }

    public OnCommentListener getOnCommentListener() {
        return onCommentListener;
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    public void initViews(Context context) { // 初始化布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.l_dynamic_comment, null);
        l_dynamic_comment_content = (EditText) menuView.findViewById(R.id.l_dynamic_comment_content);
        l_dynamic_comment_submit = (Button) menuView.findViewById(R.id.l_dynamic_comment_submit);

        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);

        ColorDrawable dw = new ColorDrawable(0xbbDFDFDF);
        setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 点击分割线上方的空白区域时关闭
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same dismissal rule as the manage popup, but measured against the divider's top
                // instead of a button's.
                int height = menuView.findViewById(R.id.p_divider).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public void initListeners() { // 初始化监听

        l_dynamic_comment_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after show still receives the
                // text.
                if (onCommentListener != null) {//如果评论监听不为空，回调评论内容
                    onCommentListener.onCommentSend(l_dynamic_comment_content.getText().toString(), isReply);
                }
                // Runs even without a listener, so the popup closes after every submit.
                dismiss();
            }
        });

        l_dynamic_comment_content.setTextIsSelectable(true);
        l_dynamic_comment_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // On long press, takes the first clipboard item's text, or an empty string when
                // the clip is absent, empty or holds no text, writes it back to the clipboard as
                // plain text and shows it in a toast.
                ClipboardManager cmb = (ClipboardManager) getContentView().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData abc = cmb.getPrimaryClip();
                String text = "";
                if (abc != null && abc.getItemCount() > 0){
                    ClipData.Item item = abc.getItemAt(0);
                    if (item.getText() != null) {
                        text = item.getText().toString();
                    }
                }
                cmb.setText(text);
                cmb.getText();
                ToastUtils.showCenter(getContentView().getContext(), "text " + text);
                // Returning false leaves the long press unconsumed, so the EditText's own
                // selection handling still runs.
                return false;
            }
        });
    }

    /**
     * 显示评论窗口
     *
     * @param parent      父容器
     * @param commentText 输入框提示文字
     * @param isReply     是否是回复
     */
    public void show(View parent, String commentText, boolean isReply) {
        // The window is shown before its contents are reset, so the label, text and hint change on
        // the visible popup.
        super.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.isReply = isReply;
        // The button label follows the flag: 回复 for a reply, 评论 for a new comment.
        if (isReply) {
            l_dynamic_comment_submit.setText("回复");
        } else {
            l_dynamic_comment_submit.setText("评论");
        }
        l_dynamic_comment_content.requestFocus();
        l_dynamic_comment_content.setFocusable(true);
        l_dynamic_comment_content.setFocusableInTouchMode(true);
        // Clearing drops any draft from an earlier show, so each opening starts empty and displays
        // only the hint.
        l_dynamic_comment_content.setText("");
        l_dynamic_comment_content.setHint(commentText);
        KeyBoardUtils.openKeyboard(l_dynamic_comment_content, getContentView().getContext());
    }

    @Override
    public void dismiss() {
        // The keyboard is closed before the window goes so it does not stay up after the field is
        // gone; every call to dismiss, including the submit and top-area handlers, takes this
        // route.
        KeyBoardUtils.closeKeyboard(l_dynamic_comment_content, getContentView().getContext());
        super.dismiss();
    }
}
