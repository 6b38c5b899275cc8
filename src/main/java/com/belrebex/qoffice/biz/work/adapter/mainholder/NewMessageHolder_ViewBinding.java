/*
 * Connects each NewMessageHolder field to its view in the item layout and clears the fields on
 * unbind. Every lookup is required and throws if its id is missing. The typed lookups also throw
 * when the view is not of the field's class. unbind nulls every field and the target, so a second
 * call throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.uban.R;

public class NewMessageHolder_ViewBinding<T extends NewMessageHolder> implements Unbinder {
	protected T target;

	public NewMessageHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.mTvMessage1 = Utils.findRequiredViewAsType(source, R.id.tv_message1, "field 'mTvMessage1'", TextView.class);
		target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'mTvTime1'", TextView.class);
		target.mTvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message2, "field 'mTvMessage2'", TextView.class);
		target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'mTvTime2'", TextView.class);
		target.mLlSecondContainer = Utils.findRequiredViewAsType(source, R.id.ll_second_container, "field 'mLlSecondContainer'", LinearLayout.class);
		target.mLlMessageContainer = Utils.findRequiredViewAsType(source, R.id.ll_message_container, "field 'mLlMessageContainer'", LinearLayout.class);
		target.mLlEmptyContainer = Utils.findRequiredViewAsType(source, R.id.ll_empty_container, "field 'mLlEmptyContainer'", LinearLayout.class);
		target.mTvNewMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_new_message_count, "field 'mTvNewMessageCount'", TextView.class);
		// mRoot is declared as a plain View, so the untyped lookup accepts any view class with id
		// rl_root.
		target.mRoot = Utils.findRequiredView(source, R.id.rl_root, "field 'mRoot'");
		// ll_container is resolved through the base module's R and the other ids through
		// com.belrebex.uban.R. All of them must be found in the same item layout.
		target.mContainer = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.ll_container, "field 'mContainer'", LinearLayout.class);
		target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", RollPagerView.class);
	}

	@Override
	public void unbind() {
		// Reading target into a local first lets the null check reject a repeated unbind before
		// any field is touched.
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvMessage1 = null;
		target.mTvTime1 = null;
		target.mTvMessage2 = null;
		target.mTvTime2 = null;
		target.mLlSecondContainer = null;
		target.mLlMessageContainer = null;
		target.mLlEmptyContainer = null;
		target.mTvNewMessageCount = null;
		target.mRoot = null;
		target.mContainer = null;
		target.bannerView = null;

		this.target = null;
	}
}
