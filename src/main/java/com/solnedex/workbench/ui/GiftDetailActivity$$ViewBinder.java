/*
 * On bind, sets GiftDetailActivity's mToolBar to the required view with id toolBar, which fails if
 * that view is absent. On unbind, clears the field to null.
 */
package com.solnedex.workbench.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseToolbar;

public class GiftDetailActivity$$ViewBinder<T extends com.solnedex.workbench.ui.GiftDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolBar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.toolBar, "field 'mToolBar'");
    }

    @Override
    public void unbind(final T target) {
        target.mToolBar = null;
    }
}
