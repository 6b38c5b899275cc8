/*
 * Shows NotifyBean entries as NotifyView rows. The row count and the data bound to each row both
 * come from notifyList, which is set through setNotifyBeanList, and not from the base class's
 * items; the position field is only stored and returned here.
 */
package com.melmemex.tt.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.melmemex.tt.entity.NotifyBean;
import com.melmemex.tt.ui.item.NotifyView;
import com.melmemex.tt.ui.item.NotifyView_;
import com.melmemex.tt.widget.recyclerView.adapter.RecyclerViewAdapterBase;
import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class NotifyAdapter extends RecyclerViewAdapterBase<NotifyBean, NotifyView> {

    private int position=0;

    /**
     * The setter keeps the caller's list by reference and does not call notifyDataSetChanged, so a
     * redraw has to be triggered separately.
     */
    private List<NotifyBean> notifyList=new ArrayList<NotifyBean>();

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<NotifyBean> getNotifyBeanList() {
        return notifyList;
    }

    public void setNotifyBeanList(List<NotifyBean> notifyBeanList) {
        this.notifyList = notifyBeanList;
    }

    @RootContext
    Context context;

    @Override
    protected NotifyView onCreateItemView(ViewGroup parent, int viewType) {
        return NotifyView_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<NotifyView> holder, final int position) {

        NotifyView view = holder.getView();

        // The position indexes notifyList directly, so it must stay in step with getItemCount.
        view.bind(notifyList.get(position));


    }

    @Override
    public int getItemCount() {
        return notifyList.size();
    }
}
