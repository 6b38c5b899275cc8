package com.belrebex.qoffice.biz.contacts.data.impl;

import android.content.Context;

import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.uban.R;

/**
 * The hint of the contacts search box: what can be searched, in the current organisation.
 */
public class SearchHintProvider {

    public static String getSearchHint(Context context) {
        String org = LoginDataManager.getInstance().getCurrentOrgName();
        return context.getString(R.string.contacts_search_hint, org == null ? "" : org);
    }
}
