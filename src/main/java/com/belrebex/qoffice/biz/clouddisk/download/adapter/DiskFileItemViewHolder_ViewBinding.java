/*
 * Binds each view field of a DiskFileItemViewHolder to its child view in an item layout, and
 * clears those fields again on unbind. The constructor looks every id up under the given source
 * view through ButterKnife's Utils.findRequiredViewAsType, which fails with an exception naming
 * the field when a view is missing or has another type. unbind nulls the same fields and then the
 * target reference, so it can run once per binding; a second call throws.
 */
package com.belrebex.qoffice.biz.clouddisk.download.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.uban.R;

public class DiskFileItemViewHolder_ViewBinding<T extends DiskFileItemViewHolder> implements Unbinder {
    /**
     * Held until unbind; null here marks the bindings as already cleared.
     */
    protected T target;

    public DiskFileItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text is only the field description used in the exception message when the
        // lookup fails.
        target.itemCb = Utils.findRequiredViewAsType(source, R.id.item_cb, "field 'itemCb'", CheckBox.class);
        target.fileType = Utils.findRequiredViewAsType(source, R.id.fileType, "field 'fileType'", SimpleDraweeView.class);
        target.haveDownload = Utils.findRequiredViewAsType(source, R.id.have_download, "field 'haveDownload'", ImageView.class);
        // The title id comes from the base module's R class, not the app's, so the item layout
        // must include a view with that base id.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", LinearLayout.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
        target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
        target.layoutProgressbar = Utils.findRequiredViewAsType(source, R.id.layout_progressbar, "field 'layoutProgressbar'", LinearLayout.class);
        target.shareTo = Utils.findRequiredViewAsType(source, R.id.share_to, "field 'shareTo'", TextView.class);
        target.reUpload = Utils.findRequiredViewAsType(source, R.id.re_upload, "field 'reUpload'", TextView.class);
        target.more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'more'", ImageView.class);
        target.itemMenu = Utils.findRequiredViewAsType(source, R.id.item_menu, "field 'itemMenu'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise silently null fields of a holder
        // that may have been bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemCb = null;
        target.fileType = null;
        target.haveDownload = null;
        target.tvTitle = null;
        target.tvSize = null;
        target.tvDate = null;
        target.layoutDate = null;
        target.mProgressbar = null;
        target.speed = null;
        target.layoutProgressbar = null;
        target.shareTo = null;
        target.reUpload = null;
        target.more = null;
        target.itemMenu = null;

        this.target = null;
    }
}
