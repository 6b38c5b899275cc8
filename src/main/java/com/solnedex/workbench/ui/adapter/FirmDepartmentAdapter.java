/*
 * Shows Department records using the same ItemFirm row view as the firm list. Each row is sized to
 * full width when created and is bound with its department and the adapter's shared click
 * listener.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;
import com.solnedex.workbench.ui.adapter.base.RecyclerAdapterBase;
import com.solnedex.workbench.ui.callbacks.OnFirmItemClickListener;
import com.solnedex.workbench.ui.item.ItemFirm;
import com.solnedex.workbench.ui.item.ItemFirm_;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Department;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class FirmDepartmentAdapter extends RecyclerAdapterBase<Department, ItemFirm> {
    @RootContext
    Context context;
    /**
     * Read at bind time; a listener set later reaches only rows bound after that.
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
        // Without existing params the row gets full width and content height. With params only the
        // width changes, so any height already set stays.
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
