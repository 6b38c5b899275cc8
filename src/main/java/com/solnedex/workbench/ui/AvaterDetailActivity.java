/*
 * Shows the current user's avatar full screen in a pinch-zoom image view, and a tap on the image
 * closes the screen. setView inflates the layout and binds the view, and setListener attaches the
 * close-on-tap handler. onResume loads the avatar from the cached user's IMG_URL and XB on every
 * resume, and onDestroy unbinds the view.
 */
package com.solnedex.workbench.ui;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.xxbd.show.base.TActivity;
import com.solnedex.workbench.ui.xxbd.show.view.PinchImageView;

/**
 * 头像显示界面
 */
public class AvaterDetailActivity extends TActivity {

    @Bind(R.id.img_detail_gesture)
    PinchImageView img_detail_gesture;

    @Override
    public void setView() {
        // Removes the window background so only the layout's own background is drawn.
        this.getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.image_detail_gesture);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
    img_detail_gesture.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so a changed cached avatar shows when the screen
        // returns; CacheData.user must be set.
        PicHeadUtil.setVividAvatar(CacheData.user.IMG_URL,CacheData.user.XB,img_detail_gesture);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view field after the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
