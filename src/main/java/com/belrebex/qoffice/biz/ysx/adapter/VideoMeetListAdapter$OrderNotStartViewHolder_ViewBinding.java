/*
 * Looks up the five child views an OrderNotStartViewHolder needs in its item view and stores them
 * in the holder's fields. unbind nulls each of them and then the target, so a binding can be
 * undone only once.
 */
package com.belrebex.qoffice.biz.ysx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class VideoMeetListAdapter$OrderNotStartViewHolder_ViewBinding<T extends VideoMeetListAdapter.OrderNotStartViewHolder> implements Unbinder {
  protected T target;

  public VideoMeetListAdapter$OrderNotStartViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // duringPhoneView is found as a plain View with no cast, matching its View-typed field; the
    // other four lookups also check that the view is a TextView.
    target.duringPhoneView = Utils.findRequiredView(source, R.id.during_phone_view, "field 'duringPhoneView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.sub_title_tv, "field 'subTitleTv'", TextView.class);
    target.enterPhoneTv = Utils.findRequiredViewAsType(source, R.id.enter_phone_tv, "field 'enterPhoneTv'", TextView.class);
    target.leftTimeTv = Utils.findRequiredViewAsType(source, R.id.left_time_tv, "field 'leftTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.duringPhoneView = null;
    target.titleTv = null;
    target.subTitleTv = null;
    target.enterPhoneTv = null;
    target.leftTimeTv = null;

    this.target = null;
  }
}
