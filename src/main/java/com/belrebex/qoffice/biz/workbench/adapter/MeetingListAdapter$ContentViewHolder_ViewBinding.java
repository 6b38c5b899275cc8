/*
 * Connects the meeting list's day-row holder to its views. The constructor finds the day label,
 * the container for that day's meeting rows and the divider inside the row view, then stores them
 * in the holder. unbind clears those fields and its own target reference.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class MeetingListAdapter$ContentViewHolder_ViewBinding<T extends MeetingListAdapter.ContentViewHolder> implements Unbinder {
  protected T target;

  public MeetingListAdapter$ContentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.data_layout, "field 'dataLayout'", LinearLayout.class);
    target.mDivider = Utils.findRequiredView(source, com.belrebex.uban.R.id.view_divider, "field 'mDivider'");
  }

  @Override public void unbind() {
    T target = this.target;
    // target is cleared before the fields, so a second unbind call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.dataLayout = null;
    target.mDivider = null;
  }
}
