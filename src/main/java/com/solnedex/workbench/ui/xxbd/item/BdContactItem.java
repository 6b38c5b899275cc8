/*
 * Shows one contact as a row with an avatar and a name, using the i_xxbd_contact layout;
 * BdContactItem_ fills the two view fields after inflation, so bind must run only once they are
 * set.
 */
package com.solnedex.workbench.ui.xxbd.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.i_xxbd_contact)
public class BdContactItem extends LinearLayout {

    @ViewById(R.id.avatar)
    public ImageView avatar;

    @ViewById(R.id.nickName)
    public TextView  nickName;


    public BdContactItem(Context context) {
        super(context);
    }

    public BdContactItem(Context context,
            AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BdContactItem(Context context,
            AttributeSet attributeSet,
            int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Hands the image URL and the XB value to PicHeadUtil to draw the avatar, and shows XM as the
     * name; contact must not be null.
     */
    public void bind(Contact contact) {
        PicHeadUtil.setSingleAvatar(contact.IMG_URL,contact.XB,avatar);
        nickName.setText(contact.XM);

    }
}
