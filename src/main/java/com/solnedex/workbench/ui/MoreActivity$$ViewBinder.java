/*
 * Binds MoreActivity's views for ButterKnife. bind fetches thirteen required views from source and
 * stores six of them in the target's fields. It routes clicks from eleven of them, four of which
 * are also stored, to target.Click. unbind clears the six fields. MoreActivity runs bind in
 * onCreate before initView reads mToolbar, and unbind in onDestroy.
 */
package com.solnedex.workbench.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.solnedex.workbench.R;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws if the id is missing from source, and the quoted text names the
     * field or method in that error. castView then casts to the field's type, so a layout view of
     * another type fails here rather than at first use.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
        target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'Click'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls Click once. Every view below shares this wrapper and the
        // same Click target.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.qr_code, "field 'mQrCode' and method 'Click'");
        target.mQrCode = finder.castView(view, R.id.qr_code, "field 'mQrCode'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_info, "field 'mUserInfo' and method 'Click'");
        target.mUserInfo = finder.castView(view, R.id.user_info, "field 'mUserInfo'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_integral, "field 'mSetIntegral' and method 'Click'");
        target.mSetIntegral = finder.castView(view, R.id.set_integral, "field 'mSetIntegral'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.Click(p0);
            }
        });
        // From here on the views only get click handlers and no field keeps them, so unbind has
        // nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.set_of_more, "method 'Click'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_invite, "method 'Click'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dmt_secretary, "method 'Click'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_feedback, "method 'Click'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_update, "method 'Click'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_gift, "method 'Click'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_singin, "method 'Click'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.Click(p0);
            }
        });
    }

    /**
     * Only the six fields are nulled; the listeners set in bind stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.tv_user_name = null;
        target.avatar = null;
        target.mQrCode = null;
        target.mUserInfo = null;
        target.mSetIntegral = null;
    }
}
