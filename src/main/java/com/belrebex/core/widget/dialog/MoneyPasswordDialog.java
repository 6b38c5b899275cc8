/*
 * Shows a dialog where the user types a payment password into a grid input under a title, amount
 * and hint, and reports either the completed password or a cancellation to listeners. Callers set
 * the texts and listeners, then show the dialog. onCreate builds the view, wires the listeners and
 * copies the stored texts into the views once, so text setters called after the first show do not
 * change what is displayed. Each of the three handlers dismisses the dialog before notifying its
 * listener, and a missing listener is skipped.
 */
package com.belrebex.core.widget.dialog;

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

/**
 * describe 密码输入的dialog
 */

public class MoneyPasswordDialog extends Dialog {
   @BindView(R.id.dialog_bg)
    View dialogBg;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.password_view)
    GridPasswordView passwordView;
    @BindView(com.belrebex.base.R.id.content_layout)
    LinearLayout contentLayout;

    private String title;
    private String money;
    private String hint;

    private PasswordListener passwordListener;
    private CancelListener cancelListener;

    /**
     * Like setMoney and setHint, this value is only read in onCreate, so it must be set before the
     * dialog is first shown.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface PasswordListener{
        void onPasswordEntered(String password);
    }

    public interface CancelListener{
        void onCancel();
    }

    /**
     * Protected, so only classes in this package or subclasses can create the dialog.
     */
    protected MoneyPasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow()!=null){
            // Asks for the soft keyboard to appear when the window gets focus and lets the window
            // resize around it.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        setContentView(R.layout.dialog_money_password);
        ButterKnife.bind(this);
        // The listeners need the bound views, so ButterKnife.bind must run first.
        bindListeners();
        fillTexts();
    }

    private void fillTexts(){
        titleTv.setText(title);
        moneyTv.setText(money);
        hintTv.setText(hint);
    }

    private void bindListeners() {
        // Returns true for every key, so all key events are consumed here. Only a back key release
        // dismisses and reports a cancel, and acting on ACTION_UP alone keeps one press from
        // firing twice.
        setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
                if(cancelListener != null){
                    cancelListener.onCancel();
                }
            }
            return true;
        });

        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onPasswordChanged(String password) {

            }

            @Override
            public void onPasswordComplete(String password) {
                dismiss();
                if (passwordListener != null) {
                    passwordListener.onPasswordEntered(password);
                }
            }
        });

        cancelTv.setOnClickListener(view -> {
            dismiss();
            if(cancelListener != null){
                cancelListener.onCancel();
            }
        });
    }
}
