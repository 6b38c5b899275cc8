/*
 * Binds DingMessageConfirmActivity's annotated view fields to views in the given source and wires
 * the cancel row's click to the activity's back method. bind looks up each required view by id,
 * casts it to the field's type and stores it. unbind later clears those fields, which is why the
 * activity's network callbacks check for null views.
 */
package com.solnedex.workbench.ui.xxbd.show.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solnedex.workbench.R;

public class DingMessageConfirmActivity$$ViewBinder<T extends com.solnedex.workbench.ui.xxbd.show.activity.DingMessageConfirmActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the target in the error ButterKnife raises when no view with this
        // id exists, so a layout missing any of these ids fails at bind time.
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.container, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.container, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.tv_show_resend, "field 'tvShowResend'");
        target.tvShowResend = finder.castView(view, R.id.tv_show_resend, "field 'tvShowResend'");
        view = finder.findRequiredView(source, R.id.layout_resend, "field 'layoutResend'");
        target.layoutResend = finder.castView(view, R.id.layout_resend, "field 'layoutResend'");
        view = finder.findRequiredView(source, R.id.btn_resend_submit, "field 'btnResendSubmit'");
        target.btnResendSubmit = finder.castView(view, R.id.btn_resend_submit, "field 'btnResendSubmit'");
        view = finder.findRequiredView(source, R.id.appMessageType, "field 'appMessageType'");
        target.appMessageType = finder.castView(view, R.id.appMessageType, "field 'appMessageType'");
        view = finder.findRequiredView(source, R.id.shortMessageType, "field 'shortMessageType'");
        target.shortMessageType = finder.castView(view, R.id.shortMessageType, "field 'shortMessageType'");
        view = finder.findRequiredView(source, R.id.telType, "field 'telType'");
        target.telType = finder.castView(view, R.id.telType, "field 'telType'");
        // rl_cancel gets no field, only a debounced listener that ignores rapid repeat taps before
        // calling back().
        view = finder.findRequiredView(source, R.id.rl_cancel, "method 'back'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.back();
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        // The click listener on rl_cancel is not removed here; only the eight fields are cleared.
        target.tabLayout = null;
        target.mViewPager = null;
        target.tvShowResend = null;
        target.layoutResend = null;
        target.btnResendSubmit = null;
        target.appMessageType = null;
        target.shortMessageType = null;
        target.telType = null;
    }
}
