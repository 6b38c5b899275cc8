/*
 * Holds a single placeholder image, and resizeHeight scales that image's height to the screen
 * width.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.DensityUtils;
import com.belrebex.uban.R;

public class Placeholder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_placeholder)
    ImageView mIvPlaceholder;
    private Activity activity;

    public Placeholder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    /**
     * Sets the image height to 1.86 times the screen width, truncated to int; e.g. 1080px wide
     * gives 2008px. requestLayout makes the changed layout params take effect.
     */
    public void resizeHeight() {
        int height = DensityUtils.getScreenWidth(activity);
        int h = (int) (height * 1.86);
        mIvPlaceholder.getLayoutParams().height = h;
        mIvPlaceholder.requestLayout();
    }
}
