/*
 * Looks up a contact name for a phone number by loading a class by name at runtime and calling its
 * getFirmContactNameByTel method through reflection, so this module has no compile-time link to
 * that class. When the class or method is missing or the call throws, invokeContactName returns ""
 * and both public helpers fall back to defaultName.
 */
package com.melmemex.tt.tools;

import android.support.annotation.NonNull;
import android.widget.TextView;

import java.lang.reflect.Method;

public class ContactInfoGetUtils {

    public static String invokeContactName(String tel) {
        String contact_name = "";


        try {
            Class<?> businessManager = Class.forName("com.solnedex.workbench.business.BusinessManager");
            Method getFirmSEContactNameByTel = businessManager.getMethod("getFirmContactNameByTel", String.class);

            // The null receiver requires a static target method; otherwise invoke throws, the
            // catch logs it, and "" is returned.
            contact_name = (String) getFirmSEContactNameByTel.invoke(null, tel);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return contact_name;
    }

    public static void setContactName(@NonNull TextView textView, @NonNull String tel, @NonNull String defaultName) {
        String contactName = invokeContactName(tel);

        if (contactName.equals("")) {
            textView.setText(defaultName);
        } else {
            textView.setText(contactName);
        }
    }

    public static String getContactName(@NonNull String tel, @NonNull String defaultName) {
        String contactName = invokeContactName(tel);

        if (contactName.equals("")) {
            return defaultName;
        } else {
            return contactName;
        }
    }


}
