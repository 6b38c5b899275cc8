package com.solnedex.workbench.ui.littlec.adapter.base;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter over a cursor: one item a row; each row is bound with the cursor moved
 * to it.
 */
public abstract class CursorRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Cursor mCursor;
    private int mHeaderCount;
    private final ContentObserver mChangeObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
        }
    };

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
        if (newCursor != null) {
            newCursor.registerContentObserver(mChangeObserver);
        }
        notifyDataSetChanged();
        if (old != null) {
            old.unregisterContentObserver(mChangeObserver);
            old.close();
        }
    }

    /** Called on the main thread when the data under the shown cursor changes. */
    protected void onContentChanged() {
    }

    /** The number of fixed rows the list keeps before the cursor's rows. */
    public void setHeaderCount(int headerCount) {
        mHeaderCount = headerCount;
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
