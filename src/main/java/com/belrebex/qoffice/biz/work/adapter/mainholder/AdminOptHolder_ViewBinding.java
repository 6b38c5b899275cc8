/*
 * Finds ll_container in the item view for mContainer and clears it on unbind. The lookup throws if
 * the id is missing or is not a LinearLayout, and a second unbind throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class AdminOptHolder_ViewBinding<T extends AdminOptHolder> implements Unbinder {
	protected T target;

	public AdminOptHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContainer'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mContainer = null;

		this.target = null;
	}
}
