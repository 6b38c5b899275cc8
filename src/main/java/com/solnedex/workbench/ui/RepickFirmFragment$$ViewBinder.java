/*
 * Binds the fragment's listView field to the required repick_list view when the binder runs,
 * throwing if that view is missing, and sets the field back to null on unbind.
 */
package com.solnedex.workbench.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solnedex.workbench.R;

public class RepickFirmFragment$$ViewBinder<T extends RepickFirmFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.repick_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.repick_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
