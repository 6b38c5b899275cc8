/*
 * Fills the fragment's mListview field from the view found under R.id.listview in the given
 * source, failing when that view is absent, and sets the field back to null on unbind.
 */
package com.solnedex.workbench.ui.littlec.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solnedex.workbench.R;

public class GroupsFragment$$ViewBinder<T extends com.solnedex.workbench.ui.littlec.fragment.GroupsFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
  }

  @Override public void unbind(T target) {
    target.mListview = null;
  }
}
