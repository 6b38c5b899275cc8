/*
 * Fills the help holder's single TextView from the inflated help row, and unbind empties it again;
 * a row without help_tv fails when it is bound.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.mirror.R;

public class MirrorDevicesAdapter$HelpViewHolder_ViewBinding implements Unbinder {
  private MirrorDevicesAdapter.HelpViewHolder target;

  public MirrorDevicesAdapter$HelpViewHolder_ViewBinding(MirrorDevicesAdapter.HelpViewHolder target,
      View source) {
    this.target = target;

    target.helpTv = Utils.findRequiredViewAsType(source, R.id.help_tv, "field 'helpTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MirrorDevicesAdapter.HelpViewHolder target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpTv = null;
  }
}
