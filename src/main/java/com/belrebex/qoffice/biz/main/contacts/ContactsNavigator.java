package com.belrebex.qoffice.biz.main.contacts;

import android.content.Context;

import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;

/** Screens the contacts pages open. */
public class ContactsNavigator {

    /** A mistake seen in an organisation's contacts is reported through the app's feedback. */
    public static void openOrgError(Context context, long orgId, OrganizationVo org) {
        CommonRedirectActivity.redirect(context, "native://feedback");
    }
}
