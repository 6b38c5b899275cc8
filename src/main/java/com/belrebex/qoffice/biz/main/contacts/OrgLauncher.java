package com.belrebex.qoffice.biz.main.contacts;

import android.content.Context;
import android.content.Intent;

/**
 * Opens an organisation's structure at its root (the contacts part's OrgStructActivity, named by
 * class as the router does).
 */
public class OrgLauncher {

    public static void open(Context context, long orgId, String name) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.belrebex.qoffice.biz.contacts.OrgStructActivity");
        intent.putExtra("orgId", orgId);
        intent.putExtra("departmentId", 0L);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }
}
