/*
 * Shows one contact row: a name and a phone number. A tap anywhere on the row reports the contact
 * to an OnFirmItemClickListener with type code 2. The fields are injected from i_firm_contact, and
 * these binds leave the avatar, the invite text and the call icon untouched.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.callbacks.OnFirmItemClickListener;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.LinkPerson;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.i_firm_contact)
public class ItemFirmContact extends LinearLayout {

    @ViewById(R.id.i_firm_contact_avatar_iv)
    SimpleDraweeView firmContactAvatarIv;
    @ViewById(R.id.i_firm_contact_invite_tv)
    TextView firmContactInviteTv;
    @ViewById(R.id.i_firm_contact_call_dh_iv)
    ImageView firmContactCallDhIv;
    @ViewById(R.id.i_firm_contact_name_tv)
    TextView firmContactNameTv;
    @ViewById(R.id.i_firm_contact_tel_tv)
    TextView firmContactTelTv;


    public ItemFirmContact(Context context) {
        super(context);
    }

    /**
     * Ignores the cursor and viewType. It only installs a whole-row click that reports the fixed
     * label with type 0 and id 0.
     */
    public void bind(Cursor cursor, int viewType, final OnFirmItemClickListener itemClickListener) {
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onFirmItemClick("联系人点击测试", 0, 0L);
                }
            }
        });
    }

    /**
     * linkPerson must not be null, since its name is read right away. The listener is set on this
     * view itself, so the whole row is tappable.
     */
    public void bind(final LinkPerson linkPerson, final OnFirmItemClickListener itemClickListener) {
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onFirmItemClick(linkPerson.getName(), 2, linkPerson.getId());
                }
            }
        });
        firmContactNameTv.setText(linkPerson.getName());
        // Prefers the short number unless it is exactly the empty string. A short number of "8001"
        // is shown over the tel, while "" falls back to the tel. A null short number passes the
        // check and is set as is, so the tel is not shown.
        if (!"".equals(linkPerson.getShortNumber())) {
            firmContactTelTv.setText(linkPerson.getShortNumber());
        } else {
            firmContactTelTv.setText(linkPerson.getTel());
        }
    }
}
