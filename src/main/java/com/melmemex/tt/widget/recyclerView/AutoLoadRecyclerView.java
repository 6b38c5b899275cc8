/*
 * Recycler view that asks a LoadMoreListener for the next page when a downward scroll reaches the
 * last adapter item under a linear layout manager. A busy flag is raised when the request fires
 * and lowered only through setLoadingMore, which keeps one scroll from firing repeated requests.
 * Each constructor chain attaches one scroll listener, and setOnPauseListenerParams attaches
 * another alongside it.
 */
package com.melmemex.tt.widget.recyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.melmemex.tt.widget.recyclerView.listener.LoadMoreListener;

public class AutoLoadRecyclerView extends RecyclerView {

    private LoadMoreListener loadMoreListener;
    /**
     * Raised on each load request; while it is true, no further request fires.
     */
    private boolean isLoadingMore = false;

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new AutoLoadScrollListener(true, true));
    }

    public void setOnPauseListenerParams(boolean pauseOnScroll, boolean pauseOnFling) {
        // The new listener is added, not swapped in; both share the busy flag, so whichever fires
        // first blocks the other.
        addOnScrollListener(new AutoLoadScrollListener(pauseOnScroll, pauseOnFling));
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Callers pass false once a page has arrived; until then auto-loading stays blocked.
     */
    public void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }

    private class AutoLoadScrollListener extends RecyclerView.OnScrollListener {

        private final boolean pauseOnScroll;
        private final boolean pauseOnFling;

        public AutoLoadScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
            this.pauseOnScroll = pauseOnScroll;
            this.pauseOnFling = pauseOnFling;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Other layout managers never trigger loading.
            if (getLayoutManager() instanceof LinearLayoutManager) {
                int lastVisibleItem;//最后一个可见的Item
                int totalItemCount;//Item中的总容量


                lastVisibleItem = ((LinearLayoutManager) getLayoutManager())
                        .findLastVisibleItemPosition();
                //获取到适配器中的Item数量
                totalItemCount = getAdapter().getItemCount();

                //当当前的Item显示时最后一个或者超过最后一个并且是向下滑动的请求下一页数据(-1是因为手机屏幕可能显示的Item数量小于数据添加数量)
                if (loadMoreListener != null && !isLoadingMore && lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    // Example: with 20 items, the request fires once the last visible position
                    // reaches 19 and dy is positive; upward or zero-distance scroll events never
                    // fire it.
                    loadMoreListener.loadMore();
                    isLoadingMore = true;
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (recyclerView != null) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (pauseOnScroll) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (pauseOnFling) {
                        }
                        break;
                }
            }
        }
    }
}
