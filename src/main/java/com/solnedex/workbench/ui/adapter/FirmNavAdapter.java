/*
 * Shows ItemFirmNav.FirmNav entries as ItemFirmNav views, each bound with its entry and the
 * adapter's shared click listener. Unlike the other firm adapters, each item is sized to its
 * content width and to the list's full height.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;
import com.solnedex.workbench.ui.adapter.base.RecyclerAdapterBase;
import com.solnedex.workbench.ui.callbacks.OnFirmItemClickListener;
import com.solnedex.workbench.ui.item.ItemFirmNav;
import com.solnedex.workbench.ui.item.ItemFirmNav_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class FirmNavAdapter extends RecyclerAdapterBase<ItemFirmNav.FirmNav, ItemFirmNav> {
    @RootContext
    Context context;
    /**
     * Read at bind time; rows already on screen keep the listener they were bound with.
     */
    OnFirmItemClickListener itemClickListener;

    public OnFirmItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnFirmItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected ItemFirmNav onCreateItemView(ViewGroup parent, int viewType) {
        return ItemFirmNav_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<ItemFirmNav> holder, int position) {
        ItemFirmNav itemFirmNav = holder.getView();
        // Sizing is applied again on every bind, with wrap-content width and match-parent height;
        // existing params are reused when present and created only when missing.
        ViewGroup.LayoutParams layoutParams = itemFirmNav.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            itemFirmNav.setLayoutParams(layoutParams);
        } else {
            itemFirmNav.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        itemFirmNav.bind(items.get(position), itemClickListener);
    }

}
