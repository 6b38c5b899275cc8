/*
 * Binds MessageActivity's title view and toolbar from views title and message_title, and fails
 * with the field's name if either is missing; unbind clears both references.
 */
package com.solnedex.workbench.ui.littlec.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.littlec.view.AlwaysMarqueeTextView;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.title, "field 'mTextViewTitle'");
		target.mTextViewTitle = (AlwaysMarqueeTextView) finder.castView(view, R.id.title, "field 'mTextViewTitle'");
		view = (View) finder.findRequiredView(source, R.id.message_title, "field 'mMessageTitle'");
		target.mMessageTitle = (BaseToolbar) finder.castView(view, R.id.message_title, "field 'mMessageTitle'");
	}

	@Override
	public void unbind(T target) {
		// Clearing both fields drops the activity's references to these views after unbinding.
		target.mTextViewTitle = null;
		target.mMessageTitle = null;
	}

}
