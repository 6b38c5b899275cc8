package com.melmemex.tt.widget.recyclerView.itemanimators;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Item animator that slides removed rows out to the right of the list.
 */
public class SlideInOutRightItemAnimator extends DefaultItemAnimator {
    private final RecyclerView recyclerView;

    public SlideInOutRightItemAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        holder.itemView.animate().translationX(recyclerView.getWidth()).setDuration(getRemoveDuration())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        holder.itemView.setTranslationX(0);
                        dispatchRemoveFinished(holder);
                    }
                }).start();
        return false;
    }
}
