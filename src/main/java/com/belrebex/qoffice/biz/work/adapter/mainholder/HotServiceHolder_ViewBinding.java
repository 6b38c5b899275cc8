package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

/**
 * Binds the title through the base module's R, and the pager and container through
 * com.belrebex.uban.R. All three are required, so a layout missing any of these ids fails when the
 * holder is created.
 */
public class HotServiceHolder_ViewBinding<T extends HotServiceHolder> implements Unbinder {
	protected T target;

	public HotServiceHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.view_pager, "field 'mViewPager'", ViewPager.class);
		target.mRlContainer = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Single use: a second unbind throws IllegalStateException, and after the first all three
		// fields are null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvTitle = null;
		target.mViewPager = null;
		target.mRlContainer = null;

		this.target = null;
	}
}
