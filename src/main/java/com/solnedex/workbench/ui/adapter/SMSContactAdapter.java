/*
 * A RecyclerView adapter, built as an AndroidAnnotations bean, that shows contacts as
 * SMSContactItem views created by SMSContactItem_.build. Tapping an item removes that contact from
 * items, which is inherited from RecyclerViewAdapterBase, and redraws the list. The remaining list
 * is then passed to the optional size-change listener.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melmemex.tt.widget.recyclerView.adapter.RecyclerViewAdapterBase;
import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;
import com.solnedex.workbench.ui.item.SMSContactItem;
import com.solnedex.workbench.ui.item.SMSContactItem_;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SMSContactAdapter extends RecyclerViewAdapterBase<Contact, SMSContactItem> {

    /**
     * Injected with the context the bean was created in. It is used to build each item view.
     */
    @RootContext
    Context context;

    OnItemsSizeChangeListener itemsSizeChangeListener;

    public OnItemsSizeChangeListener getItemsSizeChangeListener() {
        return itemsSizeChangeListener;
    }

    public void setItemsSizeChangeListener(OnItemsSizeChangeListener itemsSizeChangeListener) {
        this.itemsSizeChangeListener = itemsSizeChangeListener;
    }

    @Override
    protected SMSContactItem onCreateItemView(ViewGroup parent, int viewType) {

        return SMSContactItem_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<SMSContactItem> holder, final int position) {
        SMSContactItem view = holder.getView();

        // The position is captured when the row is bound. notifyDataSetChanged rebinds every row
        // after a removal, which refreshes the captured positions. The listener is optional, and a
        // null listener is skipped.
        view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        items.remove(position);
                                        notifyDataSetChanged();
                                        if(itemsSizeChangeListener != null){
                                            itemsSizeChangeListener.onSizeChange(items);
                                        }
                                    }
                                });
        Contact contact = items.get(position);
        view.bind(contact);
    }

    /**
     * Receives the adapter's items list itself after each removal, not a copy.
     */
    public interface OnItemsSizeChangeListener{
        public void onSizeChange(ArrayList<Contact> items);
    }
}
