package com.belrebex.core.widget.pullrv;

/**
 * Told when a PullRecycleView is pulled down from its top far enough to reload.
 */
public interface PullListener {

    default void onRefresh() {
    }
}
