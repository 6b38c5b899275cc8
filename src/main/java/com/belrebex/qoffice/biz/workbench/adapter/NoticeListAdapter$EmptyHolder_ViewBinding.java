/*
 * Fills the month label of an empty-month row holder from its item view, and on unbind nulls it
 * and drops the holder.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class NoticeListAdapter$EmptyHolder_ViewBinding<T extends NoticeListAdapter.EmptyHolder>
		implements Unbinder {
	protected T target;

	public NoticeListAdapter$EmptyHolder_ViewBinding(T target,
			View source) {
		this.target = target;

		target.mTvMonth = Utils.findRequiredViewAsType(source,
				R.id.tv_month,
				"field 'mTvMonth'", TextView.class);
	}

	@Override
	public void unbind() {
		// A second unbind finds target already null and throws, so each binding can be cleared
		// only once.
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mTvMonth = null;

		this.target = null;
	}
}
