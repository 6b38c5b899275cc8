/*
 * Fills an OrderStartedViewHolder's title, subtitle and time text views from its item view. On
 * unbind it clears those three fields and then the held target, after which a further unbind
 * throws.
 */
package com.belrebex.qoffice.biz.ysx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class VideoMeetListAdapter$OrderStartedViewHolder_ViewBinding<T extends VideoMeetListAdapter.OrderStartedViewHolder> implements Unbinder {
  protected T target;

  public VideoMeetListAdapter$OrderStartedViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the layout lacks the id or
    // the view is not a TextView, so a layout mismatch shows up as soon as the holder is created.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.sub_title_tv, "field 'subTitleTv'", TextView.class);
    // time_tv is looked up in com.belrebex.base.R, matching the holder's R.id.time_tv. The other
    // ids come from com.belrebex.uban.R.
    target.timeTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.subTitleTv = null;
    target.timeTv = null;

    this.target = null;
  }
}
