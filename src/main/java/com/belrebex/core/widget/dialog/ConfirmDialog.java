package com.belrebex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrebex.base.R;

/**
 * A question with cancel and confirm buttons: a title, then a message or a view of the
 * caller's. Either button closes the dialog; confirm also tells the listener.
 */
public class ConfirmDialog extends Dialog {

    private final TextView mTitleView;

    private final TextView mMessageView;

    private final FrameLayout mCustomLayout;

    private final TextView mCancelView;

    private final TextView mConfirmView;

    public interface ConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context, final ConfirmListener listener) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_confirm);
        mTitleView = findViewById(R.id.confirm_title);
        mMessageView = findViewById(R.id.confirm_message);
        mCustomLayout = findViewById(R.id.confirm_custom);
        mCancelView = findViewById(R.id.cancel_tv);
        mConfirmView = findViewById(R.id.confirm_tv);
        mCancelView.setOnClickListener(v -> dismiss());
        mConfirmView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setTitleText(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        mMessageView.setText(message);
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setContent(String title, String message) {
        setTitleText(title);
        setMessage(message);
    }

    public void setCustomView(View view) {
        mCustomLayout.removeAllViews();
        mCustomLayout.addView(view);
        mCustomLayout.setVisibility(View.VISIBLE);
    }

    public void setConfirmText(String text) {
        mConfirmView.setText(text);
    }

    public void setCancelText(String text) {
        mCancelView.setText(text);
    }
}
