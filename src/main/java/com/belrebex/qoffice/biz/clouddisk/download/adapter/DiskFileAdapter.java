package com.belrebex.qoffice.biz.clouddisk.download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of a disk list (folders first), each a {@link DiskFileItemViewHolder}. In edit mode a
 * tap selects; else it goes to the listener. At most one row shows its menu. A folder picker
 * (isDirectory) lists folders only; the empty view shows when nothing is listed.
 */
public class DiskFileAdapter extends BaseAdapter {

    /** What a disk list tells its screen; each screen answers in the names it uses. */
    public interface OnItemActionListener {
        default void onItemClicked(DiskFileItemViewHolder holder, DiskFileInfoVo file) {
            onItemClick(holder, file);
        }

        default void onItemClick(DiskFileItemViewHolder holder, DiskFileInfoVo file) {
        }

        default void onItemMenuClicked(DiskFileInfoVo file, int viewId) {
            onItemAction(file, viewId);
        }

        default void onItemAction(DiskFileInfoVo file, int action) {
        }

        default void onSelectionChanged() {
        }

        default void onAdapterEmpty() {
        }
    }

    /** A row's menu entry (or retry) tapped. */
    public interface OnMenuClickListener {
        void onMenuClick(DiskFileInfoVo file, int viewId);
    }

    private final Context context;
    private final int diskType;
    private final boolean isDirectory;
    private final View emptyView;
    private final List<DiskFileInfoVo> items = new ArrayList<>();
    private final Map<DiskFileInfoVo, Boolean> selected = new LinkedHashMap<>();
    private OnItemActionListener listener;
    private boolean editMode;
    private DiskFileInfoVo expandedItem;
    private String searchKey;
    private int sort;

    public DiskFileAdapter(Context context, int diskType, boolean isDirectory, View emptyView) {
        this.context = context;
        this.diskType = diskType;
        this.isDirectory = isDirectory;
        this.emptyView = emptyView;
    }

    public void setItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        setItemActionListener(listener);
    }

    public OnMenuClickListener getMenuClickListener() {
        return listener == null ? null : listener::onItemMenuClicked;
    }

    public Context getContext() {
        return context;
    }

    public int getDiskType() {
        return diskType;
    }

    public List<DiskFileInfoVo> getItems() {
        return items;
    }

    public void setItems(List<DiskFileInfoVo> files) {
        items.clear();
        if (files != null) {
            for (DiskFileInfoVo file : files) {
                if (!isDirectory || file.isDir()) {
                    items.add(file);
                }
            }
        }
        sortBy(sort);
    }

    public void setData(List<DiskFileInfoVo> files) {
        setItems(files);
    }

    public void clear() {
        setItems(null);
    }

    public void addItem(DiskFileInfoVo file) {
        items.add(file);
        sortBy(sort);
    }

    public void removeItem(DiskFileInfoVo file) {
        items.remove(file);
        notifyDataSetChanged();
    }

    public void removeItems(List<DiskFileInfoVo> files) {
        items.removeAll(files);
        notifyDataSetChanged();
    }

    /** 0: the newest first, 1: by name; folders always come first. */
    public void sortBy(int sort) {
        this.sort = sort;
        Comparator<DiskFileInfoVo> order = sort == 1
                ? (a, b) -> a.getName().compareToIgnoreCase(b.getName())
                : (a, b) -> Long.compare(b.getUpdatedTime(), a.getUpdatedTime());
        Collections.sort(items, (a, b) -> a.isDir() != b.isDir() ? (a.isDir() ? -1 : 1) : order.compare(a, b));
        notifyDataSetChanged();
    }

    public void setKeyword(String key) {
        searchKey = key;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selected.clear();
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isSelectMode() {
        return editMode;
    }

    public Map<DiskFileInfoVo, Boolean> getSelectedMap() {
        return selected;
    }

    public Map<DiskFileInfoVo, Boolean> getSelectedItems() {
        return selected;
    }

    /** Chooses these files (null: none). */
    public void setSelected(List<DiskFileInfoVo> files) {
        selected.clear();
        if (files != null) {
            for (DiskFileInfoVo file : files) {
                selected.put(file, true);
            }
        }
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    public void selectAll(boolean all) {
        List<DiskFileInfoVo> choosable = new ArrayList<>();
        for (DiskFileInfoVo file : items) {
            if (file.getFileType() != 4) {
                choosable.add(file);
            }
        }
        setSelected(all ? choosable : null);
        notifyDataSetChanged();
    }

    public DiskFileInfoVo getExpandedItem() {
        return expandedItem;
    }

    public void setExpandedItem(DiskFileInfoVo file) {
        expandedItem = file;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (items.isEmpty() && listener != null) {
            listener.onAdapterEmpty();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DiskFileInfoVo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DiskFileInfoVo file = items.get(position);
        final DiskFileItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.disk_file_item, parent, false);
            holder = new DiskFileItemViewHolder(this, convertView, file);
            convertView.setTag(holder);
        } else {
            holder = (DiskFileItemViewHolder) convertView.getTag();
            holder.bindItem(file, this);
        }
        convertView.setOnClickListener(v -> {
            if (editMode) {
                if (file.getFileType() != 4) {
                    if (selected.remove(file) == null) {
                        selected.put(file, true);
                    }
                    holder.refreshState();
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }
            } else if (listener != null) {
                listener.onItemClicked(holder, file);
            }
        });
        return convertView;
    }
}
