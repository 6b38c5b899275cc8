package com.belrebex.qoffice.biz.task.taskdetail.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.uban.R;

/** The task header's view bindings (written by hand in the generated bindings' form). */
public class HeaderViewHolder_ViewBinding<T extends HeaderViewHolder> implements Unbinder {
  protected T target;

  private View[] clickViews;

  public HeaderViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTxtCreatorPrompt = Utils.findRequiredViewAsType(source, R.id.txt_creator_prompt, "field 'mTxtCreatorPrompt'", TextView.class);
    target.txtParentTask = Utils.findRequiredViewAsType(source, R.id.tv_parent_task, "field 'txtParentTask'", TextView.class);
    target.mTxtEndTime = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'mTxtEndTime'", TextView.class);
    target.mSdvCharge = Utils.findRequiredViewAsType(source, R.id.sdv_charge, "field 'mSdvCharge'", AvatarImageView.class);
    target.mTxtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'mTxtProgress'", TextView.class);
    target.mSdvMember3 = Utils.findRequiredViewAsType(source, R.id.sdv_member_3, "field 'mSdvMember3'", AvatarImageView.class);
    target.mSdvMember2 = Utils.findRequiredViewAsType(source, R.id.sdv_member_2, "field 'mSdvMember2'", AvatarImageView.class);
    target.mSdvMember1 = Utils.findRequiredViewAsType(source, R.id.sdv_member_1, "field 'mSdvMember1'", AvatarImageView.class);
    target.mTxtMembers = Utils.findRequiredViewAsType(source, R.id.txt_members, "field 'mTxtMembers'", TextView.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'mTextCount'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", FontIcon.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'mContentEdit'", EditText.class);
    target.llDeadline = Utils.findRequiredViewAsType(source, R.id.ll_deadline, "field 'llDeadline'", LinearLayout.class);
    target.mArrowDeadline = Utils.findRequiredView(source, R.id.icon_arrow_deadline, "field 'mArrowDeadline'");
    target.mNoneDeadline = Utils.findRequiredView(source, R.id.icon_none_deadline, "field 'mNoneDeadline'");
    target.llCharger = Utils.findRequiredViewAsType(source, R.id.ll_charger, "field 'llCharger'", LinearLayout.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.llMembers = Utils.findRequiredViewAsType(source, R.id.ll_members, "field 'llMembers'", LinearLayout.class);
    target.llStar = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'llStar'", LinearLayout.class);
    target.mFiStar = Utils.findRequiredViewAsType(source, R.id.fi_star, "field 'mFiStar'", FontIcon.class);
    target.mLlSubTaskList = Utils.findRequiredViewAsType(source, R.id.ll_sub_task_list, "field 'mLlSubTaskList'", LinearLayout.class);
    target.llSubTaskDivider = Utils.findRequiredViewAsType(source, R.id.ll_sub_task_divider, "field 'llSubTaskDivider'", LinearLayout.class);
    target.mLlRemindTime = Utils.findRequiredViewAsType(source, R.id.ll_remind_time, "field 'mLlRemindTime'", LinearLayout.class);
    target.mRlRemindTime = Utils.findRequiredViewAsType(source, R.id.rl_remind_time, "field 'mRlRemindTime'", RelativeLayout.class);
    target.mTvRemindTime = Utils.findRequiredViewAsType(source, R.id.tv_remind_time, "field 'mTvRemindTime'", TextView.class);
    target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btnSwitch'", FontIcon.class);
    target.llContainer = Utils.findRequiredView(source, R.id.ll_detail_container, "field 'llContainer'");
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    View remind = Utils.findRequiredView(source, R.id.rl_remind_time, "method 'onSelectRemindTime'");
    remind.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectRemindTime(p0);
      }
    });
    int[] ids = {R.id.checkbox, R.id.ll_progress, R.id.ll_deadline, R.id.icon_none_deadline, R.id.ll_charger, R.id.ll_members, R.id.ll_star, R.id.btn_switch};
    clickViews = new View[ids.length + 1];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i].setOnClickListener(onClick);
    }
    clickViews[ids.length] = remind;
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtCreatorPrompt = null;
    target.txtParentTask = null;
    target.mTxtEndTime = null;
    target.mSdvCharge = null;
    target.mTxtProgress = null;
    target.mSdvMember3 = null;
    target.mSdvMember2 = null;
    target.mSdvMember1 = null;
    target.mTxtMembers = null;
    target.mTextCount = null;
    target.mCheckbox = null;
    target.mContentEdit = null;
    target.llDeadline = null;
    target.mArrowDeadline = null;
    target.mNoneDeadline = null;
    target.llCharger = null;
    target.llProgress = null;
    target.llMembers = null;
    target.llStar = null;
    target.mFiStar = null;
    target.mLlSubTaskList = null;
    target.llSubTaskDivider = null;
    target.mLlRemindTime = null;
    target.mRlRemindTime = null;
    target.mTvRemindTime = null;
    target.btnSwitch = null;
    target.llContainer = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    this.target = null;
  }
}
