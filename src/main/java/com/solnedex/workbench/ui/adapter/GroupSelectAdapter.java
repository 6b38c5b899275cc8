/*
 * Lists the groups from the application's group map that are not marked quitted, sorted by name,
 * for multi-selection. loadGroups fills items and refreshes; each bound cell reports taps back
 * through OnItemSelect, which toggles that group in selectedList. onBindViewHolder marks a cell
 * selected when selectedList holds a group with the same group id, so the check state follows
 * selectedList rather than the recycled cell.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.melmemex.tt.widget.recyclerView.adapter.RecyclerViewAdapterBase;
import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.item.ItemGroupSelect;
import com.solnedex.workbench.ui.item.ItemGroupSelect_;
import com.solnedex.workbench.ui.littlec.Group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class GroupSelectAdapter extends RecyclerViewAdapterBase<Group, ItemGroupSelect>
        implements ItemGroupSelect.OnItemSelectAppListener {
    /**
     * The root context injected into this instance.
     */
    @RootContext
    public Context context;
    /**
     * Returned as is by getSelectedList, so callers read and can change the live selection.
     */
    private ArrayList<Group> selectedList = new ArrayList<>();

    public ArrayList<Group> getSelectedList() {
        return selectedList;
    }

    @Override
    protected ItemGroupSelect onCreateItemView(ViewGroup parent, int viewType) {
        return ItemGroupSelect_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<ItemGroupSelect> holder, int position) {
        ItemGroupSelect view = holder.getView();
        // The adapter registers itself on each cell so taps land in OnItemSelect.
        view.setOnItemSelectAppListener(this);
        boolean isSelected = false;
        // Binding matches by group id string, while OnItemSelect adds and removes with
        // List.contains and remove, which use Group.equals.
        if (selectedList.size() > 0) {
            for (Group group : selectedList) {
                if (group.getGroupId()
                        .equals(items.get(position).getGroupId())) {
                    isSelected = true;
                    break;
                }
            }
        }

        view.bind(items.get(position), position, isSelected);
    }

    public void loadGroups() {
        Map<String, Group> groups = TApplication.getInstance().getGroupMap();
        // Nothing is added or refreshed when the map is missing or empty.
        if(groups==null||groups.size()==0)return;
        for (Group group : groups.values()) {
            if (!group.isQuited()) {
                // Only groups already in selectedList get their selected flag set here; the others
                // keep the flag they had.
                if (selectedList.contains(group)) {
                    group.setSelected(true);
                }
                items.add(group);
            }
        }

        // 排序
        Collections.sort(items, new Comparator<Group>() {
            @Override
            public int compare(Group lhs, Group rhs) {
                // Groups with a null name sort before named groups; two null names compare as equal.
                if (lhs.getGroupName() != null && rhs.getGroupName() != null) {
                    // String.compareTo orders by UTF-16 code units, so upper-case Latin names sort
                    // before lower-case ones.
                    return lhs.getGroupName().compareTo(rhs.getGroupName());
                }
                if (lhs.getGroupName() == null && rhs.getGroupName() == null) {
                    return 0;
                }
                return lhs.getGroupName() == null ? -1 : 1;
            }
        });
        // A single refresh after sorting, so the list first appears in name order.
        notifyDataSetChanged();
    }

    @Override
    public void OnItemSelect(int position, boolean isSelect) {
        // Toggle by membership: a group already in the selection is removed, otherwise it is
        // added.
        if (selectedList.contains(items.get(position))) {
            selectedList.remove(items.get(position));
        } else {
            selectedList.add(items.get(position));
        }
    }

}
