package com.belrebex.qoffice.biz.contacts.data;


/** The rule that hides some members' mobile numbers. */
public interface IHidePhoneUserManager {
    boolean isHidePhoneUser(String bindMobile);
}
