package com.belrebex.qoffice.biz.contacts.addressbook.library.action;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

/** What a contacts list tells its screen: a tapped row, and the item chosen in a row's pop-up menu. */
public interface IActionListener {
    void onContactsItemClick(ListView l, View v, int position, long id);

    void onPopUpDialogItemSelected(Dialog dialog, int position, int index);
}
