/*
 * CMContact subclass that copies another contact's user name, name and phone number through the
 * superclass constructor.
 */
package com.solnedex.workbench.ui.littlec;

import com.littlec.sdk.entity.CMContact;

public class ExtraData extends CMContact {
	public static final int extra_type_vcard = 0;
	public static final int extra_type_other = 1;

	private int type = 0;

	public ExtraData(CMContact mContact) {
		super(mContact.getUserName(), mContact.getName(), mContact.getPhoneNumber());
	}
}
