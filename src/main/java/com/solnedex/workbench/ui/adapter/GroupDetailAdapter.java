/*
 * Binds group member cells for a RecyclerView and appends a settable number of footer cells after
 * the members. The item count is the member count plus footerCount, and onBindViewHolder decides
 * for each position whether to bind a member or a footer, with the footer's mode depending on how
 * many members there are. setKick refreshes every cell so each rebinds with the new kick flag, and
 * the listener stored here is handed to each cell as it is bound.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.melmemex.tt.widget.recyclerView.adapter.RecyclerViewAdapterBase;
import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;
import com.solnedex.workbench.ui.GroupActivity;
import com.solnedex.workbench.ui.item.ItemGroup;
import com.solnedex.workbench.ui.item.ItemGroup_;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.request.NetRequest;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class GroupDetailAdapter extends RecyclerViewAdapterBase<GroupActivity.GroupMember, ItemGroup> {
    /**
     * Handed to every bound cell; when it is null, a recycled cell keeps whatever listener it
     * already had.
     */
    private OnGroupItemListener onGroupItemListener;
    @RootContext
    public Context context;

    public OnGroupItemListener getOnGroupItemListener() {
        return onGroupItemListener;
    }

    public void setOnGroupItemListener(OnGroupItemListener onGroupItemListener) {
        this.onGroupItemListener = onGroupItemListener;
    }

    private NetRequest.NetRequestCallBack netRequestCallBack;

    public NetRequest.NetRequestCallBack getNetRequestCallBack() {
        return netRequestCallBack;
    }

    public void setNetRequestCallBack(NetRequest.NetRequestCallBack netRequestCallBack) {
        this.netRequestCallBack = netRequestCallBack;
    }

    /**
     * 页尾项的数量
     */
    private int footerCount = 0;
    /**
     * 是否满员
     */
    private boolean isFull = false;
    /**
     * Passed to every member and footer bind; changing it through setKick triggers a full refresh.
     */
    private boolean isKick = false;

    public int getFooterCount() {
        return footerCount;
    }

    /**
     * Only stores the count, with no refresh; getItemCount uses it on the next layout, and
     * onBindViewHolder binds footers for counts 1 and 2.
     */
    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
    }

    public boolean isFull() {
        return isFull;
    }

    public void setFull(boolean full) {
        isFull = full;
    }

    public boolean isKick() {
        return isKick;
    }

    public void setKick(boolean kick) {
        isKick = kick;
        // Without this refresh, cells already on screen would keep the old kick flag until they
        // happen to be rebound.
        notifyDataSetChanged();
    }

    @Override
    protected ItemGroup onCreateItemView(ViewGroup parent, int viewType) {
        return ItemGroup_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<ItemGroup> holder, int position) {
        ItemGroup itemGroup = holder.getView();

        if (onGroupItemListener != null) {
            itemGroup.setOnGroupItemListener(onGroupItemListener);
        }

        // 位置超出成员数时为页尾项
        if (position < items.size()) {
            // Member positions bind with mode 0.
            itemGroup.bind(items.get(position), position, isKick,0);
        } else if (items.size() >= 499) {
            switch (footerCount) {
                case 0:
                    break;
                case 1:
                    if (position == items.size()) {
                        itemGroup.bind(null, position, isKick,3);
                    }
                    break;
                case 2:
                    if (position == items.size()) {
                        itemGroup.bind(null, position, isKick,3);
                    } else {
                        itemGroup.bind(null, position, isKick, 2);
                    }
                    break;
            }
        } else {
            switch (footerCount) {
                case 0:
                    break;
                case 1:
                    if (position == items.size()) {
                        itemGroup.bind(null, position, isKick, 1);
                    }
                    break;
                case 2:
                    if (position == items.size()) {
                        itemGroup.bind(null, position, isKick, 1);
                    } else {
                        itemGroup.bind(null, position, isKick, 2);
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 20 members and footerCount 2 give 22 cells; position 20 binds the first footer
        // and 21 the second.
        return items.size() + footerCount;
    }

    /**
     * Callbacks implemented by the host screen and set on every ItemGroup cell, which raises them.
     */
    public interface OnGroupItemListener {
        void onItemClick(Contact contact);

        void onAdd();

        void onRemove(int position);
        void onWeatherRemove();
    }

}
