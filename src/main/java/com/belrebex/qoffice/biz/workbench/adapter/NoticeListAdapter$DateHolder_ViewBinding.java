/*
 * Fills the date row holder's label and divider from its item view, and clears both again on
 * unbind.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class NoticeListAdapter$DateHolder_ViewBinding<T extends NoticeListAdapter.DateHolder>
		implements Unbinder {
	protected T target;

	public NoticeListAdapter$DateHolder_ViewBinding(T target,
			View source) {
		this.target = target;

		target.mTvDate = Utils.findRequiredViewAsType(source,
				R.id.tv_date,
				"field 'mTvDate'", TextView.class);
		// The divider is looked up as a plain View with no class check, and the adapter only
		// toggles its visibility.
		target.mDivider = Utils.findRequiredView(source,
				R.id.view_divider,
				"field 'mDivider'");
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mTvDate = null;
		target.mDivider = null;

		this.target = null;
	}
}
