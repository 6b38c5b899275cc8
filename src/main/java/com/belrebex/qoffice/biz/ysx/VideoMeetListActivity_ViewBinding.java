/*
 * Fills the list activity's four view fields by required, type-checked id lookups in the root
 * view, and nulls them on unbind. A second unbind throws IllegalStateException, because the target
 * is cleared after the first.
 */
package com.belrebex.qoffice.biz.ysx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.uban.R;

public class VideoMeetListActivity_ViewBinding<T extends VideoMeetListActivity> implements Unbinder {
  protected T target;

  public VideoMeetListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.orderMeetTv = Utils.findRequiredViewAsType(source, R.id.order_meet_tv, "field 'orderMeetTv'", TextView.class);
    target.startMeetTv = Utils.findRequiredViewAsType(source, R.id.start_meet_tv, "field 'startMeetTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.backFi = null;
    target.recyclerView = null;
    target.orderMeetTv = null;
    target.startMeetTv = null;

    this.target = null;
  }
}
