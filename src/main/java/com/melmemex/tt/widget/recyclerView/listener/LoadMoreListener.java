package com.melmemex.tt.widget.recyclerView.listener;

/**
 * Told when a list reaches its end and wants its next page.
 */
public interface LoadMoreListener {
    void loadMore();
}
