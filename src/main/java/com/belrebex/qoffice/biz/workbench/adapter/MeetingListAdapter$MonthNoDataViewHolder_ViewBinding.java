/*
 * Stores the month-no-data row's date text view in its holder when the binding is built. unbind
 * clears the target and then the field, and a repeated call throws.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class MeetingListAdapter$MonthNoDataViewHolder_ViewBinding<T extends MeetingListAdapter.MonthNoDataViewHolder> implements Unbinder {
  protected T target;

  public MeetingListAdapter$MonthNoDataViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
  }
}
