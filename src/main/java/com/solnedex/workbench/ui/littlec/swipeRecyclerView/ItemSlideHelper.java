package com.solnedex.workbench.ui.littlec.swipeRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Slides a RecyclerView row sideways; its Callback tells how far a row may slide and which row
 * lies under a touch.
 */
public class ItemSlideHelper {

    public interface Callback {
        int getHorizontalRange(RecyclerView.ViewHolder holder);

        RecyclerView.ViewHolder getChildViewHolder(View childView);

        View findTargetView(float x, float y);
    }
}
