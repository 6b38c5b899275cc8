/*
 * Connects PersonInfoHolder's fields to the views of its item layout and releases them again. The
 * constructor looks up each id under source and assigns the cast view to the matching field.
 * unbind nulls those same fields and then the target.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.tipsview.TipsView;

public class PersonInfoHolder_ViewBinding<T extends PersonInfoHolder> implements Unbinder {
  protected T target;

  public PersonInfoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, so the
    // layout must contain all eleven views. The ids come from two resource classes and must match
    // the holder's @BindView annotations.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvFlagDesc = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.tv_flag_desc, "field 'mTvFlagDesc'", TextView.class);
    target.mFiFlag = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.fi_flag, "field 'mFiFlag'", FontIcon.class);
    target.mRlPersonal = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.rl_personal, "field 'mRlPersonal'", LinearLayout.class);
    target.mTvOrgName = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.tv_org_name, "field 'mTvOrgName'", TextView.class);
    target.mAivHeader = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.aiv_header, "field 'mAivHeader'", AvatarImageView.class);
    // mChangeOrg is a plain View, so it is found without a cast type.
    target.mChangeOrg = Utils.findRequiredView(source, com.belrebex.uban.R.id.ll_change_org, "field 'mChangeOrg'");
    target.mFiArrow = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.fi_arrow, "field 'mFiArrow'", FontIcon.class);
    target.mIvMask = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.tiv_mask, "field 'mIvMask'", TipsView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvFlagDesc = null;
    target.mFiFlag = null;
    target.mRlPersonal = null;
    target.mTvOrgName = null;
    target.mAivHeader = null;
    target.mChangeOrg = null;
    target.mFiArrow = null;
    target.mIvMask = null;
    target.mRlRoot = null;
    target.mLlRoot = null;

    this.target = null;
  }
}
