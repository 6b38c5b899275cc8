/*
 * ApproveStartHolder_ViewBinding fills each @BindView field of an ApproveStartHolder by looking up
 * its id in the source view. unbind clears those fields again. Each required lookup throws if the
 * view is missing, so a layout without one of these ids fails at bind time, not later.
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

/**
 * Holds the holder until unbind. The null target doubles as the "already unbound" flag.
 */
public class ApproveStartHolder_ViewBinding<T extends ApproveStartHolder> implements Unbinder {
  protected T target;

  public ApproveStartHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.llLookMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llLookMore'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // viewDivider and mIvSample are declared as plain View, so they are looked up without a type
    // check.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.rlLoadingRoot = Utils.findRequiredViewAsType(source, R.id.rl_loading_root, "field 'rlLoadingRoot'", RelativeLayout.class);
    target.rlLoadingFailedRoot = Utils.findRequiredViewAsType(source, R.id.rl_loading_failed_root, "field 'rlLoadingFailedRoot'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.mIvSample = Utils.findRequiredView(source, R.id.iv_sample, "field 'mIvSample'");
    // The title id comes from the base module's R class, not this module's, so the layout must
    // include that shared view.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLookMore = null;
    target.llTitle = null;
    target.vpContent = null;
    target.viewDivider = null;
    target.tvPrompt = null;
    target.progress = null;
    target.rlLoadingRoot = null;
    target.rlLoadingFailedRoot = null;
    target.llEmpty = null;
    target.rlRoot = null;
    target.mIvSample = null;
    target.mTvTitle = null;

    this.target = null;
  }
}
