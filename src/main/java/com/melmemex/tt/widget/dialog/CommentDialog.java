/*
 * Provides a comment or reply input dialog whose layout is inflated and bound in the constructor,
 * so it is usable before show(). show(hint, isReply) sets the mode, clears the field and raises
 * the keyboard. Submitting passes the text and mode to OnCommentListener and then dismisses. The
 * overridden dismiss hides the keyboard on every close path, including taps above the divider.
 */
package com.melmemex.tt.widget.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melmemex.tt.R;
import com.melmemex.tt.tools.KeyBoardUtils;

public class CommentDialog extends Dialog {
    EditText l_dynamic_comment_content;
    Button l_dynamic_comment_submit;
    LinearLayout l_dynamic_comment_view_layout;
    View view;
    private OnCommentListener onCommentListener;
    boolean isReply = false;

    /**
     * The content view is set and the widgets are bound here, unlike CommentAlertDialog, so the
     * setters and getContent work right after construction.
     */
    public CommentDialog(Context context) {
        super(context, R.style.normal_dialog);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.l_dynamic_comment, null);
        setContentView(view);

        initWidget(view);
    }

    public OnCommentListener getOnCommentListener() {
        return onCommentListener;
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch released above the top of p_divider dismisses the dialog. For example, with the
        // divider top at 900, a release at y 400 closes it and a release at y 950 does not.
        // Returning true consumes ACTION_DOWN, which the view needs in order to receive the
        // ACTION_UP.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = view.findViewById(R.id.p_divider).getTop();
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

    private void initWidget(View view) {
        l_dynamic_comment_view_layout = (LinearLayout) view.findViewById(R.id.l_dynamic_comment_view_layout);
        l_dynamic_comment_content = (EditText) view.findViewById(R.id.l_dynamic_comment_content);
        l_dynamic_comment_submit = (Button) view.findViewById(R.id.l_dynamic_comment_submit);

        // The default submit action hides the keyboard, passes the untrimmed text and the isReply
        // mode set by the last show() call, and then dismisses the dialog.
        l_dynamic_comment_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMgr = (InputMethodManager) l_dynamic_comment_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.hideSoftInputFromWindow(l_dynamic_comment_view_layout.getWindowToken(), 0);
                if (onCommentListener != null) {
                    onCommentListener.onCommentSend(l_dynamic_comment_content.getText().toString(), isReply);
                }
                CommentDialog.this.dismiss();
            }
        });

        // Gaining focus toggles the soft keyboard; losing focus hides it using the field's window
        // token.
        l_dynamic_comment_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.e("", "获得焦点");
                    l_dynamic_comment_content.requestFocus();
                    l_dynamic_comment_content.setFocusable(true);
                    l_dynamic_comment_content.setFocusableInTouchMode(true);
                    InputMethodManager inputManager = (InputMethodManager) l_dynamic_comment_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(2, 0);
                } else {
                    Log.e("", "失去焦点");
                    InputMethodManager inputMgr = (InputMethodManager) l_dynamic_comment_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr.hideSoftInputFromWindow(l_dynamic_comment_content.getWindowToken(), 0);
                }
            }
        });

        // Rewrites the clipboard with the text of its first item, or "" when it is empty or has no text.
        // Returning false lets the EditText's own long-press handling still run.
        l_dynamic_comment_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData abc = cmb.getPrimaryClip();
                String text = "";
                if (abc != null && abc.getItemCount() > 0) {
                    ClipData.Item item = abc.getItemAt(0);
                    CharSequence itemText = item.getText();
                    if (itemText != null) {
                        text = itemText.toString();
                    }
                }

                cmb.setText(text);
                cmb.getText();
                return false;
            }
        });


    }

    /**
     * A view holds only one click listener, so this replaces the default submit action; after
     * that, onCommentListener is not called from the button.
     */
    public CommentDialog setOnSubmitListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            l_dynamic_comment_submit.setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * Unlike the text passed to OnCommentListener, this value is trimmed; it returns "" if the
     * field was never bound.
     */
    public String getContent() {
        return l_dynamic_comment_content != null ? l_dynamic_comment_content.getText().toString().trim() : "";
    }

    /**
     * Sets the button label and the reply flag, clears the previous text, applies the hint and
     * focuses the field before the window is shown.
     */
    public void show(String hintText, boolean isReply) {
        this.isReply = isReply;
        if (isReply) {
            l_dynamic_comment_submit.setText("回复");
        } else {
            l_dynamic_comment_submit.setText("评论");
        }

        l_dynamic_comment_content.setText("");
        l_dynamic_comment_content.setHint(hintText);
        l_dynamic_comment_content.requestFocus();
        l_dynamic_comment_content.setFocusable(true);
        l_dynamic_comment_content.setFocusableInTouchMode(true);
        InputMethodManager inputManager = (InputMethodManager) l_dynamic_comment_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(2, 0);
        super.show();
        KeyBoardUtils.controlKeyboardLayout(l_dynamic_comment_view_layout, l_dynamic_comment_content);
    }

    @Override
    public void dismiss() {
        InputMethodManager inputMgr = (InputMethodManager) l_dynamic_comment_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(l_dynamic_comment_content.getWindowToken(), 0);
        super.dismiss();
    }

    /**
     * Receives the raw field text and whether the dialog was shown in reply mode.
     */
    public interface OnCommentListener {
        void onCommentSend(String comment, boolean isReply);
    }
}
