/*
 * Shows a password-entry dialog and reports either the finished password or a cancellation to the
 * caller. Its title and hint text are set before the dialog is created. onCreate inflates the
 * layout, lets ButterKnife fill the @BindView fields and wires the listeners, and only then copies
 * the stored texts into the views, so setTitleText and setHintText take effect only if called
 * before the dialog is first shown. Every exit path dismisses the dialog before calling the
 * matching listener, and each listener may be left null.
 */
package com.belrebex.qoffice.biz.redpacket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.core.widget.gridpasswordview.GridPasswordView;
import com.belrebex.uban.R;

public class PasswordDialog extends Dialog {


    @BindView(R.id.dialog_bg)
    View dialogBg;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.password_view)
    GridPasswordView passwordView;
    @BindView(com.belrebex.base.R.id.content_layout)
    LinearLayout contentLayout;

    private String titleText;
    private String hintText;


    private PasswordListener passwordListener;
    private CancelListener cancelListener;

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    protected PasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // Resizes the window around the soft keyboard and asks for the keyboard to show when
            // the window gets focus, so the grid can take digits without an extra tap.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        setContentView(R.layout.dialog_password);
        // Must follow setContentView, because binding looks the ids up in the inflated layout and
        // throws if a required view is absent.
        ButterKnife.bind(this);
        setupListeners();
        // Runs after binding because it writes into the bound TextViews; a null titleText or
        // hintText makes the TextView show empty text.
        bindTexts();
    }

    private void bindTexts() {
        titleTv.setText(titleText);
        hintTv.setText(hintText);
    }

    private void setupListeners() {
        // Only the back key is consumed; other keys reach the views. Back acts only on ACTION_UP, so one press cancels
        // once rather than on both down and up.
        setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
            // Consuming the back ACTION_DOWN as well keeps Dialog's own back handling from
            // cancelling alongside the dismiss above.
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged( String psw) {

            }

            @Override
            public void onInputFinish( String psw) {
               // Runs once the grid is full; the dialog is dismissed before the listener sees the
               // password, and with no listener set the entry is dropped.
               dismiss();
               if (passwordListener != null) {
                   passwordListener.onPasswordEntered(psw);
               }
            }
        });
        // The cancel button takes the same route as back: dismiss, then the optional cancel
        // callback.
        cancelTv.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
    }

    public interface PasswordListener {
        void onPasswordEntered(String password);
    }

    public interface CancelListener {
        void onCancel();
    }

}
