/*
 * List row using the item_sms_contact_edit layout that shows a single contact's XM value in its
 * nickname text view.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.common.pojo.Contact;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_sms_contact_edit)
public class SMSContactItem extends LinearLayout {

    @ViewById(R.id.tv_nick_name)
    public TextView nickName;

    public SMSContactItem(Context context) {
        super(context);
    }

    public SMSContactItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SMSContactItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * contact must not be null; a null XM leaves the text view empty.
     */
    public void bind(Contact contact) {
        nickName.setText(contact.XM);
    }

}
