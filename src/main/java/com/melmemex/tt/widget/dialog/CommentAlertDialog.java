/*
 * Shows a bottom-anchored action sheet for a comment, with copy, reply, delete and cancel buttons
 * and a top area that closes it. The buttons are bound only in onCreate, so the listener setters
 * and isMySelf take effect only once the dialog has been created, for example after show(). Each
 * setter ignores a null listener and returns the dialog for chaining.
 */
package com.melmemex.tt.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.melmemex.tt.R;

public class CommentAlertDialog extends AlertDialog {

    Button d_comment_copy;
    Button d_comment_reply;
    Button d_comment_del;
    Button d_comment_cancel;
    View d_comment_top;

    public CommentAlertDialog(Context context) {
        super(context, R.style.normal_dialog);
    }

    public Button getD_comment_del() {
        return d_comment_del;
    }

    public void setD_comment_del(Button d_comment_del) {
        this.d_comment_del = d_comment_del;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_comment_choose);
        // Adds the translucent-status flag to the window before the views are bound.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initWidget();
        init();
    }

    @Override
    public void onStart() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogBottomEnter);
    }

    public void initWidget() {
        d_comment_copy = (Button) findViewById(R.id.d_comment_copy);
        d_comment_reply = (Button) findViewById(R.id.d_comment_reply);
        d_comment_del = (Button) findViewById(R.id.d_comment_del);
        d_comment_cancel = (Button) findViewById(R.id.d_comment_cancel);
        d_comment_top = findViewById(R.id.d_comment_top);
    }

    /**
     * A tap on d_comment_top dismisses the dialog, so that area acts as the close region above the
     * buttons.
     */
    public void init() {
        d_comment_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * d_comment_copy is still null before onCreate, so calling this earlier throws a
     * NullPointerException; the other three setters work the same way.
     */
    public CommentAlertDialog setOnCopyListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            d_comment_copy.setOnClickListener(onClickListener);
        }
        return this;
    }

    public CommentAlertDialog setOnReplyListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            d_comment_reply.setOnClickListener(onClickListener);
        }
        return this;
    }

    public CommentAlertDialog setOnDelListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            d_comment_del.setOnClickListener(onClickListener);
        }
        return this;
    }

    public CommentAlertDialog setOnCancelListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            d_comment_cancel.setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * Shows the delete button only for the user's own comment. Before onCreate the button is null,
     * so the call has no effect and must come after show().
     */
    public void isMySelf(boolean isMySelf) {
        if (isMySelf) {
            if (d_comment_del != null) {
                d_comment_del.setVisibility(View.VISIBLE);
            }
        } else {
            if (d_comment_del != null) {
                d_comment_del.setVisibility(View.GONE);
            }
        }
    }
}
