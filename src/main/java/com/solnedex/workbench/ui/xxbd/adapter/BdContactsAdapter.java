/*
 * Adapter that shows Contact objects in a RecyclerView, building a BdContactItem view for each
 * row. Binding a row attaches a click handler that removes that contact, refreshes the whole list
 * and passes the remaining items to an optional size-change listener. The host sets that listener
 * to react when the number of contacts changes.
 */
package com.solnedex.workbench.ui.xxbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melmemex.tt.widget.recyclerView.adapter.RecyclerViewAdapterBase;
import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;
import com.solnedex.workbench.ui.xxbd.item.BdContactItem;
import com.solnedex.workbench.ui.xxbd.item.BdContactItem_;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class BdContactsAdapter extends RecyclerViewAdapterBase<Contact, BdContactItem> {

    @RootContext
    Context context;

    /**
     * Optional listener; it may be null, and removals still work without it.
     */
    OnItemsSizeChangeListener itemsSizeChangeListener;

    public OnItemsSizeChangeListener getItemsSizeChangeListener() {
        return itemsSizeChangeListener;
    }

    public void setItemsSizeChangeListener(OnItemsSizeChangeListener itemsSizeChangeListener) {
        this.itemsSizeChangeListener = itemsSizeChangeListener;
    }

    @Override
    protected BdContactItem onCreateItemView(ViewGroup viewGroup, int viewType) {
        return BdContactItem_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<BdContactItem> contactItemViewWrapper, final int position) {
        BdContactItem contactItem = contactItemViewWrapper.getView();
        // Clicking a contact removes it from the list
        contactItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time. notifyDataSetChanged rebinds every
                // row, so each handler gets the updated index after a removal.
                items.remove(position);
                notifyDataSetChanged();
                if(itemsSizeChangeListener != null){
                    // The listener gets the adapter's own items list, not a copy, so changes it
                    // makes affect what the adapter shows.
                    itemsSizeChangeListener.onSizeChange(items);
                }
            }
        });
        // The row is filled after its handler is attached, using the contact at the same position.
        Contact temp = items.get(position);
        contactItem.bind(temp);
    }


    /**
     * Called after each removal by click, with the list as it stands after the removal.
     */
    public interface OnItemsSizeChangeListener{
        void onSizeChange(ArrayList<Contact> contactArrayList);
    }

}
