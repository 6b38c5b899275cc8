package com.solnedex.workbench.ui.xxbd.show.activity;

import android.view.View;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.xxbd.show.base.GlideUtils;
import com.solnedex.workbench.ui.xxbd.show.base.TActivity;
import com.solnedex.workbench.ui.xxbd.show.view.PinchImageView;

/**
 * Full-screen picture of a ding message (extra "mImageUrl"); two fingers zoom, a tap closes it.
 */
public class ImageDetailActivity extends TActivity {

    private PinchImageView imageView;

    @Override
    public void setView() {
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.image_detail_gesture);
        imageView = (PinchImageView) findViewById(R.id.img_detail_gesture);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        GlideUtils.display(this, imageView, getIntent().getStringExtra("mImageUrl"));
    }
}
