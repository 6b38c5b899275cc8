package com.belrebex.qoffice.biz.persondetail.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.persondetail.utils.PersonDetailHelper;
import com.belrebex.uban.R;

/**
 * The hint to set an avatar: shown once per user, the first time the user's own avatar is drawn
 * without a photo; and the actions on a person's numbers.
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

    /** Calls the number (the dialler opens with it). */
    public static void callNumber(Activity activity, String prefix, String number, String name, String uid) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + prefix + number)));
    }

    /** Sends the person's name and the value (e.g. his e-mail) to an app the user picks. */
    public static void shareContact(Activity activity, String name, String value) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, name + " " + value);
        activity.startActivity(Intent.createChooser(send, name));
    }

    public static void copyValue(Context context, String value) {
        PersonDetailHelper.getInstance().copy(context, value);
    }

    /** A custom field's value as it is shown: without surrounding blanks. */
    public static String formatCustomField(String value) {
        return value == null ? "" : value.trim();
    }
}
