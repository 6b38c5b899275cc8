/*
 * Connects ShortcutHolder's fields to the views in its card layout and releases them again. The
 * constructor assigns each field from the view with the matching id under source. unbind nulls the
 * same fields and then the target.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;

public class ShortcutHolder_ViewBinding<T extends ShortcutHolder> implements Unbinder {
  protected T target;

  public ShortcutHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or, for the typed ones, has another class, so the
    // card layout must hold all thirteen views. The ids come from three resource classes and must
    // match the holder's @BindView annotations.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, com.happly.link.R.id.icon, "field 'mIcon'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIcon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'mIcon1'", SimpleDraweeView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mLlBigContainer = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.ll_big_container, "field 'mLlBigContainer'", LinearLayout.class);
    target.mLlShortcutGroup = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.ll_shortcut_group, "field 'mLlShortcutGroup'", LinearLayout.class);
    target.mRlBig = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.rl_big, "field 'mRlBig'", RelativeLayout.class);
    target.mRlBig1 = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.rl_big1, "field 'mRlBig1'", RelativeLayout.class);
    // The dot fields are plain Views, so they are found without a cast type.
    target.mDot = Utils.findRequiredView(source, com.belrebex.uban.R.id.app_dot, "field 'mDot'");
    target.mDotNew = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.app_dot_new, "field 'mDotNew'", TextView.class);
    target.mDot1 = Utils.findRequiredView(source, com.belrebex.uban.R.id.app_dot1, "field 'mDot1'");
    target.mDotNew1 = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.app_dot_new1, "field 'mDotNew1'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIcon = null;
    target.mTvName = null;
    target.mIcon1 = null;
    target.mTvName1 = null;
    target.mLlBigContainer = null;
    target.mLlShortcutGroup = null;
    target.mRlBig = null;
    target.mRlBig1 = null;
    target.mDot = null;
    target.mDotNew = null;
    target.mDot1 = null;
    target.mDotNew1 = null;

    this.target = null;
  }
}
