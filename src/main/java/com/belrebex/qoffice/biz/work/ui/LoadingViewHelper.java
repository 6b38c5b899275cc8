package com.belrebex.qoffice.biz.work.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrebex.core.widget.pullrv.PullListener;
import com.belrebex.qoffice.biz.work.presenter.WorkListView;

/**
 * The work list's reload on pull: shows the turning loading image above the list and asks the
 * work tab to reload until it says the reload has finished.
 */
public class LoadingViewHelper implements PullListener {
    private final ImageView loadingView;
    private final RelativeLayout container;
    private WorkListView callback;

    public LoadingViewHelper(Context context, ImageView loadingView, RelativeLayout container) {
        this.loadingView = loadingView;
        this.container = container;
    }

    public void setCallback(WorkListView callback) {
        this.callback = callback;
    }

    @Override
    public void onRefresh() {
        container.setVisibility(View.VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        loadingView.startAnimation(rotate);
        if (callback != null) {
            callback.reloadWorkData();
        }
    }

    public void stopRefresh() {
        loadingView.clearAnimation();
        container.setVisibility(View.GONE);
    }
}
