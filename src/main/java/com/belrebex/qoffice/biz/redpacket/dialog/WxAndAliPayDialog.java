/*
 * Lets the user pick WeChat or Alipay for an amount, then confirm with a go-pay button. Beside
 * them, a greyed balance row with no click handler shows the remaining balance. The WeChat and
 * Alipay rows are shown according to the configured pay channel. selectedPayType carries the
 * choice from the row clicks to the confirm click. Only the go-pay button reports back; cancel
 * dismisses without a callback.
 */
package com.belrebex.qoffice.biz.redpacket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtil;
import com.belrebex.qoffice.widget.ImageItemView;
import com.belrebex.uban.R;

public class WxAndAliPayDialog extends Dialog {

    @BindView(R.id.dialog_bg)
    View dialogBg;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.wx_pay_view)
    ImageItemView wxPayView;
    @BindView(R.id.ali_pay_view)
    ImageItemView aliPayView;
    @BindView(R.id.red_pay_view)
    ImageItemView redPayView;
    @BindView(R.id.go_pay_tv)
    TextView goPayTv;

    private long amount;

    private int payChannel;
    private int selectedPayType;

    private PayTypeListener payTypeListener;

    protected WxAndAliPayDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wx_and_ali_pay);
        ButterKnife.bind(this);
        // The channel is read once per creation, before showPayInfo uses it for row visibility.
        payChannel = ServiceLocator.getInstance().getPayConfig().getPayChannel();
        // setType and setChecked are applied only to the two pay rows, which act as a two-way
        // choice; the WeChat row starts checked.
        wxPayView.setType(1);
        aliPayView.setType(1);
        wxPayView.setChecked(true);
        setupListeners();
        showPayInfo();
    }

    private void showPayInfo() {
        String icon = getContext().getString(com.belrebex.base.R.string.icon_font_money);
        hintTv.setText(icon + RedPacketUtil.formatMoney(amount));
        long leftAmount = RedPacketUtil.getBalance();
        // Greys the title and content through chained setters. The content is a fixed prefix, the
        // icon, the formatted balance and a suffix.
        redPayView.setTitleColor(getContext().getResources().getColor(R.color.c_gray4))
                .setContentColor(getContext().getResources().getColor(R.color.c_gray4))
                .setContent("余额不足，剩余" + icon + RedPacketUtil.formatMoney(leftAmount) + "元");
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
        cancelTv.setOnClickListener(v -> {
            dismiss();
        });
        wxPayView.setOnClickListener(v -> {
            // These values follow the numbering SelectPayDialog reports: 2 for the WeChat row and
            // 1 for Alipay.
            selectedPayType = 2;
            // Checks are set in pairs, so exactly one row shows as checked after any click.
            wxPayView.setChecked(true);
            aliPayView.setChecked(false);
        });
        aliPayView.setOnClickListener(v -> {
            selectedPayType = 1;
            wxPayView.setChecked(false);
            aliPayView.setChecked(true);
        });
        // selectedPayType is read at click time, so the last row tapped wins; the dialog is
        // dismissed before the listener runs.
        goPayTv.setOnClickListener(v -> {
            dismiss();
            if (payTypeListener != null) {
                payTypeListener.onPayTypeSelected(selectedPayType);
            }
        });
    }

    public static interface PayTypeListener {
        void onPayTypeSelected(int payType);
    }
}
