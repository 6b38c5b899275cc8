package com.melmemex.tt.widget.recyclerView.itemanimators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the work-circle lists: fades rows in and out, without the change flash.
 */
public class RecyclerViewItemAnimator extends DefaultItemAnimator {

    public RecyclerViewItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
