/*
 * Binds ApproveHandleHolder's annotated fields. The constructor looks up each of its sixteen views
 * by id in the row view and assigns it to the holder, and unbind sets every one of those fields
 * back to null and drops the holder reference.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class ApproveHandleHolder_ViewBinding<T extends ApproveHandleHolder> implements Unbinder {
  protected T target;
  
  public ApproveHandleHolder_ViewBinding(T target, View source) {
    this.target = target;
    
    // Every lookup is required, so a layout without any of these ids fails while the holder is
    // being created, before bindData can run.
    target.llLookMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llLookMore'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // The title and name ids come from the base module's R; every other id comes from the imported
    // app R.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // Fields typed as plain View use findRequiredView, which checks only that the view exists; the
    // others also check its type and throw on a mismatch.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.tvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tvReject'", TextView.class);
    target.dividerOperation = Utils.findRequiredView(source, R.id.divider_operation, "field 'dividerOperation'");
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.rlLoadingRoot = Utils.findRequiredViewAsType(source, R.id.rl_loading_root, "field 'rlLoadingRoot'", RelativeLayout.class);
    target.rlLoadingFailedRoot = Utils.findRequiredViewAsType(source, R.id.rl_loading_failed_root, "field 'rlLoadingFailedRoot'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.mIvSample = Utils.findRequiredView(source, R.id.iv_sample, "field 'mIvSample'");
    target.mTvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'mTvName'", TextView.class);
  }
  
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.llLookMore = null;
    target.llTitle = null;
    target.tvTitle = null;
    target.vpContent = null;
    target.viewDivider = null;
    target.tvReject = null;
    target.dividerOperation = null;
    target.tvAgree = null;
    target.llOperation = null;
    target.progress = null;
    target.rlLoadingRoot = null;
    target.rlLoadingFailedRoot = null;
    target.llEmpty = null;
    target.rlRoot = null;
    target.mIvSample = null;
    target.mTvName = null;
    
    // Clearing target last is what lets the check above catch a repeated unbind.
    this.target = null;
  }
}
