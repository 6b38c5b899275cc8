/*
 * Attaches RemindListFragment's two view fields to the views with ids recycler_view and srl_remind
 * inside a source view, and clears them again on unbind. The fields can be used only after the
 * constructor has run. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.belrebex.qoffice.biz.workbench.container;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class RemindListFragment_ViewBinding<T extends RemindListFragment> implements Unbinder {
  protected T target;

  public RemindListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_remind, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
