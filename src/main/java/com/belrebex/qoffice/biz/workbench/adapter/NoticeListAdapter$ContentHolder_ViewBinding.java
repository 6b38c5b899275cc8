/*
 * Looks up each view of a notice content row inside the inflated item view and stores it in the
 * matching field of the holder. On unbind, it nulls those fields and drops the holder. The
 * constructor does every lookup at once, so the holder's views are ready as soon as it returns,
 * and unbind may run only once per binding.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.fonticon.FontIcon;

public class NoticeListAdapter$ContentHolder_ViewBinding<T extends NoticeListAdapter.ContentHolder>
		implements Unbinder {
	protected T target;

	public NoticeListAdapter$ContentHolder_ViewBinding(T target,
			View source) {
		this.target = target;

		// Each lookup throws an exception naming the field if the id is missing from source or the
		// view is not of the requested class. A layout change must therefore keep these ids and
		// view types, including the two that resolve through the base R class.
		target.mTvTitle = Utils.findRequiredViewAsType(source,
				R.id.tv_title,
				"field 'mTvTitle'", TextView.class);
		target.mTvName = Utils
				.findRequiredViewAsType(source, R.id.tv_name,
						"field 'mTvName'", TextView.class);
		target.mTvTime = Utils.findRequiredViewAsType(source,
				com.belrebex.uban.R.id.tv_time,
				"field 'mTvTime'", TextView.class);
		target.mRlRoot = Utils.findRequiredViewAsType(source,
				com.belrebex.uban.R.id.rl_root,
				"field 'mRlRoot'", RelativeLayout.class);
		target.mFiTime = Utils.findRequiredViewAsType(source,
				com.belrebex.uban.R.id.fi_time,
				"field 'mFiTime'", FontIcon.class);
		target.mTvPublish1 = Utils.findRequiredViewAsType(source,
				com.belrebex.uban.R.id.tv_publish_1,
				"field 'mTvPublish1'", TextView.class);
		target.mTvPublish2 = Utils.findRequiredViewAsType(source,
				com.belrebex.uban.R.id.tv_publish_2,
				"field 'mTvPublish2'", TextView.class);
		target.mTvVoice = Utils.findRequiredViewAsType(source,
				com.belrebex.uban.R.id.tv_voice,
				"field 'mTvVoice'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mTvTitle = null;
		target.mTvName = null;
		target.mTvTime = null;
		target.mRlRoot = null;
		target.mFiTime = null;
		target.mTvPublish1 = null;
		target.mTvPublish2 = null;
		target.mTvVoice = null;

		this.target = null;
	}
}
