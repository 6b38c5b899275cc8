/*
 * Copies the three views with ids search_view, toolbar and search_list from the inflated layout
 * into SearchDetailActivity's bound fields, and sets those fields back to null on unbind.
 */
package com.solnedex.workbench.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SearchView;

import butterknife.ButterKnife;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseToolbar;

public class SearchDetailActivity$$ViewBinder<T extends SearchDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when an id is missing from the layout,
        // so each lookup stays paired with its matching cast.
        view = finder.findRequiredView(source, R.id.search_view, "field 'mSearch'");
        target.mSearch = finder.castView(view, R.id.search_view, "field 'mSearch'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.search_list, "field 'mSearchList'");
        target.mSearchList = finder.castView(view, R.id.search_list, "field 'mSearchList'");
    }

    @Override
    public void unbind(T target) {
        target.mSearch = null;
        target.mToolbar = null;
        target.mSearchList = null;
    }
}
