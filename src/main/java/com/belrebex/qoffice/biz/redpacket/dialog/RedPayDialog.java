/*
 * Shows a pay-with-balance dialog: the amount to pay, the remaining balance in an item row, and a
 * password grid that hands the finished entry to the listener. onCreate sets up the keyboard,
 * binds views and listeners, and then formats both sums with RedPacketUtil.formatMoney behind the
 * money icon string. Tapping the balance row, tapping cancel or finishing the password each
 * dismisses the dialog first. Only the row and the password then call out to a listener.
 */
package com.belrebex.qoffice.biz.redpacket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.core.widget.gridpasswordview.GridPasswordView;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtil;
import com.belrebex.qoffice.widget.ImageItemView;
import com.belrebex.uban.R;

public class RedPayDialog extends Dialog {

    @BindView(R.id.dialog_bg)
    View dialogBg;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.image_item_view)
    ImageItemView imageItemView;

    @BindView(R.id.password_view)
    GridPasswordView passwordView;


    private View.OnClickListener imageClickListener;
    private long amount;

    private PasswordListener passwordListener;

    protected RedPayDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // Resizes the window around the soft keyboard and asks for the keyboard to show on
            // focus, so the password grid is ready for input.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        setContentView(R.layout.dialog_red_pay);
        ButterKnife.bind(this);
        setupListeners();

        // Reads amount and the current balance once at creation, so changes to either are not
        // reflected while the dialog is open.
        String icon = getContext().getString(com.belrebex.base.R.string.icon_font_money);
        hintTv.setText(icon + RedPacketUtil.formatMoney(amount));
        long leftAmount = RedPacketUtil.getBalance();
        // The row text is the fixed prefix, then the icon string, then the formatted balance, with
        // no unit suffix.
        imageItemView.setContent("剩余" + icon + RedPacketUtil.formatMoney(leftAmount));
    }

    private void setupListeners() {
        // Cancel only dismisses; no callback tells the caller that the payment was abandoned.
        cancelTv.setOnClickListener(v -> dismiss());
        imageItemView.setOnClickListener(v -> {
            dismiss();
            if (imageClickListener != null) {
                imageClickListener.onClick(v);
            }
        });
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged( String psw) {

            }

            @Override
            public void onInputFinish( String psw) {
                // Dismiss comes before the callback, so a listener that opens another dialog does
                // so after this one has started closing.
                dismiss();
                if (passwordListener != null) {
                    passwordListener.onPasswordEntered(psw);
                }
            }
        });
    }

    public interface PasswordListener {
        void onPasswordEntered(String password);
    }
}
