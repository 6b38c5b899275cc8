/*
 * Callback for loaded contacts: either one contact at a position, or a whole list with a position.
 */
package com.solnedex.workbench.business.data.inter;

import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;

public interface LoadContactListener {
    void loadSuccess(int position, Contact contact);

    void loadSuccess(ArrayList<Contact> contacts,int position);
}
