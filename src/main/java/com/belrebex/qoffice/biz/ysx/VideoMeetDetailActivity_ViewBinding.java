/*
 * Fills the detail activity's annotated view fields by looking up each id in the given root view,
 * and clears them on unbind. Each lookup is a required, type-checked find, so binding fails at
 * once if the layout lacks an id or holds a different widget type, rather than at first use.
 * unbind nulls every bound field and then drops the target, so a binding can be released once
 * only.
 */
package com.belrebex.qoffice.biz.ysx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.uban.R;

public class VideoMeetDetailActivity_ViewBinding<T extends VideoMeetDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; the null check in unbind relies on this.
   */
  protected T target;

  public VideoMeetDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is the description used in the error raised when the id is absent or
    // has the wrong type.
    target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
    target.moreFi = Utils.findRequiredViewAsType(source, R.id.more_fi, "field 'moreFi'", FontIcon.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.avatar_layout, "field 'avatarLayout'", LinearLayout.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
    target.openHostLayout = Utils.findRequiredViewAsType(source, R.id.open_host_layout, "field 'openHostLayout'", LinearLayout.class);
    target.openHostTv = Utils.findRequiredViewAsType(source, R.id.open_host_tv, "field 'openHostTv'", TextView.class);
    target.orderTimeLayout = Utils.findRequiredViewAsType(source, R.id.order_time_layout, "field 'orderTimeLayout'", LinearLayout.class);
    target.memberStatueTv = Utils.findRequiredViewAsType(source, R.id.member_statue_tv, "field 'memberStatueTv'", TextView.class);
    target.memberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'memberLayout'", LinearLayout.class);
    target.bodyScrollView = Utils.findRequiredViewAsType(source, R.id.body_scroll_view, "field 'bodyScrollView'", CustomScrollView.class);
    target.recallFi = Utils.findRequiredViewAsType(source, R.id.recall_fi, "field 'recallFi'", FontIcon.class);
    target.recallTv = Utils.findRequiredViewAsType(source, R.id.recall_tv, "field 'recallTv'", TextView.class);
    target.recallLayout = Utils.findRequiredViewAsType(source, R.id.recall_layout, "field 'recallLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // This id comes from the base module's R class, unlike the others, so the inflated layout must
    // contain a view with that base id.
    target.statusIv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.status_iv, "field 'statusIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of nulling fields on a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.backFi = null;
    target.moreFi = null;
    target.avatarView = null;
    target.nameTv = null;
    target.avatarLayout = null;
    target.subjectTv = null;
    target.orderTimeTv = null;
    target.openHostLayout = null;
    target.openHostTv = null;
    target.orderTimeLayout = null;
    target.memberStatueTv = null;
    target.memberLayout = null;
    target.bodyScrollView = null;
    target.recallFi = null;
    target.recallTv = null;
    target.recallLayout = null;
    target.recyclerView = null;
    target.statusIv = null;

    // Clearing target last is what makes any later unbind call fail the guard above.
    this.target = null;
  }
}
