package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

/**
 * Binds AttendanceHolder's views by id, written by hand in the style of the other holders' bindings.
 */
public class AttendanceHolder_ViewBinding<T extends AttendanceHolder> implements Unbinder {
  protected T target;

  public AttendanceHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlEarly = Utils.findRequiredViewAsType(source, R.id.ll_early, "field 'mLlEarly'", LinearLayout.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mTvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'mTvBusiness'", TextView.class);
    target.mTvBusinessCount = Utils.findRequiredViewAsType(source, R.id.tv_business_count, "field 'mTvBusinessCount'", TextView.class);
    target.mTvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'mTvDeptName'", TextView.class);
    target.mTvEarly = Utils.findRequiredViewAsType(source, R.id.tv_early, "field 'mTvEarly'", TextView.class);
    target.mTvEarlyCount = Utils.findRequiredViewAsType(source, R.id.tv_early_count, "field 'mTvEarlyCount'", TextView.class);
    target.mTvLate = Utils.findRequiredViewAsType(source, R.id.tv_late, "field 'mTvLate'", TextView.class);
    target.mTvLateCount = Utils.findRequiredViewAsType(source, R.id.tv_late_count, "field 'mTvLateCount'", TextView.class);
    target.mTvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'mTvLeave'", TextView.class);
    target.mTvLeaveCount = Utils.findRequiredViewAsType(source, R.id.tv_leave_count, "field 'mTvLeaveCount'", TextView.class);
    target.mTvNoSign = Utils.findRequiredViewAsType(source, R.id.tv_no_sign, "field 'mTvNoSign'", TextView.class);
    target.mTvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'mTvNormal'", TextView.class);
    target.mTvOut = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'mTvOut'", TextView.class);
    target.mTvOutCount = Utils.findRequiredViewAsType(source, R.id.tv_out_count, "field 'mTvOutCount'", TextView.class);
    target.mTvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'mTvPeople'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvNormalCount = Utils.findRequiredViewAsType(source, R.id.tv_normal_count, "field 'mTvNormalCount'", TextView.class);
    target.mTvOutside = Utils.findRequiredViewAsType(source, R.id.tv_outside, "field 'mTvOutside'", TextView.class);
    target.mTvOutsideCount = Utils.findRequiredViewAsType(source, R.id.tv_outside_count, "field 'mTvOutsideCount'", TextView.class);
    target.mRlLoadingRoot = Utils.findRequiredViewAsType(source, R.id.rl_loading_root, "field 'mRlLoadingRoot'", RelativeLayout.class);
    target.mRlLoadingFailedRoot = Utils.findRequiredViewAsType(source, R.id.rl_loading_failed_root, "field 'mRlLoadingFailedRoot'", RelativeLayout.class);
    target.mIvSample = Utils.findRequiredViewAsType(source, R.id.iv_sample, "field 'mIvSample'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlMembers = Utils.findRequiredViewAsType(source, R.id.ll_members, "field 'mLlMembers'", LinearLayout.class);
    target.mTvNoSignCount = Utils.findRequiredViewAsType(source, R.id.tv_no_sign_count, "field 'mTvNoSignCount'", TextView.class);
    target.mTvTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_time_desc, "field 'mTvTimeDesc'", TextView.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    target.mLlOutside = Utils.findRequiredViewAsType(source, R.id.ll_outside, "field 'mLlOutside'", LinearLayout.class);
    target.mLlBusiness = Utils.findRequiredViewAsType(source, R.id.ll_business, "field 'mLlBusiness'", LinearLayout.class);
    target.mLlLeave = Utils.findRequiredViewAsType(source, R.id.ll_leave, "field 'mLlLeave'", LinearLayout.class);
    target.mLlOut = Utils.findRequiredViewAsType(source, R.id.ll_out, "field 'mLlOut'", LinearLayout.class);
    target.mLlNoSign = Utils.findRequiredViewAsType(source, R.id.ll_no_sign, "field 'mLlNoSign'", LinearLayout.class);
    target.mLlLate = Utils.findRequiredViewAsType(source, R.id.ll_late, "field 'mLlLate'", LinearLayout.class);
    target.mLlNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'mLlNormal'", LinearLayout.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlEarly = null;
    target.mRlRoot = null;
    target.mTvBusiness = null;
    target.mTvBusinessCount = null;
    target.mTvDeptName = null;
    target.mTvEarly = null;
    target.mTvEarlyCount = null;
    target.mTvLate = null;
    target.mTvLateCount = null;
    target.mTvLeave = null;
    target.mTvLeaveCount = null;
    target.mTvNoSign = null;
    target.mTvNormal = null;
    target.mTvOut = null;
    target.mTvOutCount = null;
    target.mTvPeople = null;
    target.mTvTotal = null;
    target.mTvNormalCount = null;
    target.mTvOutside = null;
    target.mTvOutsideCount = null;
    target.mRlLoadingRoot = null;
    target.mRlLoadingFailedRoot = null;
    target.mIvSample = null;
    target.mTvTitle = null;
    target.mLlMembers = null;
    target.mTvNoSignCount = null;
    target.mTvTimeDesc = null;
    target.mLlMore = null;
    target.mLlOutside = null;
    target.mLlBusiness = null;
    target.mLlLeave = null;
    target.mLlOut = null;
    target.mLlNoSign = null;
    target.mLlLate = null;
    target.mLlNormal = null;
    target.mLlTime = null;

    this.target = null;
  }
}
