/*
 * Binds cloud-disk file rows (name, time, size, icon) into a list. It adds a selection mode in
 * which a row tap toggles a check box instead of opening the item. Selection is tracked by file id
 * in selectedIds. setSelectMode, selectItem, selectAll and row taps change it, and every path
 * except setSelectMode reports the new count through onSelectionCountChanged. Outside selection
 * mode the last row also shows a footer with folder and file counts. getSelectedFiles turns the
 * tracked ids back into objects that carry only the id.
 */
package com.belrebex.qoffice.biz.clouddiskv2.filelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.core.widget.adapter.CommonAdapter;
import com.belrebex.core.widget.adapter.ViewHolder;
import com.belrebex.qoffice.biz.clouddisk.util.DiskFileIconUtils;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.widget.FileIcon;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileListAdapter extends CommonAdapter<DiskFileInfoVo> {
    /**
     * May be null; every callback site checks it first.
     */
    private ItemActionListener listener;
    private boolean selectMode = false;
    /**
     * Keyed by file id, so two rows with the same id share one entry. Values are only ever stored
     * as true, and deselecting removes the key.
     */
    private Map<Long, Boolean> selectedIds = new HashMap<>();
    /**
     * Index 0 counts folders and index 1 counts files; updateFooterCount rebuilds it each time the
     * last row is bound outside selection mode.
     */
    private int[] dirAndFileCounts = {0, 0};

    /**
     * Callbacks to the host. onItemClick2 fires on a tap outside selection mode and
     * onItemLongClick on a long press outside it. onMoreClick fires on the more icon in either
     * mode, and onSelectionCountChanged after a selection change.
     */
    public interface ItemActionListener {
        void onItemClick2(DiskFileInfoVo item);

        void onMoreClick(DiskFileInfoVo item);

        void onItemLongClick(DiskFileInfoVo item);

        void onSelectionCountChanged(int count);
    }

    public FileListAdapter(ItemActionListener listener, Context context, List<DiskFileInfoVo> datas) {
        super(context, R.layout.disk_index_item, datas);
        this.listener = listener;
    }

    /**
     * Forwards to the onBindItem hook, which is empty here; the position-aware overload below does
     * the actual row binding.
     */
    @Override
    protected void convert(ViewHolder holder, DiskFileInfoVo item) {
        onBindItem(holder, item);
    }

    @Override
    public void convert(ViewHolder holder, final DiskFileInfoVo data, final int position) {
        bindItemView(holder, data, position);
    }

    protected void onBindItem(ViewHolder holder, DiskFileInfoVo item) {
    }

    /**
     * Clears any selection whenever the mode is set, even to its current value, and redraws all
     * rows. It does not call onSelectionCountChanged, so a host showing a count must reset it
     * itself.
     */
    public void setSelectMode(boolean selectMode) {
        selectedIds.clear();
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Selecting an id that is already selected leaves the count unchanged. Rows are redrawn before
     * the callback, so the check boxes match the count the host receives.
     */
    public void selectItem(long id) {
        selectedIds.put(id, true);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionCountChanged(selectedIds.size());
        }
    }

    /**
     * With data present, replaces the selection with every row's id; for example, 4 rows with
     * distinct ids give a count of 4. With null or empty data the current selection is kept, and
     * its size is still reported.
     */
    public void selectAll() {
        if (CollectionUtils.isNotEmpty(mDatas)) {
            selectedIds.clear();
            for (DiskFileInfoVo item : mDatas) {
                selectedIds.put(item.id, true);
            }
            notifyDataSetChanged();
        }

        if (listener != null) {
            listener.onSelectionCountChanged(selectedIds.size());
        }
    }

    /**
     * Returns an empty list when there is no data or no selection. Otherwise it builds one new
     * object per selected id with only id set, so the other fields keep their defaults. The order
     * follows HashMap iteration, not row order.
     */
    public List<DiskFileInfoVo> getSelectedFiles() {
        List<DiskFileInfoVo> selectedList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mDatas) && !selectedIds.isEmpty()) {
            for (Map.Entry<Long, Boolean> entry : selectedIds.entrySet()) {
                if (entry.getValue()) {
                    DiskFileInfoVo file = new DiskFileInfoVo();
                    file.id = entry.getKey();
                    selectedList.add(file);
                }
            }
        }
        return selectedList;
    }

    /**
     * Both branches set every view state because holders are recycled, and a row bound in one mode
     * may be reused in the other.
     */
    public void bindItemView(ViewHolder holder, final DiskFileInfoVo item, int position) {
        final TextView titleTv = (TextView) holder.getView(R.id.title_tv);
        titleTv.setText(item.name);
        final View line = holder.getView(com.belrebex.base.R.id.line);

        holder.getView(R.id.bottom_layout).setVisibility(View.VISIBLE);
        TextView bottomTv1 = (TextView) holder.getView(R.id.bottom_tv1);
        bottomTv1.setText(CalendarUtils.formatTime(item.time));
        TextView bottomTv2 = (TextView) holder.getView(R.id.bottom_tv2);
        bottomTv2.setText(FileSizeFormatter.format(item.fileSize));

        FileIcon icon = (FileIcon) holder.getView(com.happly.link.R.id.icon);
        DiskFileIconUtils.setFileIcon(icon, item);

        final CheckBox checkBox = (CheckBox) holder.getView(R.id.item_cb);

        final View moreIcon = holder.getView(R.id.more_icon);
        final TextView fileCountTv = (TextView) holder.getView(R.id.file_count_tv);
        // In selection mode a tap toggles this row's id and updates only this check box, with no
        // full redraw, then reports the count. For example, tapping a selected row among 3
        // selected removes it and reports 2.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    if (!isSelected(item.id)) {
                        selectedIds.put(item.id, true);
                        checkBox.setChecked(true);
                    } else {
                        selectedIds.remove(item.id);
                        checkBox.setChecked(false);
                    }
                    if (listener != null) {
                        listener.onSelectionCountChanged(selectedIds.size());
                    }
                } else {
                    if (listener != null) {
                        listener.onItemClick2(item);
                    }
                }
            }
        });
        if (selectMode) {
            moreIcon.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(isSelected(item.id));
            // Removing the long-press listener stops a recycled holder from firing onItemLongClick
            // while selecting.
            holder.itemView.setOnLongClickListener(null);
        } else {
            moreIcon.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(item);
                    }
                    // Returning true consumes the long press, so the ordinary click does not also
                    // fire.
                    return true;
                }
            });
        }

        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(item);
                }
            }
        });

        line.setVisibility(View.VISIBLE);
        // Only the last row shows the footer. Other rows hide it so a recycled footer does not
        // linger.
        if (position == mDatas.size() - 1) {
            updateFooterCount(fileCountTv);
        } else {
            fileCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Example: 2 folders and 5 files give the folder string, a comma, then the file string. 0
     * folders and 5 files give only the file string. If both counts are 0 the footer is hidden.
     * Each string takes its count as a format argument.
     */
    private void updateFooterCount(TextView view) {
        if (!selectMode) {
            // 文件列表，在最后一项显示文件和目录总数
            dirAndFileCounts = new int[]{0, 0};
            for (DiskFileInfoVo item : mDatas) {
                if (item.isDir) {
                    dirAndFileCounts[0]++;
                } else {
                    dirAndFileCounts[1]++;
                }
            }
            String text = "";
            if (dirAndFileCounts[0] > 0) {
                text += mContext.getString(R.string.disk_dir_size, dirAndFileCounts[0]);
            }
            if (dirAndFileCounts[1] > 0) {
                String textTmp = mContext.getString(R.string.disk_file_size, dirAndFileCounts[1]);
                if (TextUtils.isEmpty(text)) {
                    text = textTmp;
                } else {
                    text += "," + textTmp;
                }
            }
            if (!TextUtils.isEmpty(text)) {
                view.setText(text);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * get returns null for ids never selected; the null check avoids unboxing null into a
     * NullPointerException.
     */
    private boolean isSelected(long id) {
        return (selectedIds.get(id) != null && selectedIds.get(id));
    }

}
