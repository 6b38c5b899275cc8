package com.solnedex.workbench.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the firm adapters: keeps the items and wraps each item view in a ViewWrapper.
 */
public abstract class RecyclerAdapterBase<T, V extends View> extends RecyclerView.Adapter<ViewWrapper<V>> {

    protected ArrayList<T> items = new ArrayList<>();

    public ArrayList<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public void addItem(T item) {
        items.add(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public final ViewWrapper<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<>(onCreateItemView(parent, viewType));
    }

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);
}
