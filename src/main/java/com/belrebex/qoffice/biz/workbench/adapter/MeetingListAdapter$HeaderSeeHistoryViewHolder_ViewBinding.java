/*
 * Finds the see-history header's layout by id in the item view and stores it in the holder when
 * the binding is built. unbind drops the target and then the layout reference, and throws if it is
 * called again.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class MeetingListAdapter$HeaderSeeHistoryViewHolder_ViewBinding<T extends MeetingListAdapter.HeaderSeeHistoryViewHolder> implements Unbinder {
  protected T target;

  public MeetingListAdapter$HeaderSeeHistoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.seeHistoryLayout = Utils.findRequiredViewAsType(source, R.id.see_history_layout, "field 'seeHistoryLayout'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seeHistoryLayout = null;
  }
}
