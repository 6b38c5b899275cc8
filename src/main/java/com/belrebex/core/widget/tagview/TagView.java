/*
 * Shows items as a grid of tappable text cells and lets the user toggle each one on or off.
 * setData replaces the items through the single adapter built in init, and getData returns only
 * the toggled ones. The adapter keeps the item list plus a position-keyed map of selections. Each
 * cell's click listener updates that map and the cell's selected flag together, which switches its
 * state-list background.
 */
package com.belrebex.core.widget.tagview;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.core.util.DrawableUtil;
import com.belrebex.qoffice.biz.main.adapter.NoScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagView<T> extends RecyclerView {
    private TagViewAdapter adapter;
    private int itemMargin;
    private int itemPadding;
    private Context context;

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.itemMargin = DensityUtils.dp2px(context, 5.0F);
        this.itemPadding = DensityUtils.dp2px(context, 5.0F);
        init();
    }

    public void init() {
        // The adapter starts with a null list, which getItemCount treats as zero cells until
        // setData is called.
        setLayoutManager(new NoScrollGridLayoutManager(context, 4));
        adapter = new TagViewAdapter(null, context);
        setAdapter(adapter);
    }

    /**
     * Passing null shows an empty grid, and getData then returns an empty list.
     */
    public void setData(List<T> data) {
        if (adapter != null) {
            adapter.setItems(data);
        }
    }

    /**
     * Returns a new list holding only the selected items, in item order, so changing it does not
     * alter the selection.
     */
    public List<T> getData() {
        if (adapter != null) {
            return adapter.getSelectedItems();
        }
        return null;
    }

    /**
     * T is bounded by TagItem so bindItem can call getName; it shadows the outer TagView's T.
     */
    class TagViewAdapter<T extends TagItem> extends RecyclerView.Adapter {

        protected List<T> items = new ArrayList<T>();
        /**
         * Selections are keyed by adapter position. setItems clears this map.
         */
        private Map<Integer, T> selectedItems = new HashMap<>();
        protected Context context;


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public TagViewAdapter(List<T> items, Context context) {
            this.items = items;
            this.context = context;
        }

        public void setItems(List<T> items) {
            this.items = items;
            selectedItems.clear();
            notifyDataSetChanged();
        }

        /**
         * Walks positions in order and keeps those with an entry, so the result follows item order
         * rather than tap order: tapping position 3 then 1 yields [item 1, item 3]. A null item
         * list yields an empty list.
         */
        public List<T> getSelectedItems() {
            List<T> selectedList = new ArrayList<>();
            for (int i = 0; items != null && i < items.size(); i++) {
                if (selectedItems.get(i) != null) {
                    selectedList.add(selectedItems.get(i));
                }
            }
            return selectedList;
        }

        public ViewHolder createItemView(ViewGroup parent, int viewType) {
            // The id must match ViewHolder's @BindView, because ButterKnife.bind looks it up with
            // findViewById on this same view, which matches a view's own id.
            TextView view = new TextView(context);
            view.setId(R.id.add_room_tag_view_name);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(14);
            view.setPadding(0, itemPadding, 0, itemPadding);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
            view.setLayoutParams(params);
            return new ViewHolder(view);
        }

        public void bindItem(final ViewHolder holder, final int position) {
            final String name = items.get(position).getName();

            StateListDrawable selectedDrawable = DrawableUtil.createSelector(context, 5, 1, -1, -1, com.belrebex.uban.R.color.c_white, com.belrebex.uban.R.color.c_dark, com.belrebex.uban.R.color.c_gray5, com.belrebex.uban.R.color.c_dark);
            holder.nameTv.setBackgroundDrawable(selectedDrawable);
            holder.nameTv.setText(name);
            // Set explicitly on every bind because a recycled holder still carries the selected
            // flag of the position it showed before.
            if (isUnselected(position)) {
                holder.nameTv.setSelected(false);
            } else {
                holder.nameTv.setSelected(true);
            }
            // Captures this bind's position. A first tap at position 2 stores items.get(2) and
            // selects the cell; a second tap removes the entry and deselects it.
            holder.nameTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isUnselected(position)) {

                        selectedItems.put(position, items.get(position));
                        holder.nameTv.setSelected(true);

                    } else {
                        selectedItems.remove(position);
                        holder.nameTv.setSelected(false);
                    }
                }
            });

        }

        /**
         * Selected means the map holds a non-null item for that position.
         */
        private boolean isUnselected(int position) {
            return selectedItems.get(position) == null;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.add_room_tag_view_name)
            TextView nameTv;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
