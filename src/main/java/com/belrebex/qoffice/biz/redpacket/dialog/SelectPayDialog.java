/*
 * Offers the ways to pay an amount. The balance row is shown only when the balance covers the
 * amount, and the WeChat and Alipay rows are shown according to the configured pay channel.
 * onCreate reads the channel from ServiceLocator's pay config before it builds the rows. Each
 * row's click dismisses the dialog and reports a numeric pay type to the listener. The back key
 * and the back icon both dismiss and report cancel instead.
 */
package com.belrebex.qoffice.biz.redpacket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtil;
import com.belrebex.qoffice.widget.ImageItemView;
import com.belrebex.uban.R;

public class SelectPayDialog extends Dialog {

    @BindView(R.id.dialog_bg)
    View dialogBg;
    @BindView(R.id.back_fi)
    FontIcon backFi;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.red_pay_view)
    ImageItemView redPayView;
    @BindView(R.id.wx_pay_view)
    ImageItemView wxPayView;
    @BindView(R.id.ali_pay_view)
    ImageItemView aliPayView;


    private PayTypeListener payTypeListener;
    private CancelListener cancelListener;

    private long amount;
    private int payChannel;

    protected SelectPayDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pay_way);
        ButterKnife.bind(this);
        // The channel is read once per creation and used by both visibility checks below.
        payChannel = ServiceLocator.getInstance().getPayConfig().getPayChannel();
        setupListeners();

        long balance = RedPacketUtil.getBalance();
        // Equality counts as enough: an amount of 500 against a balance of 500 shows the row,
        // while 501 hides it.
        if (amount <= balance) {
            redPayView.setVisibility(View.VISIBLE);
            // Unlike the other rows, this one appends a fixed suffix after the formatted balance.
            redPayView.setContent("剩余" + getContext().getString(com.belrebex.base.R.string.icon_font_money) + RedPacketUtil.formatMoney(balance) + "元");
        } else {
            redPayView.setVisibility(View.GONE);
        }

        // isWxPayEnabled and isAliPayEnabled each test the same channel value independently, so
        // both rows, either one or neither can show.
        if (RedPacketUtil.isWxPayEnabled(payChannel)) {
            wxPayView.setVisibility(View.VISIBLE);
        } else {
            wxPayView.setVisibility(View.GONE);
        }

        if (RedPacketUtil.isAliPayEnabled(payChannel)) {
            aliPayView.setVisibility(View.VISIBLE);
        } else {
            aliPayView.setVisibility(View.GONE);
        }

    }

    private void setupListeners() {
        setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
            // Every key is consumed here, so Dialog's default back cancel never runs and back acts
            // only through the branch above.
            return true;
        });

        // The back icon mirrors the back key: dismiss, then the optional cancel callback.
        backFi.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });

        // pay types: 0 red packet balance, 1 Alipay, 2 WeChat
        redPayView.setOnClickListener(v -> {
            dismiss();
            if (payTypeListener != null) {
                payTypeListener.onPayTypeSelected(0);
            }
        });

        wxPayView.setOnClickListener(v -> {
            dismiss();
            if (payTypeListener != null) {
                payTypeListener.onPayTypeSelected(2);
            }
        });

        aliPayView.setOnClickListener(v -> {
            dismiss();
            if (payTypeListener != null) {
                payTypeListener.onPayTypeSelected(1);
            }
        });

    }

    public static interface PayTypeListener {
        void onPayTypeSelected(int payType);
    }

    public interface CancelListener {
        void onCancel();
    }

}
