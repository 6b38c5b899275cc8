/*
 * Recycler view that watches two things while scrolling. When the final adapter item sits flush
 * with the bottom padding edge, it tells a PtrListener to show the load-more indicator and to load
 * once. On scroll-state changes, it pauses or resumes image loading through an optional
 * ImgLoadListener and always through the Fresco pipeline. The canPullUp flag is shared between the
 * scroll listener and the public setter, and it latches until the list leaves the bottom. Each
 * constructor attaches one listener with pausing on for both drag and fling.
 */
package com.melmemex.tt.widget.recyclerView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;

public class PtrRecyclerView extends RecyclerView {

    private boolean canPullDown = true;
    /**
     * Latch for the bottom: it is set when the end is reached and cleared by any scroll event
     * elsewhere, so loadMore fires once per arrival.
     */
    private boolean canPullUp = false;
    ImgLoadListener imgLoadListener;
    PtrListener ptrListener;

    public PtrRecyclerView(Context context) {
        super(context);
        addOnScrollListener(new AutoLoadScrollListener(true, true));
    }

    public PtrRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new AutoLoadScrollListener(true, true));
    }

    public PtrRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new AutoLoadScrollListener(true, true));
    }

    public ImgLoadListener getImgLoadListener() {
        return imgLoadListener;
    }

    public void setImgLoadListener(ImgLoadListener imgLoadListener) {
        this.imgLoadListener = imgLoadListener;
    }

    public PtrListener getPtrListener() {
        return ptrListener;
    }

    public void setPtrListener(PtrListener ptrListener) {
        this.ptrListener = ptrListener;
    }

    public boolean isCanPullDown() {
        return canPullDown;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public boolean isCanPullUp() {
        return canPullUp;
    }

    /**
     * Setting true from outside suppresses the next bottom trigger, since loadMore runs only on a
     * false-to-true change.
     */
    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    public interface ImgLoadListener {
        void pause();

        void resume();
    }

    public interface PtrListener {
        void isShowLoadMore(boolean isShow);

        void loadMore();

        void refresh();
    }

    public interface CanLoadMoreListener {
        void canLoadMore(boolean canLoadMore);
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
            if (ptrListener != null) {
                if (getLayoutManager() instanceof LinearLayoutManager) {
                    // The highest-index attached child is taken as the bottom-most one; the null
                    // check returns early when there is none to measure.
                    View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                    if (lastChildView == null) {
                        return;
                    }
                    int lastChildBottom = lastChildView.getBottom();
                    int recyclerBottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                    int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);
                    // Example: a height of 1000 with bottom padding 20 gives an edge of 980, so a
                    // last child ending at 980 whose position is itemCount - 1 counts as reached.
                    // The equality is exact, so a child ending a pixel short does not.
                    if (lastChildBottom == recyclerBottom
                            && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        if (!canPullUp) {
                            canPullUp = true;
                            ptrListener.isShowLoadMore(canPullUp);
                            ptrListener.loadMore();
                        }
                    } else {
                        // Runs on every scroll event away from the bottom, not only on leaving it,
                        // so the listener hears false repeatedly.
                        canPullUp = false;
                        ptrListener.isShowLoadMore(canPullUp);
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (recyclerView != null) {
                // Idle always resumes; dragging and settling pause or resume according to the
                // flags given at construction.
                if (imgLoadListener != null) {
                    switch (newState) {
                        //===状态回复===
                        case SCROLL_STATE_IDLE:
                            imgLoadListener.resume();
                            break;
                        case SCROLL_STATE_DRAGGING:
                            if (pauseOnScroll) {
                                imgLoadListener.pause();
                            } else {
                                imgLoadListener.resume();
                            }
                            break;
                        case SCROLL_STATE_SETTLING:
                            if (pauseOnFling) {
                                imgLoadListener.pause();
                            } else {
                                imgLoadListener.resume();
                            }
                            break;
                    }
                }
                //===Fresco===
                switch (newState) {
                    // Runs whether or not an ImgLoadListener is set and ignores the pause flags;
                    // Fresco must already be initialized.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Fresco.getImagePipeline().resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Fresco.getImagePipeline().pause();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Fresco.getImagePipeline().pause();
                        break;
                }
            }
        }
    }
}
