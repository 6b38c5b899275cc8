/*
 * Wires a MoreViewHolder's moreTv field to the more_tv TextView inside its item view. unbind
 * clears that field again so the holder no longer points at the view.
 */
package com.belrebex.qoffice.biz.ysx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class VideoMeetListAdapter$MoreViewHolder_ViewBinding<T extends VideoMeetListAdapter.MoreViewHolder> implements Unbinder {
  protected T target;

  public VideoMeetListAdapter$MoreViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moreTv = null;

    this.target = null;
  }
}
