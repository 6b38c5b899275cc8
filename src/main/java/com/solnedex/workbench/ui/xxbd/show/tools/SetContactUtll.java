/*
 * Fills a name label and an avatar for a uid by looking up a company contact by phone number. An
 * unknown contact gets an empty name and the avatar helper's result for "未知". The logged-in user
 * is labelled "我", and any other contact shows its XM value, with IMG_URL and XB passed to the
 * avatar helper. Any exception is printed and leaves the views as they were at that point.
 */
package com.solnedex.workbench.ui.xxbd.show.tools;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

public class SetContactUtll {
    public static void setContact(String uid,final ImageView iv_ding_headPic, final TextView tv_ding_name) {
        try {
            Contact maker = BusinessManager.getFirmContactByPhoneNumber1(uid);
            if (maker == null) {
                tv_ding_name.setText("");
                PicHeadUtil.setSingleAvatar(null, "未知", iv_ding_headPic);
            } else {
                // TextUtils.equals also treats two nulls as equal, so with no logged-in username a
                // null uid would be labelled "我".
                if (TextUtils.equals(TokenResponseEntity.getUserName(), uid)) {
                    tv_ding_name.setText("我");
                } else {
                    tv_ding_name.setText(maker.XM);
                }

                PicHeadUtil.setSingleAvatar(maker.IMG_URL, maker.XB, iv_ding_headPic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
