/*
 * Callback for a choice made in a dialog about a contact; the int constants 0 to 7 are the values
 * passed as type.
 */
package com.solnedex.workbench.business.data.inter;

import com.solnedex.workbenck.data.common.pojo.Contact;

public interface IDialogOnClickListener {
    int TYPE_CALL = 0;
    int TYPE_SMS = 1;
    int TYPE_IP_CALL = 2;
    int TYPE_DETAIL = 3;
    int TYPE_DELETE = 4;
    int TYPE_SEND_CONTACT = 5;
    int TYPE_CALL1 = 6;
    int TYPE_CALL2 = 7;

    void onDialogClick(int type, Contact contact);
}
