/*
 * Adapter base that appends one footer row after its data rows and fills the footer text from a
 * load state, while data row views come from subclasses. The footer is always the last position.
 * Its layout is inflated with a context injected by AndroidAnnotations.
 */
package com.melmemex.tt.widget.recyclerView.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmemex.tt.R;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public abstract class RecyclerViewPtrAdapterBase<T, V extends View> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    protected static final int TYPE_ITEM = 0;
    protected static final int TYPE_FOOTER = 1;
    /**
     * Only LOAD_MORE and LOADING_MORE change the footer text; setLoadState does not redraw, so
     * callers notify the adapter to show a new state.
     */
    private int loadState = 0;//第一次进来的时候是加载更多
    @RootContext
    Context context;
    protected ArrayList<T> items = new ArrayList<>();

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void setItems(ArrayList<T> items) {
        // Keeps the caller's list itself, so later changes to it appear here after a notify.
        this.items = items;
    }

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_ITEM) {
            V itemView = onCreateItemView(parent, viewType);
            viewHolder = new ViewWrapper<>(itemView);
        } else {
            // Any type other than TYPE_ITEM gets the footer layout.
            View foot_view = LayoutInflater.from(context).inflate(R.layout.load_more_item, parent, false);
            viewHolder = new FootViewHolder(foot_view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //最后一条item不展示，展示的是footview的item
        if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            switch (loadState) {
                case LOAD_MORE:
                    footViewHolder.footer_view_item_tv.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footViewHolder.footer_view_item_tv.setText("正在加载更多数据...");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items the count is 4, so position 3 is the footer; an empty list still
        // shows the footer at position 0.
        return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView footer_view_item_tv;

        public FootViewHolder(View view) {
            super(view);
            footer_view_item_tv = (TextView) view.findViewById(R.id.footer_view_item_tv);
        }
    }
}
