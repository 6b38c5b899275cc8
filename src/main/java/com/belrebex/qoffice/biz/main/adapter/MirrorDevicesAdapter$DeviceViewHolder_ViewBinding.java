/*
 * Fills a DeviceViewHolder's five view fields from one inflated device row, and unbind clears them
 * again. Each lookup goes through Utils.findRequiredView or findRequiredViewAsType, which fails
 * with the quoted field name in its message when the id is absent or the view has another type. A
 * layout that lacks any of these ids therefore cannot be bound at all.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.mirror.R;

public class MirrorDevicesAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  private MirrorDevicesAdapter.DeviceViewHolder target;

  public MirrorDevicesAdapter$DeviceViewHolder_ViewBinding(MirrorDevicesAdapter.DeviceViewHolder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.subNameTv = Utils.findRequiredViewAsType(source, R.id.sub_name_tv, "field 'subNameTv'", TextView.class);
    target.checkFi = Utils.findRequiredViewAsType(source, R.id.check_fi, "field 'checkFi'", FontIcon.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
  }

  @Override
  public void unbind() {
    MirrorDevicesAdapter.DeviceViewHolder target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.subNameTv = null;
    target.checkFi = null;
    target.progressBar = null;
    target.dividerView = null;
  }
}
