/*
 * Fills TaskHolder's eight view fields by looking each one up by id in the source view and
 * checking its type, then clears them again on unbind; the assignment works directly because the
 * fields are package-visible.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class TaskHolder_ViewBinding<T extends TaskHolder> implements Unbinder {
  protected T target;

  public TaskHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // quoted field name appears in that error message.
    target.mLlLookMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlLookMore'", LinearLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mRlLoadingRoot = Utils.findRequiredViewAsType(source, R.id.rl_loading_root, "field 'mRlLoadingRoot'", RelativeLayout.class);
    target.mRlLoadingFailedRoot = Utils.findRequiredViewAsType(source, R.id.rl_loading_failed_root, "field 'mRlLoadingFailedRoot'", RelativeLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.tv_empty, "field 'mEmptyView'");
    target.mTvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'mTvCreate'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvSample = Utils.findRequiredView(source, R.id.iv_sample, "field 'mIvSample'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the holder's references to the view hierarchy.
    target.mLlLookMore = null;
    target.mLlContainer = null;
    target.mRlLoadingRoot = null;
    target.mRlLoadingFailedRoot = null;
    target.mEmptyView = null;
    target.mTvCreate = null;
    target.mTvTitle = null;
    target.mIvSample = null;

    this.target = null;
  }
}
