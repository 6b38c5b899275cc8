/*
 * Drives a workbench settings list in which position 0 is a header holding a nested,
 * drag-reorderable list of already added cards, and each later position previews one card that is
 * not yet added, with a control to add it. The two card lists are shared by reference with the
 * caller and mutated in place: the add control on a preview moves its card from the unadded list
 * to the added list, and the nested adapter's remove click moves it back. After either move the
 * outer adapter is notified, and rebinding the header refreshes the nested list from the same
 * shared list. The selected index is fed only into the attendance preview.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.widget.recyclerview.SpaceItemDecoration;
import com.belrebex.component.widget.recyclerview.draghelper.OnStartDragListener;
import com.belrebex.component.widget.recyclerview.draghelper.SimpleItemTouchHelperCallback;
import com.belrebex.component.widget.recyclerview.layoutmanager.NoScrollLinearLayoutManager;
import com.belrebex.qoffice.biz.work.adapter.newversion.ActivationHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.ApproveHandleHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.ApproveStartHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.AttendanceHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.ScheduleHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.TaskHolder;
import com.belrebex.qoffice.biz.work.presenter.WorkSettingCallback;
import com.belrebex.qoffice.biz.work.util.CardDataProvider;
import com.belrebex.qoffice.biz.work.model.DataCardVo;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.model.list.CardSchedule;
import com.belrebex.qoffice.biz.work.model.list.CardTask;
import com.belrebex.qoffice.biz.work.ui.ToolGroupView;
import com.belrebex.uban.R;

import java.util.List;

/**
 * 工作台设置页面
 */
public class NewWorkSettingAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder; HEADER is used
     * only for position 0.
     */
    private static final int HEADER = 0;
    private static final int APPROVE_HANDLE = 1;
    private static final int APPROVE_START = 2;
    private static final int TASK = 3;
    private static final int ATTENDANCE = 4;
    private static final int ACTIVATION = 5;
    private static final int SCHEDULE = 6;
    private static final int APP_GROUP = 7;

    /**
     * Used as the inflater context, as the context handed to each preview holder, and for colour
     * lookups.
     */
    private Activity activity;
    /**
     * Same instance as the nested header adapter's list, so appends here show up there once the
     * header is rebound.
     */
    private List<WorkCardVo> addedCards;
    /**
     * Backs positions 1 onward, offset by one for the header.
     */
    private List<WorkCardVo> unaddedCards;
    private WorkSettingCallback listener;
    /**
     * Read by the attendance holder when binding; defaults to 0 until set.
     */
    private int selectedIndex;

    public NewWorkSettingAdapter(Activity activity, List<WorkCardVo> addedCards,
                                 List<WorkCardVo> unaddCards, WorkSettingCallback listener) {
        this.activity = activity;
        this.addedCards = addedCards;
        this.unaddedCards = unaddCards;
        this.listener = listener;
    }

    /**
     * Rebinds every row so any attendance preview is rebuilt with the new index.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // getItemViewType returns only the eight constants below, so one case always replaces this
        // null.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (type) {
            case HEADER: {
                // The inflated view is not attached to the parent here; RecyclerView adds it
                // itself.
                holder = new HeaderViewHolder(inflater.inflate(R.layout.item_new_setting_header, viewGroup,
                        false));
                break;
            }
            case APPROVE_HANDLE: {
                holder = new ApproveHandleSettingHolder(inflater.inflate(R.layout.item_new_setting_approve_handle, viewGroup,
                        false));
                break;
            }
            case APPROVE_START: {
                holder = new ApproveStartSettingHolder(inflater.inflate(R.layout.item_new_setting_approve_start, viewGroup,
                        false));
                break;
            }
            case TASK: {
                holder = new TaskSettingHolder(inflater.inflate(R.layout.item_new_setting_task, viewGroup,
                        false));
                break;
            }
            case ATTENDANCE: {
                holder = new AttendanceSettingHolder(inflater.inflate(R.layout.item_new_setting_attendance, viewGroup,
                        false));
                break;
            }
            case ACTIVATION: {
                holder = new ActivationSettingHolder(inflater.inflate(R.layout.item_new_setting_activation, viewGroup,
                        false));
                break;
            }
            case SCHEDULE: {
                holder = new ScheduleSettingHolder(inflater.inflate(R.layout.item_new_setting_schedule, viewGroup,
                        false));
                break;
            }
            case APP_GROUP: {
                holder = new AppGroupHolder(inflater.inflate(R.layout.item_new_setting_app_group, viewGroup,
                        false));
                break;
            }
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).refresh();
        } else {
            // The header takes position 0, so row position 3 maps to unaddedCards index 2.
            WorkCardVo workCardVo = unaddedCards.get(position - 1);
            if (holder instanceof ApproveHandleSettingHolder) {
                ((ApproveHandleSettingHolder) holder).bindCard(workCardVo);
            } else if (holder instanceof ApproveStartSettingHolder) {
                ((ApproveStartSettingHolder) holder).bindCard(workCardVo);
            } else if (holder instanceof TaskSettingHolder) {
                ((TaskSettingHolder) holder).bindCard(workCardVo);
            } else if (holder instanceof AttendanceSettingHolder) {
                ((AttendanceSettingHolder) holder).bindCard(workCardVo);
            } else if (holder instanceof ActivationSettingHolder) {
                ((ActivationSettingHolder) holder).bindCard(workCardVo);
            } else if (holder instanceof ScheduleSettingHolder) {
                ((ScheduleSettingHolder) holder).bindCard(workCardVo);
            } else if (holder instanceof AppGroupHolder) {
                ((AppGroupHolder) holder).bindCard(workCardVo);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header row is always counted: a null or empty unadded list gives 1, and four unadded
        // cards give 5.
        return CollectionUtils.isEmpty(unaddedCards) ? 1 : unaddedCards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = APPROVE_HANDLE;
        if (position == 0) {
            type = HEADER;
        } else {
            WorkCardVo workCardVo = unaddedCards.get(position - 1);
            // Only cardType 2 is split further by its data card id; every other card type renders
            // as an app group.
            if (workCardVo.getCardType() == 2) {
                DataCardVo dataCard = workCardVo.getDatacard();
                if (dataCard.getCardId() == 10) {
                    type = APPROVE_HANDLE;
                } else if (dataCard.getCardId() == 11) {
                    type = APPROVE_START;
                } else if (dataCard.getCardId() == 12) {
                    type = TASK;
                } else if (dataCard.getCardId() == 14) {
                    type = ATTENDANCE;
                } else if (dataCard.getCardId() == 15) {
                    type = ACTIVATION;
                } else {
                    // Any data card id other than 10, 11, 12, 14 or 15, for example 13, ends up as
                    // a schedule preview.
                    type = SCHEDULE;
                }
            } else {
                type = APP_GROUP;
            }
        }
        return type;
    }

    /**
     * 顶部移动控件
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder implements OnStartDragListener {


        @BindView(R.id.added_card_tv)
        TextView addedCardTv;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.not_add_tv)
        TextView notAddTv;
        /**
         * Built over addedCards itself, not a copy, so refresh only has to notify it.
         */
        private NewAddedCardAdapter addedCardAdapter;
        /**
         * Attached to the nested list so onStartDrag can begin drags on its rows.
         */
        private final ItemTouchHelper itemTouchHelper;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            // Must run before the lines below, which read recyclerView from the bound fields.
            ButterKnife.bind(this, itemView);
            // The clicked view's tag carries the card; a null tag is ignored. Otherwise the card
            // is appended to the end of the unadded list and the whole outer adapter is redrawn,
            // which rebinds the header and adds the new preview row.
            addedCardAdapter = new NewAddedCardAdapter(activity, addedCards, this, v -> {
                WorkCardVo workCardVo = (WorkCardVo) v.getTag();
                if (workCardVo != null) {
                    addedCards.remove(workCardVo);
                    unaddedCards.add(workCardVo);
                    notifyDataSetChanged();
                }
            });
            recyclerView.setAdapter(addedCardAdapter);
            recyclerView.setLayoutManager(new NoScrollLinearLayoutManager(activity));
            recyclerView.addItemDecoration(new SpaceItemDecoration(2));
            // Swiping is turned off so added cards can only be moved, not swiped out of the list.
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(addedCardAdapter) {
                @Override
                public boolean isItemViewSwipeEnabled() {
                    return false;
                }
            };
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        /**
         * With no added cards, the title and nested list are hidden, and the nested adapter is not
         * notified since nothing is shown. The not-added label appears only while at least one
         * unadded card remains.
         */
        private void refresh() {
            if (CollectionUtils.isEmpty(addedCards)) {
                addedCardTv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                addedCardTv.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                // Needed after moveToAdded, which appends to the shared list and then rebinds
                // position 0; without this the nested list would not show the new card.
                addedCardAdapter.notifyDataSetChanged();
            }
            if (CollectionUtils.isEmpty(unaddedCards)) {
                notAddTv.setVisibility(View.GONE);
            } else {
                notAddTv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onStartDrag(RecyclerView.ViewHolder holder) {
            // This holder is passed to the nested adapter as its drag listener; the given row is
            // handed to the touch helper to start a manual drag.
            itemTouchHelper.startDrag(holder);
        }
    }


    /**
     * 待处理卡片
     */
    class ApproveHandleSettingHolder extends ApproveHandleHolder {


        /**
         * The agree button is reused as the add control; the card comes from the row's tag, set in
         * bindCard, and getAdapterPosition supplies the row to remove.
         */
        private ApproveHandleSettingHolder(View itemView) {
            super(itemView, activity, null);
            tvAgree.setOnClickListener(v -> {
                WorkCardVo workCardVo = (WorkCardVo) itemView.getTag();
                moveToAdded(workCardVo, getAdapterPosition());
            });
        }

        /**
         * The tag is set first so the click listener can read it. Sample data from
         * CardDataProvider is shown with showType 1 and the card's own name. The text, colour and
         * visibility changes run after bindData so they override whatever bindData set.
         */
        private void bindCard(WorkCardVo workCardVo) {
            itemView.setTag(workCardVo);
            BaseCardData<CardApproveHandle> data = new BaseCardData<CardApproveHandle>();
            data.setShowType(1);
            data.setCardData(CardDataProvider.createApproveHandleData());
            data.setName(workCardVo.getName());
            bindData(data);
            tvAgree.setText(R.string.work_manager_new_setting_add_card);
            tvAgree.setTextColor(activity.getResources().getColor(R.color.c_link));
            dividerOperation.setVisibility(View.GONE);
            tvReject.setVisibility(View.GONE);
        }
    }

    /**
     * 发起审批
     */
    class ApproveStartSettingHolder extends ApproveStartHolder {

        private ApproveStartSettingHolder(View itemView) {
            super(itemView, activity, null);
            // The prompt text doubles as the add control.
            tvPrompt.setOnClickListener(v -> {
                WorkCardVo workCardVo = (WorkCardVo) itemView.getTag();
                moveToAdded(workCardVo, getAdapterPosition());
            });
        }

        private void bindCard(WorkCardVo workCardVo) {
            itemView.setTag(workCardVo);
            BaseCardData<CardApproveStart> data = new BaseCardData<CardApproveStart>();
            data.setShowType(1);
            data.setCardData(CardDataProvider.createApproveStartData());
            data.setName(workCardVo.getName());
            // Resolves to the superclass overload that takes card data, not to this method,
            // because the argument type differs.
            bindCard(data);
            tvPrompt.setText(R.string.work_manager_new_setting_add_card);
        }
    }


    /**
     * 待办
     */
    class TaskSettingHolder extends TaskHolder {

        private TaskSettingHolder(View itemView) {
            super(itemView, activity, null);
            // The create button doubles as the add control.
            mTvCreate.setOnClickListener(v -> {
                WorkCardVo workCardVo = (WorkCardVo) itemView.getTag();
                moveToAdded(workCardVo, getAdapterPosition());
            });
        }

        private void bindCard(WorkCardVo workCardVo) {
            itemView.setTag(workCardVo);
            BaseCardData<CardTask> data = new BaseCardData<CardTask>();
            data.setShowType(1);
            data.setCardData(CardDataProvider.createTaskData());
            data.setName(workCardVo.getName());
            // Superclass binding is done first; the button text is then replaced with the add
            // label.
            bindCardData(data);
            mTvCreate.setText(R.string.work_manager_new_setting_add_card);
        }
    }


    /**
     * 考勤
     */
    class AttendanceSettingHolder extends AttendanceHolder {
        /**
         * Looked up by id from the holder's layout, not by the superclass.
         */
        private TextView addCardTv;


        private AttendanceSettingHolder(View itemView) {
            super(itemView, activity, null);
            addCardTv = itemView.findViewById(R.id.add_card_tv);
            addCardTv.setOnClickListener(v -> {
                WorkCardVo workCardVo = (WorkCardVo) itemView.getTag();
                moveToAdded(workCardVo, getAdapterPosition());
            });
        }

        private void bindCard(WorkCardVo workCardVo) {
            itemView.setTag(workCardVo);
            BaseCardData<CardAttendance> data = new BaseCardData<CardAttendance>();
            data.setShowType(1);
            // The adapter-wide selectedIndex is used for both the sample data and the bind, so
            // setSelectedIndex changes what this preview shows.
            data.setCardData(CardDataProvider.createAttendanceData(selectedIndex));
            data.setName(workCardVo.getName());
            // Calls the superclass two-argument overload, not this method.
            bindCard(data, selectedIndex);

        }
    }

    /**
     * 组织激活状态
     */
    class ActivationSettingHolder extends ActivationHolder {
        private TextView addCardTv;

        private ActivationSettingHolder(View itemView) {
            super(itemView, activity, null);
            // Found in this layout and wired the same way as the other add controls.
            addCardTv = itemView.findViewById(R.id.add_card_tv);
            addCardTv.setOnClickListener(v -> {
                WorkCardVo workCardVo = (WorkCardVo) itemView.getTag();
                moveToAdded(workCardVo, getAdapterPosition());
            });
        }

        private void bindCard(WorkCardVo workCardVo) {
            itemView.setTag(workCardVo);
            BaseCardData<CardOrgStatus> data = new BaseCardData<CardOrgStatus>();
            data.setShowType(1);
            data.setCardData(CardDataProvider.createOrgStatusData());
            data.setName(workCardVo.getName());
            // No text override follows, since this preview uses its separate add control.
            bindData(data);
        }
    }


    /**
     * 日程
     */
    class ScheduleSettingHolder extends ScheduleHolder {
        private ScheduleSettingHolder(View itemView) {
            super(itemView, activity, null);
            // The create button doubles as the add control, as in the task preview.
            mTvCreate.setOnClickListener(v -> {
                WorkCardVo workCardVo = (WorkCardVo) itemView.getTag();
                moveToAdded(workCardVo, getAdapterPosition());
            });
        }

        private void bindCard(WorkCardVo workCardVo) {
            itemView.setTag(workCardVo);
            // Schedule sample data is built the same way as the other previews, with showType 1
            // and the card's name.
            BaseCardData<CardSchedule> data = new BaseCardData<>();
            data.setShowType(1);
            data.setCardData(CardDataProvider.createScheduleData());
            data.setName(workCardVo.getName());
            bindData(data);
            mTvCreate.setText(R.string.work_manager_new_setting_add_card);
        }
    }


    /**
     * 应用分组
     */
    class AppGroupHolder extends RecyclerView.ViewHolder {
        /**
         * A plain holder with no shared card base; both views are looked up by id.
         */
        private TextView addCardTv;
        private ToolGroupView toolGroupView;

        private AppGroupHolder(View itemView) {
            super(itemView);
            addCardTv = itemView.findViewById(R.id.add_card_tv);
            toolGroupView = itemView.findViewById(R.id.tool_group_view);
            addCardTv.setOnClickListener(v -> {
                WorkCardVo workCardVo = (WorkCardVo) itemView.getTag();
                moveToAdded(workCardVo, getAdapterPosition());
            });
        }

        private void bindCard(WorkCardVo workCardVo) {
            itemView.setTag(workCardVo);
            // Only the card's group varies; the remaining arguments are fixed constants.
            toolGroupView.setData(workCardVo.getGroup(), "", 0, null, false);
        }
    }

    /**
     * Called with the row's adapter position. The lists are changed before notifying so the item
     * count already matches: with three unadded cards, tapping position 2 removes index 1 and the
     * count drops from 4 to 3. Notifying position 0 rebinds the header, which refreshes the nested
     * list and its labels. A null card changes nothing.
     */
    private void moveToAdded(WorkCardVo workCardVo, int position) {
        if (workCardVo != null) {
            unaddedCards.remove(workCardVo);
            addedCards.add(workCardVo);
            //删除卡片
            notifyItemChanged(0);
            notifyItemRemoved(position);
        }
    }


}
