/*
 * Shows a non-cancelable, transparent dialog that reports an automatic attendance sign-in, with a
 * label chosen by sign type and the formatted time. Tapping the dialog opens either a detail web
 * page or a module, and then dismisses it. ButterKnife binds the views in onCreate, so mFiIcon and
 * mTvTips are null before that point.
 */
package com.belrebex.qoffice.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.widget.fonticon.FontIcon;

public class AutoSignDialog extends Dialog {

    @BindView(R.id.fi_icon)
    FontIcon mFiIcon;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    /**
     * Values 3 and 4 select other labels; any other value shows the on-duty quick clock-in label.
     */
    private int signType;

    private long signTime;

    private String detailUrl;

    /**
     * The constructor only stores the values; onCreate builds the text.
     */
    public AutoSignDialog(Context context, int signType, long signTime, String detailUrl) {
        super(context, com.belrebex.uban.R.style.dialog_transparent);
        this.signType = signType;
        this.signTime = signTime;
        this.detailUrl = detailUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The back key and outside touches do not close the dialog; only goDetail dismisses it.
        setCancelable(false);

        setContentView(R.layout.dialog_auto_sign);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        StringBuilder tipContent = new StringBuilder();
        String signLabel = "上班快捷打卡 · ";
        // For example, signType 4 gives "上班迟到打卡 · " followed by the time and turns the icon
        // orange; 3 gives the off-duty label and keeps the default icon colour.
        if (signType == 3) {
            signLabel = "下班快捷打卡 · ";
        } else if (signType == 4) {
            signLabel = "上班迟到打卡 · ";
            mFiIcon.setTextColor(getContext().getResources().getColor(R.color.c_a_orange));
        }
        String time = CalendarUtils.formatTime(signTime);

        tipContent.append(signLabel).append(time);
        mTvTips.setText(tipContent.toString());
    }

    @OnClick(R.id.ll_container)
    void goDetail() {
        // A null or empty detailUrl falls back to openModule with fixed arguments.
        if (!TextUtils.isEmpty(detailUrl)) {
            CommonWebViewActivity.start(getContext(), detailUrl);
        } else {
            AvatarLoader.openModule(getContext(), "4", "", "", 1, true);
        }

        // The dialog is dismissed after either navigation.
        dismiss();
    }
}
