/*
 * Binds AvaterDetailActivity's img_detail_gesture field to the view with that id as a
 * PinchImageView, and clears the field on unbind.
 */
package com.solnedex.workbench.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.xxbd.show.view.PinchImageView;

public class AvaterDetailActivity$$ViewBinder<T extends AvaterDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the view is absent, and the description string names the
		// field in that error.
		view = finder.findRequiredView(source, R.id.img_detail_gesture, "field 'img_detail_gesture'");
		target.img_detail_gesture = (PinchImageView) finder.castView(view, R.id.img_detail_gesture, "field 'img_detail_gesture'");
	}

	@Override public void unbind(T target) {
		// Drops the view reference so the activity no longer holds it after unbinding.
		target.img_detail_gesture = null;
	}
}
