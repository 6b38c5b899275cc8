/*
 * Shows a card with a title, a tip and a four-column grid that lists WorkData items followed by
 * one add tile at the end. Items can be dragged to reorder or swiped away through an
 * ItemTouchHelper. The caller passes in a list with setWorkDataList, and the inner adapter reads
 * it and changes it in place, so those changes show up in the caller's list. Clicks on the add
 * tile, and on an item's visibility label, are passed on to listeners set from outside.
 */
package com.belrebex.qoffice.biz.work.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.widget.recyclerview.GridSpacingItemDecoration;
import com.belrebex.component.widget.recyclerview.draghelper.ItemTouchHelperAdapter;
import com.belrebex.component.widget.recyclerview.draghelper.SimpleItemTouchHelperCallback;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.work.model.VisibleVo;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

import java.util.List;

public class WorkDataGroupView extends FrameLayout {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.edit_fi)
    FontIcon editFi;
    @BindView(R.id.delete_fi)
    FontIcon deleteFi;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.desc_tv)
    TextView descTv;

    /**
     * One adapter instance serves the grid, the touch-helper callback and each item's delete
     * click, which calls notifyDataSetChanged on it.
     */
    private WorkDataAdapter2 adapter;
    /**
     * Stays null until setWorkDataList is called; the adapter treats null like an empty list and
     * shows only the add tile.
     */
    private List<WorkData> workDataList;
    private View.OnClickListener onAddClickListener;
    private View.OnClickListener onVisibleClickListener;
    private ItemTouchHelper itemTouchHelper;

    public WorkDataGroupView(Context context) {
        super(context);
        initView();
    }

    public WorkDataGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WorkDataGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public WorkDataGroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnVisibleClickListener(View.OnClickListener onVisibleClickListener) {
        this.onVisibleClickListener = onVisibleClickListener;
    }

    /**
     * The layout must be inflated before ButterKnife.bind, because binding looks up the bound ids
     * among the inflated children. The callback wraps the same adapter, so drag and swipe events
     * reach onItemMove and onItemDismiss.
     */
    private void initView() {
        inflate(getContext(), R.layout.group_work_recycler_view, this);
        ButterKnife.bind(this);
        adapter = new WorkDataAdapter2();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // The span count passed here matches the layout manager's 4 columns, and the 10dp gap is
        // converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtils.dp2px(getContext(), 10.0F), false));
        // This first refresh runs while the list is still null, so the grid holds just the add
        // tile.
        refreshHeader();
    }

    /**
     * The header text does not depend on the list: the title and tip are always the same, and the
     * edit and delete icons stay hidden. notifyDataSetChanged rebinds every cell from the current
     * list.
     */
    private void refreshHeader() {
        titleTv.setText(R.string.work_manager_work_data_1);
        descTv.setText(R.string.work_manager_op_tip);
        descTv.setVisibility(VISIBLE);
        editFi.setVisibility(GONE);
        deleteFi.setVisibility(GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * The reference is kept rather than copied, so drags and deletes change the caller's list.
     */
    public void setWorkDataList(List<WorkData> workDataList) {
        this.workDataList = workDataList;
        refreshHeader();
    }

    /**
     * Positions 0 to n-1 show the n items and position n is the add tile. For example, with 3
     * items the count is 4 and position 3 is the add tile.
     */
    private class WorkDataAdapter2 extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder stays null for any type other than 0 or 1, but getItemViewType only
            // returns those two.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case 0:
                    holder = new AddViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_manager_work_data_add, parent, false));
                    break;
                case 1:
                    holder = new WorkDataViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_manager_work_data, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The add tile has no data, so only item holders are bound.
            if (holder instanceof WorkDataViewHolder) {
                ((WorkDataViewHolder) holder).bind(workDataList.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list still yields one cell, the add tile.
            if (CollectionUtils.isEmpty(workDataList)) {
                return 1;
            }
            return 1 + workDataList.size();
        }


        /**
         * When the count is 1 the list may be null, so the short-circuit checks the count before
         * calling size. With 2 items, position 2 is at or past the size and gets type 0.
         */
        @Override
        public int getItemViewType(int position) {
            // 0: trailing add button, 1: work data item
            if (getItemCount() == 1 || position >= workDataList.size()) {
                return 0;
            }
            return 1;
        }

        /**
         * The touch-helper callback calls this during a drag. The two entries are swapped in the
         * list, and the move is reported so the cells animate. Returning true accepts the move.
         */
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            CollectionUtils.swap(workDataList, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        /**
         * The entry is removed from the list at the swiped position, and later cells shift down
         * one place.
         */
        @Override
        public void onItemDismiss(int position) {
            workDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    private class WorkDataViewHolder extends RecyclerView.ViewHolder implements com.belrebex.component.widget.recyclerview.draghelper.ItemTouchHelperViewHolder {
        TextView numberTv;
        TextView nameTv;
        TextView desTv;
        FontIcon deleteIcon;

        public WorkDataViewHolder(View itemView) {
            super(itemView);
            numberTv = (TextView) itemView.findViewById(R.id.number_tv);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            desTv = (TextView) itemView.findViewById(R.id.des_tv);
            deleteIcon = (FontIcon) itemView.findViewById(R.id.delete_fi);
            // The item comes from the tag set in bind, and it is removed by object equality rather
            // than by position. The whole grid is then refreshed, and a delete event is logged.
            deleteIcon.setOnClickListener(v -> {
                WorkData itemWorkData = (WorkData) itemView.getTag();
                workDataList.remove(itemWorkData);
                adapter.notifyDataSetChanged();
                Analytics.onEvent(AnalyticsEvents.deleteWorkData);
            });

            desTv.setOnClickListener(v -> {
                // The click is passed on only when the label does not show the admin-only text.
                // This compares the text on screen, so it relies on bind having set the label.
                if (onVisibleClickListener != null && !getContext().getString(R.string.work_manager_work_data_visiable_by_admin).equals(desTv.getText().toString())) {
                    onVisibleClickListener.onClick(v);
                }
            });
        }

        /**
         * Maps a few data ids to fixed strings; any other id gets "9".
         */
        private String getNumberText(WorkData item) {
            return item.getDataId() == 43 ? "3229" : item.getDataId() == 38 ? "3" : item.getDataId() == 41 ? "5" : item.getDataId() == 42 ? "5" : item.getDataId() == 44 ? "17" : item.getDataId() == 46 ? "3" : "9";
        }

        void bind(WorkData workData) {
            // Both tags hold the bound item, so the click handlers can find it after the holder is
            // recycled.
            itemView.setTag(workData);
            desTv.setTag(workData);
            numberTv.setText(getNumberText(workData));
            nameTv.setText(workData.getName());
            // The label has three states. Admin-only is grey, partly visible is yellow, and
            // otherwise it shows visible to all in blue.
            if (workData.viByAdmin()) {
                desTv.setText(R.string.work_manager_work_data_visiable_by_admin);
                desTv.setTextColor(getResources().getColor(R.color.c_gray4));
            } else {
                VisibleVo visibleVo = workData.getVisibleSetting();
                // A missing visibility setting counts as visible to all.
                if (visibleVo != null && visibleVo.partVisible()) {
                    desTv.setText(R.string.work_manager_visiable_part);
                    desTv.setTextColor(getContext().getResources().getColor(com.belrebex.base.R.color.c_a_yellow));
                } else {
                    desTv.setText(R.string.work_manager_visiable_all);
                    desTv.setTextColor(getContext().getResources().getColor(com.belrebex.base.R.color.c_a_blue));
                }
            }
        }

        /**
         * Dragging changes no look of the item, so both drag hooks are empty.
         */
        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    private class AddViewHolder extends RecyclerView.ViewHolder {

        /**
         * The whole tile is clickable, and a click does nothing while no add listener is set.
         */
        AddViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                if (onAddClickListener != null) {
                    onAddClickListener.onClick(v);
                }
            });
        }
    }
}
