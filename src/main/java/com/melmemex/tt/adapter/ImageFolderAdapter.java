/*
 * Shows image folders in a RecyclerView and keeps a multi-selection of them. A tap on a row
 * toggles its Folder in selectedFolders, switches the row's indicator image, and passes the whole
 * selection to the listener. Each FolderView receives the same selection list when bound, together
 * with its folder.
 */
package com.melmemex.tt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melmemex.tt.R;
import com.melmemex.tt.entity.Folder;
import com.melmemex.tt.ui.item.FolderView;
import com.melmemex.tt.ui.item.FolderView_;
import com.melmemex.tt.widget.recyclerView.adapter.RecyclerViewAdapterBase;
import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ImageFolderAdapter extends
        RecyclerViewAdapterBase<Folder, FolderView> {
    @RootContext
    Context context;
    /**
     * Optional; when null, taps still toggle the selection but nobody is told.
     */
    OnFolderSelectedListener onFolderSelectedListener;

    /**
     * The listener, getSelectedFolders and each bound view share this one list object rather than
     * copies. setSelectedFolders may store null, which onCreateItemView replaces with an empty
     * list.
     */
    private List<Folder> selectedFolders = new ArrayList<Folder>();

    public interface OnFolderSelectedListener {
        void select(List<Folder> entities);
    }

    public OnFolderSelectedListener getOnFolderSelectedListener() {
        return onFolderSelectedListener;
    }

    public void setOnFolderSelectedListener(
            OnFolderSelectedListener onFolderSelectedListener) {
        this.onFolderSelectedListener = onFolderSelectedListener;
    }

    public List<Folder> getSelectedFolders() {
        return selectedFolders;
    }

    public void setSelectedFolders(List<Folder> selectedFolders) {
        this.selectedFolders = selectedFolders;
    }

    @Override
    protected FolderView onCreateItemView(ViewGroup parent, int viewType) {
        if (selectedFolders == null) {
            selectedFolders = new ArrayList<Folder>();
        }
        return FolderView_.build(context);
    }

    @Override
    public void onBindViewHolder(
            ViewWrapper<FolderView> holder,
            final int position) {
        final FolderView view = holder.getView();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Membership uses Folder's equals. The position is the one captured at bind time.
                if (selectedFolders.contains(items.get(position))) {
                    selectedFolders.remove(items.get(position));
                    view.indicator.setImageResource(R.drawable.btn_unselected);
                } else {
                    selectedFolders.add(items.get(position));
                    view.indicator.setImageResource(R.drawable.btn_selected);
                }
                if (onFolderSelectedListener != null) {
                    onFolderSelectedListener.select(selectedFolders);
                }
            }
        });
        // Binding hands the view the current selection so it can draw its indicator.
        view.bind(selectedFolders, items.get(position), context);
    }

    @Override
    public int getItemCount() {
        // items must be set before the RecyclerView asks for the count, or this throws.
        return items.size();
    }
}
