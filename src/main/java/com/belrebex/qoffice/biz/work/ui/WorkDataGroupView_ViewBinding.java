/*
 * Assigns each of WorkDataGroupView's five bound view fields by finding its id under the source
 * view and checking its type; unbind sets those fields back to null.
 */
package com.belrebex.qoffice.biz.work.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.uban.R;

public class WorkDataGroupView_ViewBinding<T extends WorkDataGroupView> implements Unbinder {
  protected T target;

  public WorkDataGroupView_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup throws, and the field name
    // string says which field failed.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.editFi = Utils.findRequiredViewAsType(source, R.id.edit_fi, "field 'editFi'", FontIcon.class);
    target.deleteFi = Utils.findRequiredViewAsType(source, R.id.delete_fi, "field 'deleteFi'", FontIcon.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because unbind clears target at its end, a second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.editFi = null;
    target.deleteFi = null;
    target.recyclerView = null;
    target.descTv = null;

    this.target = null;
  }
}
