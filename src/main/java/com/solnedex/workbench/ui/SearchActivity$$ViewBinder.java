/*
 * Binds the search screen's toolbar, expandable result list and search view to mToolbar,
 * mSearchList and mSearch by id. Each view is required, so a missing one makes bind throw.
 */
package com.solnedex.workbench.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SearchView;

import butterknife.ButterKnife;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseToolbar;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.search_list, "field 'mSearchList'");
    target.mSearchList = finder.castView(view, R.id.search_list, "field 'mSearchList'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.search_view, "field 'mSearch'");
  }

  /**
   * Nulls all three fields so the activity no longer holds its views after unbind.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mSearchList = null;
    target.mSearch = null;
  }
}
