/*
 * Shows a single payment method for an amount, chosen by payType, with a row for the method and
 * one action button. For Alipay or WeChat, bindPayType fills the row's icon and title. For balance
 * payment without a password, it shows the remaining balance, relabels the button to set a
 * password and reveals the bottom hint. Both the row and the button dismiss the dialog first and
 * then pass the click to their optional listener.
 */
package com.belrebex.qoffice.biz.redpacket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.qoffice.biz.redpacket.RedPacketUtil;
import com.belrebex.qoffice.widget.ImageItemView;
import com.belrebex.uban.R;

public class WxOrAliPayDialog extends Dialog {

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
    @BindView(R.id.bottom_hint_tv)
    TextView bottomHintTv;
    @BindView(R.id.go_pay_tv)
    TextView goPayTv;

    private long amount;
    private PayType payType;

    private View.OnClickListener imageClickListener;
    private View.OnClickListener goPayClickListener;

    protected WxOrAliPayDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wx_or_ali_pay);
        ButterKnife.bind(this);
        setupListeners();
        // Runs after binding because it writes into the bound views.
        bindPayType();
    }

    private void bindPayType() {
        String icon = getContext().getString(com.belrebex.base.R.string.icon_font_money);
        hintTv.setText(icon + RedPacketUtil.formatMoney(amount));
        // Hidden by default; only the PAY_RED_WITHOUT_PASSWORD branch shows it again.
        bottomHintTv.setVisibility(View.GONE);
        // A null payType or any other value matches no branch, which leaves the row as the layout
        // defines it and the button text unchanged.
        if (payType == PayType.PAY_ALI) {
            imageItemView.setIconRes(R.drawable.redpacket_alipay).setTitle(getContext().getString(R.string.red_packet_ali_pay));
            goPayTv.setText(R.string.red_packet_go_pay);
        } else if (payType == PayType.PAY_WX) {
            imageItemView.setIconRes(R.drawable.redpacket_wechat).setTitle(getContext().getString(R.string.red_packet_wx_pay));
            goPayTv.setText(R.string.red_packet_go_pay);
        } else if (payType == PayType.PAY_RED_WITHOUT_PASSWORD) {
            // The balance is read here rather than stored, so the figure is current as of
            // onCreate.
            long leftAmount = RedPacketUtil.getBalance();
            imageItemView.setIconRes(R.drawable.redpacket_gold_big)
                    .setTitle(getContext().getString(R.string.red_packet_red_pay))
                    .setContent("剩余" + icon + RedPacketUtil.formatMoney(leftAmount));
            goPayTv.setText(R.string.red_packet_set_password);
            bottomHintTv.setVisibility(View.VISIBLE);
        }
    }

    private void setupListeners() {
        cancelTv.setOnClickListener(v -> dismiss());
        // Passes the row view itself to the listener after dismissing.
        imageItemView.setOnClickListener(v -> {
            dismiss();
            if (imageClickListener != null) {
                imageClickListener.onClick(v);
            }
        });
        // The button keeps the same listener whatever its label, so the caller's
        // goPayClickListener must tell the go-pay case from the set-password case itself.
        goPayTv.setOnClickListener(v -> {
            dismiss();
            if (goPayClickListener != null) {
                goPayClickListener.onClick(v);
            }
        });
    }
}
