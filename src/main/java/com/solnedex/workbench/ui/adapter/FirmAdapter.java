/*
 * Shows Firm records as ItemFirm rows built through the generated ItemFirm_ builder, and forwards
 * one click listener held by the adapter to every row it binds.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;
import com.solnedex.workbench.ui.adapter.base.RecyclerAdapterBase;
import com.solnedex.workbench.ui.callbacks.OnFirmItemClickListener;
import com.solnedex.workbench.ui.item.ItemFirm;
import com.solnedex.workbench.ui.item.ItemFirm_;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Firm;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Items come from the base class list; rows are sized once when they are created, not on each
 * bind.
 */
@EBean
public class FirmAdapter extends RecyclerAdapterBase<Firm, ItemFirm> {
    @RootContext
    Context context;
    /**
     * Passed to each row at bind time, so setting it later affects only rows bound afterwards.
     */
    OnFirmItemClickListener itemClickListener;

    public OnFirmItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnFirmItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected ItemFirm onCreateItemView(ViewGroup parent, int viewType) {
        ItemFirm itemFirm = ItemFirm_.build(context);
        ViewGroup.LayoutParams layoutParams = itemFirm.getLayoutParams();
        // A freshly built row may have no params yet since it has no parent; it then gets full
        // width and content height. Otherwise only the width is widened and the existing height is
        // kept.
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemFirm.setLayoutParams(layoutParams);
        } else {
            itemFirm.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return itemFirm;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<ItemFirm> holder, int position) {
        ItemFirm itemFirm = holder.getView();
        itemFirm.bind(items.get(position), itemClickListener);
    }

}
