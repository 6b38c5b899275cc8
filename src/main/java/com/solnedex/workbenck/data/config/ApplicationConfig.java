/*
 * Keeps one application Context in a static field for data-layer code; init stores the context
 * first, then starts the address book helper.
 */
package com.solnedex.workbenck.data.config;

import android.content.Context;

import com.solnedex.workbenck.data.greenDao.db.helper.AddressBookHelper;

public class ApplicationConfig {
    
    private static Context context;
    
    public static Context getContext() {
        return context;
    }
    
    public static void setContext(Context context) {
        ApplicationConfig.context = context;
    }
    
    public static void init(Context context){
        ApplicationConfig.context = context;
        AddressBookHelper.init();
    }
}
