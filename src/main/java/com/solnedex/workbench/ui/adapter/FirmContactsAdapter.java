/*
 * Shows LinkPerson contacts as ItemFirmContact rows, each bound with its contact and the adapter's
 * shared click listener. Rows are created plainly, and their size is fixed on every bind rather
 * than at creation.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;
import com.solnedex.workbench.ui.adapter.base.RecyclerAdapterBase;
import com.solnedex.workbench.ui.callbacks.OnFirmItemClickListener;
import com.solnedex.workbench.ui.item.ItemFirmContact;
import com.solnedex.workbench.ui.item.ItemFirmContact_;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.LinkPerson;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class FirmContactsAdapter extends RecyclerAdapterBase<LinkPerson, ItemFirmContact> {
    @RootContext
    Context context;
    /**
     * Handed to each row at bind time, so changing it reaches only rows bound afterwards.
     */
    OnFirmItemClickListener itemClickListener;

    public OnFirmItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnFirmItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected ItemFirmContact onCreateItemView(ViewGroup parent, int viewType) {
        return ItemFirmContact_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<ItemFirmContact> holder, int position) {
        ItemFirmContact itemFirmContact = holder.getView();
        // Width and height are reset to full width and content height on every bind, whether or
        // not the recycled row already has params; a new params object is made only when none
        // exist.
        ViewGroup.LayoutParams layoutParams = itemFirmContact.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemFirmContact.setLayoutParams(layoutParams);
        } else {
            itemFirmContact.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemFirmContact.bind(items.get(position), itemClickListener);
    }
}
