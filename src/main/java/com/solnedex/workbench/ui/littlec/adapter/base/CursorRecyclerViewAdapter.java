package com.solnedex.workbench.ui.littlec.adapter.base;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter over a cursor: one item a row; each row is bound with the cursor moved
 * to it.
 */
public abstract class CursorRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Cursor mCursor;

    /** Holder that keeps its item view with its own type. */
    public static class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {
        private final V view;

        public ViewWrapper(V itemView) {
            super(itemView);
            view = itemView;
        }

        public V getView() {
            return view;
        }
    }

    public abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor);

    protected abstract RecyclerView.ViewHolder onCreateItemView(ViewGroup parent, int viewType);

    public Cursor getCursor() {
        return mCursor;
    }

    /** Shows newCursor's rows and closes the cursor shown before. */
    public void changeCursor(Cursor newCursor) {
        if (newCursor == mCursor) {
            return;
        }
        Cursor old = mCursor;
        mCursor = newCursor;
        notifyDataSetChanged();
        if (old != null) {
            old.close();
        }
    }

    @Override
    public int getItemCount() {
        return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mCursor != null && mCursor.moveToPosition(position)) {
            onBindViewHolder(holder, mCursor);
        }
    }
}
