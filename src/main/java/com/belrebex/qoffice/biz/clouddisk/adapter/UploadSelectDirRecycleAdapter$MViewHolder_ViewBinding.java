/*
 * Binds the five views of an UploadSelectDirRecycleAdapter.MViewHolder from its item layout and
 * clears them again. The constructor looks up each view by id and checks its class, and it throws
 * if a view is missing or of the wrong type. unbind nulls every view field and the held target.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.component.widget.magicimage.MagicImageView;
import com.belrebex.uban.R;

public class UploadSelectDirRecycleAdapter$MViewHolder_ViewBinding<T extends UploadSelectDirRecycleAdapter.MViewHolder> implements Unbinder {
  protected T target;

  public UploadSelectDirRecycleAdapter$MViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemCb = Utils.findRequiredViewAsType(source, R.id.item_cb, "field 'itemCb'", CheckBox.class);
    target.fileType = Utils.findRequiredViewAsType(source, R.id.fileType, "field 'fileType'", MagicImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemCb = null;
    target.fileType = null;
    target.tvTitle = null;
    target.tvSize = null;
    target.tvDate = null;

    this.target = null;
  }
}
