/*
 * Shows a non-cancelable banner dialog that displays a local image file. Tapping the image closes
 * the dialog, logs an analytics event and redirects to jumpUrl through CommonRedirectActivity,
 * while the close button only closes and logs. The constructor stores the image path, target URL
 * and context, onCreate builds the view and loads the image, and the bound click handler routes
 * taps by view id.
 */
package com.belrebex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.file.Analytics;

/**
 * describe:弹框
 */

public class BannerDialog extends Dialog {

    @BindView(R.id.intro_image_view)
    SimpleDraweeView introImageView;
    private String imagePath;
    private String jumpUrl;
    private Context context;

    public BannerDialog(Context context, String imagePath, String jumpUrl) {
        super(context, com.belrebex.uban.R.style.share_dialog);
        this.imagePath = imagePath;
        this.jumpUrl = jumpUrl;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.banner_dialog);
        // Back presses and outside touches do not dismiss it; the click handlers call dismiss
        // instead.
        this.setCancelable(false);
        ButterKnife.bind(this);

        if (!TextUtils.isEmpty(imagePath)){
            introImageView.setImageURI("file://"+imagePath);
        }

    }

    @OnClick({R.id.close_btn,R.id.intro_image_view, R.id.root_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.intro_image_view:
                dismiss();
                Analytics.onEvent(AnalyticsEvents.BANNER_IMAGE_CLICK);
                // Starts the redirect with the context passed at construction, not the dialog's
                // own.
                CommonRedirectActivity.redirect(context,jumpUrl);
                break;
            case R.id.close_btn:
                dismiss();
                Analytics.onEvent(AnalyticsEvents.BANNER_CLOSE_CLICK);
                break;
        }
    }
}
