/*
 * Connects VideoCallActivity's avatar, name label and two button layouts to the inflated view
 * tree, failing through findRequiredViewAsType when any is missing or has the wrong type. unbind
 * clears these fields and the target, and a second call throws.
 */
package com.belrebex.qoffice.biz.ysx;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.uban.R;

public class VideoCallActivity_ViewBinding<T extends VideoCallActivity> implements Unbinder {
    protected T target;

    public VideoCallActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.fromAvatarView = Utils.findRequiredViewAsType(source, R.id.from_avatar_view, "field 'fromAvatarView'", AvatarImageView.class);
        target.fromNameTv = Utils.findRequiredViewAsType(source, R.id.from_name_tv, "field 'fromNameTv'", TextView.class);
        target.refuseLayout = Utils.findRequiredViewAsType(source, R.id.refuse_layout, "field 'refuseLayout'", LinearLayout.class);
        target.acceptLayout = Utils.findRequiredViewAsType(source, R.id.accept_layout, "field 'acceptLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.fromAvatarView = null;
        target.fromNameTv = null;
        target.refuseLayout = null;
        target.acceptLayout = null;

        this.target = null;
    }
}
