/*
 * Binds the detail adapter's MemberViewHolder fields, which are the avatar, state text, name text
 * and delete icon, to the views with matching ids in its item view. unbind sets those fields and
 * the held target back to null.
 */
package com.belrebex.qoffice.biz.ysx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.uban.R;

public class VideoMeetDetailMemberAdapter$MemberViewHolder_ViewBinding<T extends VideoMeetDetailMemberAdapter.MemberViewHolder> implements Unbinder {
  protected T target;


  public VideoMeetDetailMemberAdapter$MemberViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so item_phone_members
    // must provide all four.
    target.avatarView = Utils.findRequiredViewAsType(view, R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(view, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(view, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.deleteIv = Utils.findRequiredViewAsType(view, R.id.delete_iv, "field 'deleteIv'", ImageView.class);

  }


  @Override
  public void unbind() {
    T target = this.target;
    // Each binder is single-use: after the first unbind, target is null and any further call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.avatarView = null;
    target.stateTv = null;
    target.nameTv = null;
    target.deleteIv = null;


    this.target = null;
  }
}
