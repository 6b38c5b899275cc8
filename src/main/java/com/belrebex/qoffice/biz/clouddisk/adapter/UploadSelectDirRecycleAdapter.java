/*
 * Lists local files and folders for the upload-picker screen, one row for each entry of a
 * caller-owned ArrayList<File>. onBindViewHolder styles each row by kind. Folders get a folder
 * icon and a vertically centred title, with no checkbox, size or date. Files get a thumbnail or
 * type icon, their date and size, and a checkbox whose state comes from
 * DiskUploadSelectActivity.isSelected. Each row stores its position as its tag and all rows share
 * one click listener, so a click can be mapped back to a File through getFile.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.component.widget.magicimage.MagicImageView;
import com.belrebex.qoffice.biz.clouddisk.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.clouddisk.util.DiskFileIconUtils;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.uban.R;

import java.io.File;
import java.util.ArrayList;

public class UploadSelectDirRecycleAdapter extends RecyclerView.Adapter{
    private Context                           context;
    private LayoutInflater                    inflater;
    private ArrayList<File> files;
    private View.OnClickListener itemClickListener;
    /**
     * The context must be a DiskUploadSelectActivity, because file rows cast it to ask for
     * selection state. A null list shows no rows.
     */
    public UploadSelectDirRecycleAdapter(Context context, ArrayList<File> files,View.OnClickListener itemClickListener) {
        this.context = context;
        this.files = files;
        this.inflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout root's own params are dropped;
        // MViewHolder sets RelativeLayout params in their place.
        return new MViewHolder(inflater.inflate(R.layout.item_fragment_disk_home, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MViewHolder) {
            MViewHolder holder = (MViewHolder) viewHolder;
            File file = files.get(position);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tvTitle
                    .getLayoutParams();
            // Both branches set every visibility and the centring rule, because a recycled holder
            // may still carry the other kind's state.
            if (file.isDirectory()) {
                holder.fileType.setImageResource(com.belrebex.base.R.drawable.uc_folder);
                holder.itemCb.setVisibility(View.INVISIBLE);
                holder.tvDate.setVisibility(View.GONE);
                holder.tvSize.setVisibility(View.GONE);
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            } else {
                // A rule value of 0 removes a CENTER_VERTICAL left over from a folder row.
                params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                holder.itemCb.setVisibility(View.VISIBLE);
                holder.tvDate.setVisibility(View.VISIBLE);
                holder.tvSize.setVisibility(View.VISIBLE);

                // The icon chosen from the file name decides the preview. JPG and GIF icons load
                // an image thumbnail, and the MP4 icon loads a video thumbnail, each with its own
                // loading placeholder. Every other type shows only the icon.
                int defaultIcon = DiskFileIconUtils.getIconByName(file.getName());
                if (com.belrebex.base.R.drawable.uc_jpg == defaultIcon || com.belrebex.base.R.drawable.uc_gif == defaultIcon) {
                    holder.fileType.loadImageThumb(file.getAbsolutePath(), 300, context.getResources().getDrawable(com.belrebex.base.R.drawable.xx_ic_slt), null);// 图片直接显示缩略图
                } else if (com.belrebex.base.R.drawable.uc_mp4 == defaultIcon) {
                    holder.fileType.loadVideoThumb(file.getAbsolutePath(), 300, context.getResources().getDrawable(com.belrebex.base.R.drawable.uc_video_jiazai), null);// 视频直接显示缩略图
                } else {
                    holder.fileType.setImageUrl("", defaultIcon);
                }
                holder.tvDate.setText(CalendarUtils.formatDate(file.lastModified()));
                holder.tvSize.setText(FileSizeFormatter.format(file.length()));
                // The selection state is read fresh on every bind, so a recycled checkbox shows
                // this file's state and not the previous row's.
                boolean isSelected = ((DiskUploadSelectActivity) context).isSelected(file);
                holder.itemCb.setChecked(isSelected);
            }
            holder.tvTitle.setText(file.getName());
            // The shared itemClickListener cannot tell rows apart on its own, so the bind-time
            // position is stored as the view's tag.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(itemClickListener);
        }
    }
    public File getFile(int position) {
        // Unlike getItemCount, this does no range check, so an index outside the list throws.
        return (this.files != null) ? files.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return (this.files == null) ? 0 : files.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_cb) CheckBox itemCb;
        @BindView(R.id.fileType) MagicImageView fileType;
        @BindView(com.belrebex.base.R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_size) TextView tvSize;
        @BindView(R.id.tv_date) TextView tvDate;
        public MViewHolder(View itemView) {
            super(itemView);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row is full width and as tall
            // as its content.
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
            ButterKnife.bind(this, itemView);
        }
    }
}
