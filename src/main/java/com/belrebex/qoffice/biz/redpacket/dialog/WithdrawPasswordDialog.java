/*
 * Asks for the password that confirms a withdrawal, showing a title and the formatted amount above
 * a password grid. onCreate raises the soft keyboard, binds the views, wires the grid and cancel
 * button, and then writes the texts. titleText and amount must therefore hold their values before
 * the dialog is first shown. A full password dismisses the dialog and goes to the optional
 * listener, while cancel only dismisses.
 */
package com.belrebex.qoffice.biz.redpacket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.core.widget.gridpasswordview.GridPasswordView;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtil;
import com.belrebex.uban.R;

public class WithdrawPasswordDialog extends Dialog {


    @BindView(R.id.dialog_bg)
    View dialogBg;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;

    @BindView(R.id.password_view)
    GridPasswordView passwordView;
    @BindView(com.belrebex.base.R.id.content_layout)
    LinearLayout contentLayout;

    private String titleText;
    private long amount;

    private PasswordListener passwordListener;

    protected WithdrawPasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        setContentView(R.layout.dialog_withdraw_password);
        ButterKnife.bind(this);
        setupListeners();
        // Runs after binding because it writes into moneyTv and titleTv.
        bindTexts();
    }

    private void bindTexts() {
        titleTv.setText(titleText);
        // Shows only the number from formatMoney, with no money icon prefix.
        moneyTv.setText(RedPacketUtil.formatMoney(amount));
    }

    private void setupListeners() {
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged( String psw) {

            }

            @Override
            public void onInputFinish( String psw) {
                // Dismiss runs before the optional listener; with no listener set, the entered
                // password is discarded.
                dismiss();
                if (passwordListener != null) {
                    passwordListener.onPasswordEntered(psw);
                }
            }
        });
        // Cancel only dismisses and sends no callback.
        cancelTv.setOnClickListener(v -> dismiss());
    }

    public interface PasswordListener {
        void onPasswordEntered(String password);
    }

}
