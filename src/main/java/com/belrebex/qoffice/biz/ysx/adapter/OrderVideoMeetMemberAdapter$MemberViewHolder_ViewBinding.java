/*
 * Binds a MemberViewHolder's avatar, state text, name text and delete icon to the children of its
 * item view with matching ids. unbind sets all four fields and its own target to null, so the
 * holder keeps no reference to those views.
 */
package com.belrebex.qoffice.biz.ysx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.uban.R;

public class OrderVideoMeetMemberAdapter$MemberViewHolder_ViewBinding<T extends OrderVideoMeetMemberAdapter.MemberViewHolder> implements Unbinder {
    protected T target;


    public OrderVideoMeetMemberAdapter$MemberViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or the view has another class, so the
        // layout must contain all four ids with these types.
        target.avatarView = Utils.findRequiredViewAsType(view, R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
        target.stateTv = Utils.findRequiredViewAsType(view, R.id.state_tv, "field 'stateTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(view, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.deleteIv = Utils.findRequiredViewAsType(view, R.id.delete_iv, "field 'deleteIv'", ImageView.class);

    }


    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.avatarView = null;
        target.stateTv = null;
        target.nameTv = null;
        target.deleteIv = null;


        this.target = null;
    }
}
