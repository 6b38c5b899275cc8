/*
 * Draws one row of the cloud-disk file list and also serves as that file's transfer callback,
 * since it extends DiskFileDownloadTask. bindData draws the row from fileInfo and from the owning
 * DiskFileAdapter's shared state: select mode, the single expanded item, the disk type and the
 * search key. Each transfer callback and bindItem end in refreshState, which reruns bindData and
 * then shows progress or a retry button according to fileInfo.getState(). Expanding a row builds
 * its action menu in buildMenuItems from the entry's kind and type. showMenu turns that menu into
 * views whose clicks go to the adapter's menu listener with the chosen menu id.
 */
package com.belrebex.qoffice.biz.clouddisk.download.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.qoffice.biz.clouddisk.util.DiskFileIconUtils;
import com.belrebex.qoffice.biz.clouddisk.util.UserNameFormatter;
import com.belrebex.qoffice.biz.clouddisk.download.DiskFileDownloadTask;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;
import com.belrebex.uban.R;

import org.xutils.common.Callback;

public class DiskFileItemViewHolder extends DiskFileDownloadTask {
    @BindView(R.id.item_cb)     CheckBox itemCb;
    @BindView(R.id.fileType)    SimpleDraweeView fileType;
    @BindView(com.belrebex.base.R.id.tv_title)    TextView tvTitle;
    @BindView(R.id.share_to)    TextView shareTo;
    @BindView(R.id.tv_size)     TextView tvSize;
    @BindView(R.id.tv_date)     TextView tvDate;
    @BindView(R.id.have_download) ImageView haveDownload;
    @BindView(R.id.re_upload)   TextView reUpload;
    @BindView(R.id.iv_more)     ImageView more;
    @BindView(R.id.progressbar) ProgressBar mProgressbar;
    @BindView(R.id.speed)       TextView speed;
    @BindView(R.id.layout_progressbar) LinearLayout layoutProgressbar;
    @BindView(R.id.item_menu)   LinearLayout itemMenu;
    @BindView(R.id.layout_date)   LinearLayout layoutDate;

    private Context context;

    /**
     * The superclass constructor sets fileInfo and adapter. bindData needs those and the bound
     * views, so binding must come before bindData.
     */
    DiskFileItemViewHolder(DiskFileAdapter adapter, View itemView, DiskFileInfoVo fileInfoVo) {
        super(fileInfoVo, adapter);
        ButterKnife.bind(this, itemView);
        this.context = adapter.getContext();
        bindData();
    }

    private void bindData() {
        tvTitle.setText(fileInfo.getName());
        // Folders show neither a size nor the downloaded mark. Files show the mark only when
        // fileInfo.fileExists() is true.
        if (fileInfo.isDir()) {
            tvSize.setVisibility(View.GONE);
            haveDownload.setVisibility(View.GONE);
        } else {
            if (fileInfo.fileExists()) {
                haveDownload.setVisibility(View.VISIBLE);
            } else {
                haveDownload.setVisibility(View.GONE);
            }
            tvSize.setVisibility(View.VISIBLE);
            tvSize.setText(FileUtils.formatFileSize(fileInfo.getFileSize()));
        }
        // Entries of file type 4 and org folders get neither the more button nor a date.
        if (fileInfo.getFileType() == 4 || fileInfo.isOrgDir()) {
            more.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
        } else {
            more.setVisibility(View.VISIBLE);
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(CalendarUtils.formatDate(fileInfo.getUpdatedTime()));
        }
        // In select mode the row shows a checkbox instead of the more button, and the adapter's
        // expanded item is cleared. File type 4 entries never get a checkbox. The box is checked
        // when the selected-items map has an entry for this file.
        if (adapter.isSelectMode() && fileInfo.getFileType() != 4) {
            adapter.setExpandedItem((DiskFileInfoVo) null);
            itemCb.setChecked((adapter.getSelectedItems().get(fileInfo)) != null);
            itemCb.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
        } else {
            itemCb.setVisibility(View.GONE);
        }

        // Setting a null URI when there is no thumb URL clears an image left from a recycled row,
        // so the type icon placeholder shows instead.
        if (!TextUtils.isEmpty(fileInfo.getThumbUrl())) {
            fileType.setImageURI(fileInfo.getThumbUrl());
        } else {
            fileType.setImageURI((String) null);
        }
        fileType.getHierarchy().setPlaceholderImage(DiskFileIconUtils.getIcon(this.fileInfo));

        // Type 1 entries show a share line. When there is a sender id, the line is a "from" text
        // with the sender's name highlighted; otherwise it is a "to" text listing the recipients
        // through UserNameFormatter.
        if (fileInfo.getFileType() == 1) {
            shareTo.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(fileInfo.getFromUserId())) {
                String fromUserName = fileInfo.getFromUserName();
                String shareToStr = context.getString(com.belrebex.base.R.string.disk_share_from,
                        fromUserName);
                AvatarLoader.setHighlightText(shareTo, shareToStr, fromUserName);
            } else {
                shareTo.setText(context.getString(com.belrebex.base.R.string.disk_share_to,
                        UserNameFormatter.format(fileInfo.getToUser())));
            }
        } else {
            shareTo.setVisibility(View.GONE);
        }

        // The adapter keeps one expanded item. Only rows whose fileInfo equals it show the menu
        // and the collapse icon; the others get the expand icon.
        if (fileInfo.equals(adapter.getExpandedItem())) {
            itemMenu.setVisibility(View.VISIBLE);
            more.setImageResource(com.belrebex.base.R.drawable.uc_packup);
            buildMenuItems();
        } else {
            itemMenu.setVisibility(View.GONE);
            more.setImageResource(com.belrebex.base.R.drawable.uc_open);
        }

        // Disk type 3 hides the more button whatever the checks above decided.
        if (adapter.getDiskType() == 3) {
            more.setVisibility(View.GONE);
        }

        // The retry button reports its own view id to the menu listener, which uses that id to
        // tell a retry apart from menu actions.
        reUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getMenuClickListener() != null) {
                    adapter.getMenuClickListener().onMenuClick(fileInfo, v.getId());
                }
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping more toggles the menu. Collapsing clears the adapter's expanded item.
                // Expanding marks this file as expanded and calls notifyDataSetChanged, so a menu
                // open on another row is redrawn closed.
                if (fileInfo.equals(adapter.getExpandedItem())) {
                    adapter.setExpandedItem((DiskFileInfoVo) null);
                    itemMenu.setVisibility(View.GONE);
                    more.setImageResource(com.belrebex.base.R.drawable.uc_open);
                } else {
                    adapter.setExpandedItem(fileInfo);
                    itemMenu.setVisibility(View.VISIBLE);
                    more.setImageResource(com.belrebex.base.R.drawable.uc_packup);
                    buildMenuItems();
                    adapter.notifyDataSetChanged();
                }
            }
        });


        // Search highlighting ignores case. For example, the key "rep" in the title "Report.doc"
        // matches at index 0 and colours characters 0 to 3 orange. With no match, the plain title
        // set above stays.
        String searchKey = adapter.getSearchKey();

        if (!TextUtils.isEmpty(searchKey)) {
            String title = fileInfo.getName();
            int start = title.toLowerCase().indexOf(searchKey.toLowerCase());
            if (start != -1) {
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.parseColor("#ff7800"));
                builder.setSpan(whiteSpan, start, start + searchKey.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvTitle.setText(builder);
            }
        }
    }

    /**
     * Every transfer callback just redraws the whole row through refreshState. It reads state,
     * speed and progress back from fileInfo, not from the callback's arguments; onLoading ignores
     * total and current.
     */
    @Override
    public void onWaiting() {
        refreshState();
    }

    @Override
    public void onStarted() {
        refreshState();
    }

    @Override
    public void onLoading(long total, long current) {
        refreshState();
    }

    @Override
    public void onSuccess() {
        refreshState();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        refreshState();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        refreshState();
    }

    @Override
    public void bindItem(DiskFileInfoVo fileInfo, DiskFileAdapter adapter) {
        super.bindItem(fileInfo, adapter);
        refreshState();
    }

    /**
     * bindData runs first. Then the progress bar and retry button are both hidden, and only the
     * current state turns one back on. STARTED shows the speed per second and the progress. ERROR
     * shows a retry labelled re-upload or re-download according to fileInfo.isUpload(). Every
     * other state leaves both hidden.
     */
    public void refreshState() {
        bindData();
        this.layoutProgressbar.setVisibility(View.GONE);
        DiskFileState state = fileInfo.getState();
        reUpload.setVisibility(View.GONE);
        switch (state) {
            case STARTED:
                speed.setText(FileUtils.formatFileSize(fileInfo.getSpeed()) + "/s");
                mProgressbar.setProgress(fileInfo.getProgress());
                layoutProgressbar.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                reUpload.setVisibility(View.VISIBLE);
                if (fileInfo.isUpload()) {
                    reUpload.setText(com.belrebex.base.R.string.disk_re_upload);
                } else {
                    reUpload.setText(com.belrebex.base.R.string.disk_re_download);
                }
                break;
            case FINISHED:
                layoutProgressbar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * One menu entry: a string and a drawable resource id, and the view id reported to the menu
     * listener.
     */
    class MenuItem {
        public int titleRes;
        public int iconRes;
        public int menuId;

        MenuItem(int titleRes, int iconRes, int menuId) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.menuId = menuId;
        }
    }


    /**
     * Picks the menu by entry kind. Folders of type 3 get move, delete and rename; type 1 folders
     * get delete if self-shared, else save; other folders get save. Files of type 1 or 2 get
     * download and delete when self-shared, otherwise save and download. Other files get delete
     * alone when isUpload() is true, else download, share, send mail, delete and more. The
     * download label changes to the already-downloaded text when the local file exists.
     */
    private void buildMenuItems() {
        MenuItem[] items = null;
        if (fileInfo.isDir()) {
            if (fileInfo.getFileType() == 3) {
                items = new MenuItem[3];
                items[0] = new MenuItem(com.belrebex.base.R.string.operation_move,
                        com.belrebex.base.R.drawable.uc_move, com.belrebex.base.R.id.disk_item_menu_move);
                items[1] = new MenuItem(com.belrebex.base.R.string.operation_delete,
                        com.belrebex.base.R.drawable.uc_delecte, com.belrebex.base.R.id.disk_item_menu_delete);
                items[2] = new MenuItem(com.belrebex.base.R.string.operation_rename,
                        com.belrebex.base.R.drawable.uc_rename, com.belrebex.base.R.id.disk_item_menu_rename);
            } else {
                if (fileInfo.getFileType() == 1) {
                    if (fileInfo.isSelfShare()) {
                        items = new MenuItem[1];
                        items[0] = new MenuItem(com.belrebex.base.R.string.operation_delete,
                                com.belrebex.base.R.drawable.uc_delecte, com.belrebex.base.R.id.disk_item_menu_delete);
                    } else {
                        items = new MenuItem[1];
                        items[0] = new MenuItem(com.belrebex.base.R.string.operation_save, com.belrebex.base.R.drawable.uc_save,
                                com.belrebex.base.R.id.disk_item_menu_save);
                    }
                } else {
                    items = new MenuItem[1];
                    items[0] = new MenuItem(com.belrebex.base.R.string.operation_save, com.belrebex.base.R.drawable.uc_save,
                            com.belrebex.base.R.id.disk_item_menu_save);
                }
            }
        } else {
            if (fileInfo.getFileType() != 1 && fileInfo.getFileType() != 2) {
                if (fileInfo.isUpload()) {
                    items = new MenuItem[1];
                    items[0] = new MenuItem(com.belrebex.base.R.string.operation_delete,
                            com.belrebex.base.R.drawable.uc_delecte, com.belrebex.base.R.id.disk_item_menu_delete);
                } else {
                    items = new MenuItem[5];
                    items[0] = new MenuItem(fileInfo.fileExists() ? com.belrebex.base.R.string.operation_have_download : com.belrebex.base.R.string.operation_download, com.belrebex.base.R.drawable.uc_download,
                            com.belrebex.base.R.id.disk_item_menu_download);
                    items[1] = new MenuItem(com.belrebex.base.R.string.operation_share, com.belrebex.base.R.drawable.uc_share,
                            com.belrebex.base.R.id.disk_item_menu_share);
                    items[2] = new MenuItem(com.belrebex.base.R.string.operation_send_mail, com.belrebex.base.R.drawable.uc_send_mail,
                            com.belrebex.base.R.id.disk_item_menu_send_mail);
                    items[3] = new MenuItem(com.belrebex.base.R.string.operation_delete,
                            com.belrebex.base.R.drawable.uc_delecte, com.belrebex.base.R.id.disk_item_menu_delete);
                    items[4] = new MenuItem(com.belrebex.base.R.string.operation_more,
                            com.belrebex.base.R.drawable.uc_more, com.belrebex.base.R.id.disk_item_menu_more);
                }
            } else {
                if (fileInfo.isSelfShare()) {
                    items = new MenuItem[2];
                    items[0] = new MenuItem(fileInfo.fileExists() ? com.belrebex.base.R.string.operation_have_download : com.belrebex.base.R.string.operation_download, com.belrebex.base.R.drawable.uc_download,
                            com.belrebex.base.R.id.disk_item_menu_download);
                    items[1] = new MenuItem(com.belrebex.base.R.string.operation_delete,
                            com.belrebex.base.R.drawable.uc_delecte, com.belrebex.base.R.id.disk_item_menu_delete);
                } else {
                    items = new MenuItem[2];
                    items[0] = new MenuItem(com.belrebex.base.R.string.operation_save,
                            com.belrebex.base.R.drawable.uc_save, com.belrebex.base.R.id.disk_item_menu_save);
                    items[1] = new MenuItem(fileInfo.fileExists() ? com.belrebex.base.R.string.operation_have_download : com.belrebex.base.R.string.operation_download, com.belrebex.base.R.drawable.uc_download,
                            com.belrebex.base.R.id.disk_item_menu_download);
                }
            }
        }
        showMenu(items);
    }

    private void showMenu(MenuItem[] items) {
        // Old entries are removed first, so expanding the same or a recycled row again does not
        // stack menus. A null or empty array leaves the menu empty.
        itemMenu.removeAllViews();
        if (items == null || items.length == 0) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            final MenuItem item = items[i];
            // The item is inflated against itemMenu but not attached, so it gets that parent's
            // layout params; addView below attaches it once.
            LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.disk_menu_item, itemMenu, false);
            ImageView img = (ImageView) ll.findViewById(R.id.menu_img);
            TextView tv = (TextView) ll.findViewById(R.id.menu_name);
            img.setImageResource(item.iconRes);
            tv.setText(item.titleRes);
            // The menu id also becomes the view id. Each listener captures its own item, so a
            // click reports that entry's menuId.
            ll.setId(item.menuId);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.getMenuClickListener() != null) {
                        adapter.getMenuClickListener().onMenuClick(fileInfo, item.menuId);
                    }
                }
            });
            itemMenu.addView(ll);
        }
    }

}
