/*
 * Puts the previous-month footer's layout, found by id in the item view, into the holder's field
 * when the binding is built. unbind clears the target reference first and then the layout field,
 * so it can run only once; a second call throws.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class MeetingListAdapter$FooterSeePreviousMonthViewHolder_ViewBinding<T extends MeetingListAdapter.FooterSeePreviousMonthViewHolder> implements Unbinder {
  protected T target;

  public MeetingListAdapter$FooterSeePreviousMonthViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.previousMonthLayout = Utils.findRequiredViewAsType(source, R.id.previous_month_layout, "field 'previousMonthLayout'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previousMonthLayout = null;
  }
}
