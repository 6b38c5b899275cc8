/*
 * Connects ContactDetailActivity's annotated view fields and handlers to its inflated layout. bind
 * looks up each view by id in the source, casts it into the matching field of the target, and
 * attaches listeners. Those listeners send long presses to target.onLongClick and taps to
 * target.Click, so both handlers switch on the view id to tell the sources apart. unbind later
 * clears the same view fields. The activity calls ButterKnife.bind(this) right after
 * setContentView in onCreate and ButterKnife.unbind(this) in onDestroy, so bind runs only once the
 * layout is in place.
 */
package com.solnedex.workbench.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.solnedex.workbench.R;

/**
 * Typed to ContactDetailActivity or a subclass so it can write the activity's view fields and call
 * Click and onLongClick directly. The view fields are package-private, so this class must stay in
 * the same package.
 */
public class ContactDetailActivity$$ViewBinder<T extends ContactDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup, so each listener attaches to whichever view
   * was found just before it. Moving a setOn...Listener call below the next findRequiredView would
   * attach it to the wrong view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception whose message includes the description text when
    // the id is not found. Every id here must therefore exist in the contact_detail_activity
    // layout that onCreate sets.
    view = finder.findRequiredView(source, R.id.layout_person_detail_title, "field 'toolbar'");
    // castView casts the found view to the field's declared type, here BaseToolbar. A layout
    // element of another type fails at this point rather than at some later use.
    target.toolbar = finder.castView(view, R.id.layout_person_detail_title, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rl_chm, "field 'rlChm' and method 'onLongClick'");
    target.rlChm = finder.castView(view, R.id.rl_chm, "field 'rlChm'");
    // The listener returns whatever onLongClick returns. That method returns true for every id, so
    // the long press is always reported as consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dhm, "field 'llDhm' and method 'onLongClick'");
    target.llDhm = finder.castView(view, R.id.ll_dhm, "field 'llDhm'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mail, "field 'llMain' and method 'onLongClick'");
    target.llMain = finder.castView(view, R.id.ll_mail, "field 'llMain'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_work_tel, "field 'llWorkTel' and method 'onLongClick'");
    target.llWorkTel = finder.castView(view, R.id.ll_work_tel, "field 'llWorkTel'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    // The avatar is only stored and gets no listener; setUpView sets its image.
    view = finder.findRequiredView(source, R.id.txt_person_detail_avatar, "field 'image'");
    target.image = finder.castView(view, R.id.txt_person_detail_avatar, "field 'image'");
    view = finder.findRequiredView(source, R.id.txt_person_detail_name, "field 'name' and method 'onLongClick'");
    target.name = finder.castView(view, R.id.txt_person_detail_name, "field 'name'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_person_detail_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_person_detail_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.txt_person_detail_position, "field 'position' and method 'onLongClick'");
    target.position = finder.castView(view, R.id.txt_person_detail_position, "field 'position'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_person_detail_company, "field 'company' and method 'onLongClick'");
    target.company = finder.castView(view, R.id.txt_person_detail_company, "field 'company'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_person_detail_remind, "field 'reach_access' and method 'Click'");
    target.reach_access = finder.castView(view, R.id.btn_person_detail_remind, "field 'reach_access'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks that arrive before the
    // previous one has been dispatched, so rapid repeated taps on these controls do not each reach
    // Click.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_person_detail_msg, "field 'im_access' and method 'Click'");
    target.im_access = finder.castView(view, R.id.btn_person_detail_msg, "field 'im_access'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    // This view gets both a click and a long-click listener. Because the long-click handler
    // returns true, Android does not also deliver the click when a long press is released, so
    // Click only sees short taps.
    view = finder.findRequiredView(source, R.id.txt_person_detail_num, "field 'phoneNumber', method 'Click', and method 'onLongClick'");
    target.phoneNumber = finder.castView(view, R.id.txt_person_detail_num, "field 'phoneNumber'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_person_detail_call, "field 'call_number' and method 'Click'");
    target.call_number = finder.castView(view, R.id.img_person_detail_call, "field 'call_number'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_person_detail_msg, "field 'send_Msg' and method 'Click'");
    target.send_Msg = finder.castView(view, R.id.img_person_detail_msg, "field 'send_Msg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    // Wired the same way as phoneNumber. A short tap reaches the txt_person_detail_short case in
    // Click, which dials through CallUtils when the field shows text.
    view = finder.findRequiredView(source, R.id.txt_person_detail_short, "field 'shortNumber', method 'Click', and method 'onLongClick'");
    target.shortNumber = finder.castView(view, R.id.txt_person_detail_short, "field 'shortNumber'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_person_detail_short_call, "field 'call_short' and method 'Click'");
    target.call_short = finder.castView(view, R.id.img_person_detail_short_call, "field 'call_short'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_person_detail_short_msg, "field 'send_short' and method 'Click'");
    target.send_short = finder.castView(view, R.id.img_person_detail_short_msg, "field 'send_short'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_person_detail_mail, "field 'email' and method 'onLongClick'");
    target.email = finder.castView(view, R.id.txt_person_detail_mail, "field 'email'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    // send_mail is bound without any listener; setUpView only changes its visibility.
    view = finder.findRequiredView(source, R.id.img_person_detail_send_mail, "field 'send_mail'");
    target.send_mail = finder.castView(view, R.id.img_person_detail_send_mail, "field 'send_mail'");
    view = finder.findRequiredView(source, R.id.txt_person_detail_worktel, "field 'tv_work' and method 'onLongClick'");
    target.tv_work = finder.castView(view, R.id.txt_person_detail_worktel, "field 'tv_work'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_person_detail_remark, "field 'mTxtPersonDetailRemark'");
    target.mTxtPersonDetailRemark = finder.castView(view, R.id.txt_person_detail_remark, "field 'mTxtPersonDetailRemark'");
    // A tap on mInvite reaches Click, which sends the invite SMS. setUpView hides it for the
    // user's own entry or when contact.JDGT is false.
    view = finder.findRequiredView(source, R.id.txt_person_detail_invite, "field 'mInvite' and method 'Click'");
    target.mInvite = finder.castView(view, R.id.txt_person_detail_invite, "field 'mInvite'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    // rl_user_info is wired for long presses only and has no field, so unbind has nothing to clear
    // for it. onLongClick has no case for its id and just returns true.
    view = finder.findRequiredView(source, R.id.rl_user_info, "method 'onLongClick'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
  }

  /**
   * Clears each of the 23 view fields assigned in bind, so the activity keeps no view references
   * after unbinding. The listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rlChm = null;
    target.llDhm = null;
    target.llMain = null;
    target.llWorkTel = null;
    target.image = null;
    target.name = null;
    target.iv_sex = null;
    target.position = null;
    target.company = null;
    target.reach_access = null;
    target.im_access = null;
    target.phoneNumber = null;
    target.call_number = null;
    target.send_Msg = null;
    target.shortNumber = null;
    target.call_short = null;
    target.send_short = null;
    target.email = null;
    target.send_mail = null;
    target.tv_work = null;
    target.mTxtPersonDetailRemark = null;
    target.mInvite = null;
  }
}
