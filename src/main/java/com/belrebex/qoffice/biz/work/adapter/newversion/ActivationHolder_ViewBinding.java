/*
 * Binds ActivationHolder's annotated fields. The constructor looks up each view by id in the row
 * view and assigns it, and unbind clears those fields and its own target reference so the holder
 * no longer points at the views.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class ActivationHolder_ViewBinding<T extends ActivationHolder> implements Unbinder {
  protected T target;
  
  public ActivationHolder_ViewBinding(T target, View source) {
    this.target = target;
    
    // The title id comes from the imported base R and the rest from the app's R.
    // findRequiredViewAsType throws if a view is missing or has another type, so the layout must
    // contain all six ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.mRlLoadingRoot = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.rl_loading_root, "field 'mRlLoadingRoot'", RelativeLayout.class);
    target.mRlLoadingFailedRoot = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.rl_loading_failed_root, "field 'mRlLoadingFailedRoot'", RelativeLayout.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mIvSample = Utils.findRequiredView(source, com.belrebex.uban.R.id.iv_sample, "field 'mIvSample'");
  }
  
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.mTvTitle = null;
    target.mVpContent = null;
    target.mRlLoadingRoot = null;
    target.mRlLoadingFailedRoot = null;
    target.mRlRoot = null;
    target.mIvSample = null;
    
    this.target = null;
  }
}
