/*
 * Binds the three header views of the settings adapter's header holder by resource id into the
 * holder's fields when constructed, and clears them again on unbind, after which the holder
 * reference is dropped.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class NewWorkSettingAdapter$HeaderViewHolder_ViewBinding<T extends NewWorkSettingAdapter.HeaderViewHolder> implements Unbinder {
  /**
   * Held only until unbind, then set to null.
   */
  protected T target;

  public NewWorkSettingAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.addedCardTv = Utils.findRequiredViewAsType(source, R.id.added_card_tv, "field 'addedCardTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.notAddTv = Utils.findRequiredViewAsType(source, R.id.not_add_tv, "field 'notAddTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addedCardTv = null;
    target.recyclerView = null;
    target.notAddTv = null;

    this.target = null;
  }
}
