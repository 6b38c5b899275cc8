package com.belrebex.component.widget.recyclerview.draghelper;

import android.support.v7.widget.RecyclerView;

/**
 * Starts dragging a row, for example from its handle.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
