/*
 * Lists WorkData rows, each with a button that toggles whether that item belongs to a selection
 * list shared with the caller. setItems copies rows into an internal list, while the selection
 * list is kept by reference and edited in place, so the caller sees every add or remove. Each
 * holder stores its current item as the row view's tag; the click listener reads it back, updates
 * the selection, then rebinds that row so the label and colors flip.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class AddWorkDataAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<WorkData> items = new ArrayList<>();
    /**
     * The caller's list itself, not a copy; clicks add to and remove from it directly.
     */
    private List<WorkData> selectedData;

    public AddWorkDataAdapter(Activity activity, List<WorkData> datas) {
        this.activity = activity;
        selectedData = datas;
    }

    /**
     * Copies into the adapter's own list, so later changes to the argument do not alter the rows;
     * an empty argument leaves the adapter with no rows.
     */
    public void setItems(List<WorkData> items) {
        this.items.clear();
        if (!CollectionUtils.isEmpty(items))
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_add_work_data, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            ((ViewHolder) holder).bindData(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.desc_tv)
        TextView descTv;
        @BindView(R.id.add_move_tv)
        TextView addMoveTv;
        @BindView(R.id.divider_view)
        View dividerView;
        @BindView(R.id.margin_bottom_view)
        View marginBottomView;

        /**
         * Holders are reused for different positions, so the listener works from the tag set in
         * bindData rather than from a captured item.
         */
        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            addMoveTv.setOnClickListener(v -> {
                WorkData tag = (WorkData) view.getTag();
                // The button text decides the action: showing "add" means the item is not selected
                // yet and gets added, any other text removes it.
                if (activity.getString(com.belrebex.base.R.string.add).equals(addMoveTv.getText().toString())){
                    selectedData.add(tag);
                } else {
                    selectedData.remove(tag);
                }

                // Only this row is redrawn; contains() in bindData now gives the opposite answer,
                // so the label switches between add and remove.
                bindData(tag);
            });
        }

        private void bindData(WorkData data) {
            itemView.setTag(data);
            nameTv.setText(data.getName());
            if (data.viByAdmin()){
                descTv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the description's space, so rows stay the same
                // height.
                descTv.setVisibility(View.INVISIBLE);
            }
            // Membership goes through WorkData's equals, so an equal but distinct object counts as
            // selected.
            if (!CollectionUtils.isEmpty(selectedData) && selectedData.contains(data)){
                addMoveTv.setText(com.belrebex.base.R.string.remove);
                addMoveTv.setBackgroundResource(R.drawable.brand_color_round_bg_2);
                addMoveTv.setTextColor(activity.getResources().getColor(R.color.c_dark));
            } else {
                addMoveTv.setText(com.belrebex.base.R.string.add);
                addMoveTv.setBackgroundResource(R.drawable.brand_color_round_bg_1);
                addMoveTv.setTextColor(activity.getResources().getColor(R.color.c_brand));
            }
            // Shows a divider under every row except the last: with three items, positions 0 and 1
            // get one and position 2 does not.
            if (getAdapterPosition() < getItemCount() - 1) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
            marginBottomView.setVisibility(View.GONE);
        }


    }


}
