package com.belrebex.qoffice.biz.persondetail.util;

import android.content.Context;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.uban.R;

/**
 * The hint to set an avatar: shown once per user, the first time the user's own avatar is drawn
 * without a photo.
 */
public class PersonAvatarHelper {

    public static void showAvatarTip(Context context, AvatarImageView avatar, boolean firstLoad, long orgId, String name, long uid) {
        String key = "avatar_tip_shown_" + uid;
        if (firstLoad && !avatar.hasAvatar() && !PreferenceUtil.getInstance().getBoolean(key, false)) {
            PreferenceUtil.getInstance().putBoolean(key, true);
            ToastUtils.show(context, R.string.work_avatar_tip);
        }
    }

    public static void onAvatarLoaded(Context context, AvatarImageView avatar, boolean firstLoad, long orgId, String name, long uid) {
        showAvatarTip(context, avatar, firstLoad, orgId, name, uid);
    }
}
