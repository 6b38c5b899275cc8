/*
 * Callback that passes a list of Contact objects through its remove method.
 */
package com.solnedex.workbench.business.data.inter;

import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;

public interface IMultEditSizeChangeListener {
    void remove(ArrayList<Contact> mMultContactData);
}
