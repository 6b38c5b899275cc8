/*
 * Shows a mixed list of cards in which each MainListVo carries an int type and a payload object.
 * getItemViewType returns that type unchanged, onCreateViewHolder maps types 1 to 14 to a layout
 * and holder class, and onBindViewHolder picks a branch by holder class and casts the payload to
 * what that holder expects. Listeners and the header view reach holders only through their
 * constructors, so they must be set before the holders are created. The mode is applied at bind
 * time, and updateCurrentOrg edits the user payload inside the shared item list in place.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.qoffice.biz.work.adapter.mainholder.AdminOptHolder;
import com.belrebex.qoffice.biz.work.adapter.mainholder.DataAreaHolder;
import com.belrebex.qoffice.biz.work.adapter.mainholder.HotServiceHolder;
import com.belrebex.qoffice.biz.work.adapter.mainholder.NewMessageHolder;
import com.belrebex.qoffice.biz.work.adapter.mainholder.PersonInfoHolder;
import com.belrebex.qoffice.biz.work.adapter.mainholder.Placeholder;
import com.belrebex.qoffice.biz.work.adapter.mainholder.ShortcutHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.ActivationHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.ApproveHandleHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.ApproveStartHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.AttendanceHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.ScheduleHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.SettingHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.TaskHolder;
import com.belrebex.qoffice.biz.work.model.HotService;
import com.belrebex.qoffice.biz.work.model.MainListVo;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.MessageBox;
import com.belrebex.qoffice.biz.work.model.list.WorkUserVo;
import com.belrebex.qoffice.biz.work.DataAreaListener;
import com.belrebex.qoffice.biz.work.CardTaskListener;
import com.belrebex.uban.R;

import java.util.List;

public class MainListAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Held by reference, not copied. It may be null: getItemCount then reports zero, so no
     * position is requested.
     */
    private List<MainListVo> items;
    /**
     * Not set by the constructor; it stays null until setActionHandler is called.
     */
    private CardTaskListener actionHandler;
    private DataAreaListener dataAreaListener;
    private View headerView;
    /**
     * Defaults to 0 until setMode is called.
     */
    private int mode;

    public MainListAdapter(Activity activity, List<MainListVo> items, DataAreaListener dataAreaListener, View headerView) {
        this.activity = activity;
        this.items = items;
        this.dataAreaListener = dataAreaListener;
        this.headerView = headerView;
    }

    /**
     * Swaps the whole list and redraws every row, which also rebinds existing holders with the
     * current mode.
     */
    public void setItems(List<MainListVo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so rows already on screen keep the old mode until something rebinds them.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The case numbers must match the type values stored in MainListVo, because
        // getItemViewType passes them through as they are. For example, an item of type 9 inflates
        // new_item_attendance and gets an AttendanceHolder.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(activity).inflate(R.layout.item_work_person_info, parent, false);
                // The person card is the only holder that also receives the header view.
                holder = new PersonInfoHolder(view, activity, actionHandler, headerView);
                break;
            case 2:
                view = LayoutInflater.from(activity).inflate(R.layout.item_work_admin_opt, parent, false);
                // The admin, setting, hot service and placeholder holders receive no listener at
                // all.
                holder = new AdminOptHolder(view, activity);
                break;
            case 3:
                view = LayoutInflater.from(activity).inflate(R.layout.item_work_data_area, parent, false);
                // The data area card gets dataAreaListener instead of actionHandler.
                holder = new DataAreaHolder(view, activity, dataAreaListener);
                break;
            case 4:
                view = LayoutInflater.from(activity).inflate(R.layout.item_work_message, parent, false);
                holder = new NewMessageHolder(view, activity);
                break;
            case 5:
                view = LayoutInflater.from(activity).inflate(R.layout.item_work_shortcut_group, parent, false);
                // Types 5 through 11 receive actionHandler as it is at this moment, so a handler
                // set afterwards does not reach holders that already exist.
                holder = new ShortcutHolder(view, activity, actionHandler);
                break;
            case 6:
                view = LayoutInflater.from(activity).inflate(R.layout.new_item_approve_handle, parent, false);
                holder = new ApproveHandleHolder(view, activity, actionHandler);
                break;
            case 7:
                view = LayoutInflater.from(activity).inflate(R.layout.new_item_approve_start, parent, false);
                holder = new ApproveStartHolder(view, activity, actionHandler);
                break;
            case 8:
                view = LayoutInflater.from(activity).inflate(R.layout.new_item_task, parent, false);
                holder = new TaskHolder(view, activity, actionHandler);
                break;
            case 9:
                view = LayoutInflater.from(activity).inflate(R.layout.new_item_attendance, parent, false);
                holder = new AttendanceHolder(view, activity, actionHandler);
                break;
            case 10:
                view = LayoutInflater.from(activity).inflate(R.layout.new_item_activation, parent, false);
                holder = new ActivationHolder(view, activity, actionHandler);
                break;
            case 11:
                view = LayoutInflater.from(activity).inflate(R.layout.new_item_schedule, parent, false);
                holder = new ScheduleHolder(view, activity, actionHandler);
                break;
            case 12:
                view = LayoutInflater.from(activity).inflate(R.layout.new_item_setting, parent, false);
                holder = new SettingHolder(view, activity);
                break;
            case 13:
                view = LayoutInflater.from(activity).inflate(R.layout.item_work_hot_service, parent, false);
                holder = new HotServiceHolder(view, activity);
                break;
            case 14:
                view = LayoutInflater.from(activity).inflate(R.layout.item_work_placeholder, parent, false);
                holder = new Placeholder(view, activity);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast below assumes the payload matches the type: type 1 carries WorkUserVo, types 2
        // and 3 a List, type 4 MessageBox, type 5 ShortcutGroup, types 6 to 11 BaseCardData, and
        // type 13 HotService; a mismatch throws ClassCastException.
        Object data = items.get(position).getData();
        // The branch is chosen by holder class, which follows the type because onCreateViewHolder
        // built the holder from it. Only the admin and attendance holders are given the mode, and
        // the placeholder ignores its payload and only resizes.
        if (holder instanceof PersonInfoHolder) {
            ((PersonInfoHolder) holder).bindUserInfo((WorkUserVo) data);
        } else if (holder instanceof AdminOptHolder) {
            ((AdminOptHolder) holder).bindAdminOpts((List) data, mode);
        } else if (holder instanceof DataAreaHolder) {
            ((DataAreaHolder) holder).bindData((List) data);
        } else if (holder instanceof NewMessageHolder) {
            ((NewMessageHolder) holder).bindMessageBox((MessageBox) data);
        } else if (holder instanceof ShortcutHolder) {
            ((ShortcutHolder) holder).bindGroup((ShortcutGroup) data);
        } else if (holder instanceof ApproveHandleHolder) {
            ((ApproveHandleHolder) holder).bindData((BaseCardData) data);
        } else if (holder instanceof ApproveStartHolder) {
            ((ApproveStartHolder) holder).bindCard((BaseCardData) data);
        } else if (holder instanceof TaskHolder) {
            ((TaskHolder) holder).bindCardData((BaseCardData) data);
        } else if (holder instanceof AttendanceHolder) {
            ((AttendanceHolder) holder).bindCard((BaseCardData) data, mode);
        } else if (holder instanceof ActivationHolder) {
            ((ActivationHolder) holder).bindData((BaseCardData) data);
        } else if (holder instanceof ScheduleHolder) {
            ((ScheduleHolder) holder).bindData((BaseCardData) data);
        } else if (holder instanceof SettingHolder) {
            // the setting card has no data to bind
        } else if (holder instanceof HotServiceHolder) {
            ((HotServiceHolder) holder).bindService((HotService) data);
        } else if (holder instanceof Placeholder) {
            ((Placeholder) holder).resizeHeight();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Values outside 1 to 14 land in the default branch of onCreateViewHolder, where no holder
        // is built.
        return items.get(position).getType();
    }

    /**
     * Call this before the list is first laid out, since holders capture the handler when they are
     * created.
     */
    public void setActionHandler(CardTaskListener actionHandler) {
        this.actionHandler = actionHandler;
    }

    /**
     * Looks for the first type-1 item, the user card, and fills in its organisation name only if
     * it has none yet. For example, if position 0 is type 1 with an empty current org, the name is
     * set and row 0 alone is rebound; if it already holds a name, nothing changes.
     */
    public void updateCurrentOrg(String name){
        for (int i = 0; i < items.size(); i++) {
            MainListVo temp = items.get(i);
            if (temp.getType() == 1){
                Log.d("tag", "#### updateOrgName1 setCurrentOrg : "+name);
                WorkUserVo workUserVo = (WorkUserVo) temp.getData();
                // TextUtils.isEmpty treats both null and "" as unset, so an organisation that is
                // already set is never overwritten here.
                if (TextUtils.isEmpty(workUserVo.getCurrentOrg())){
                    workUserVo.setCurrentOrg(name);
                    // Redraws only that row, and bindUserInfo then shows the changed payload.
                    notifyItemChanged(i);
                    Log.d("tag", "#### updateOrgName2 setCurrentOrg : "+name);
                }
                // only the first person info item is considered
                break;
            }
        }
    }
}
