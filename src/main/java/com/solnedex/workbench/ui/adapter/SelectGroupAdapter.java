/*
 * Binds Group items into a RecyclerView, showing each group name and a check icon that reflects
 * whether a group with the same group ID appears in the selected list. The selected list is kept
 * by reference, so changes the caller makes to it appear after the next notify.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.xxbd.show.base.CommonViewHolder;

import java.util.List;

public class SelectGroupAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Group> list;
    private List<Group> selected;

    public SelectGroupAdapter(Context context, List<Group> list, List<Group> selected) {
        this.context = context;
        this.list = list;
        this.selected = selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(View.inflate(context, R.layout.item_select_group, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
        Group group = list.get(position);
        commonViewHolder.getTv(R.id.txt_group_name).setText(group.getGroupName());
        boolean isCheck = false;
        // Matching uses getGroupId equality rather than object identity, so a different Group
        // instance with the same ID still shows as checked.
        if (selected.size() > 0) {
            for (Group group1 : selected) {
                if (group1.getGroupId().equals(group.getGroupId())) {
                    isCheck = true;
                    break;
                }
            }
        }
        if (isCheck) {
            commonViewHolder.getIv(R.id.img_contact_check).setImageResource(R.drawable.icon_checkbtn_select_true);
        } else {
            commonViewHolder.getIv(R.id.img_contact_check).setImageResource(R.drawable.icon_checkbtn_select_false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so updateData(null) empties the view without crashing.
        return list == null ? 0 : list.size();

    }

    public void updateData(List<Group> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
