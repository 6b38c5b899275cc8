package com.solnedex.workbench.ui.xxbd.show.base;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A view holder that finds each child view by id once and keeps it.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public TextView getTv(int id) {
        return getView(id);
    }

    public ImageView getIv(int id) {
        return getView(id);
    }

    public RelativeLayout getRl(int id) {
        return getView(id);
    }

    public ProgressBar getPb(int id) {
        return getView(id);
    }

    public AppCompatImageView getaIv(int id) {
        return getView(id);
    }
}
