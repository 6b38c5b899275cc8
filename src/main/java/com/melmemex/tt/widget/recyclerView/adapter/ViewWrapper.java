package com.melmemex.tt.widget.recyclerView.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder that keeps its item view with its own type.
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {
    private final V view;

    public ViewWrapper(V itemView) {
        super(itemView);
        view = itemView;
    }

    public V getView() {
        return view;
    }
}
