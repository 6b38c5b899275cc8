/*
 * Finds mRoot and mVpContent in the item view and nulls them on unbind. Each lookup throws if its
 * id is missing or the view has the wrong type. Calling unbind twice throws IllegalStateException
 * because target is cleared the first time.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class DataAreaHolder_ViewBinding<T extends DataAreaHolder> implements Unbinder {
	protected T target;

	public DataAreaHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.mRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRoot'", RelativeLayout.class);
		target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRoot = null;
		target.mVpContent = null;

		this.target = null;
	}
}
