/*
 * Fills the load-more footer holder's text view from its item view, and releases it on unbind.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class NoticeListAdapter$LoadMoreHolder_ViewBinding<T extends NoticeListAdapter.LoadMoreHolder>
		implements Unbinder {
	protected T target;

	public NoticeListAdapter$LoadMoreHolder_ViewBinding(T target,
			View source) {
		this.target = target;

		// The holder's constructor attaches a click listener to this view right after binding, so
		// this lookup must succeed before that call runs.
		target.mTvLoadMore = Utils.findRequiredViewAsType(source,
				R.id.tv_load_more,
				"field 'mTvLoadMore'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mTvLoadMore = null;

		this.target = null;
	}
}
