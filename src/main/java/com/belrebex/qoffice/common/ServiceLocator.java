package com.belrebex.qoffice.common;

import com.belrebex.qoffice.biz.contacts.data.IContactManager;
import com.belrebex.qoffice.biz.contacts.data.IFrequentContactsManager;
import com.belrebex.qoffice.biz.contacts.data.IHidePhoneUserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's managers, one instance each, made on first use. A manager is named by its class, as
 * the Tinker shell names its delegate, so that this locator does not tie every manager's
 * dependencies to each of its users.
 */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final Map<String, Object> managers = new HashMap<>();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> T get(String className) {
        Object manager = managers.get(className);
        if (manager == null) {
            try {
                manager = Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no manager " + className, e);
            }
            managers.put(className, manager);
        }
        return (T) manager;
    }

    public IContactManager getContactManager() {
        return get("com.belrebex.qoffice.biz.contacts.data.impl.ContactManager");
    }

    public IFrequentContactsManager getFrequentContactsManager() {
        return get("com.belrebex.qoffice.biz.contacts.data.impl.FrequentContactsManager");
    }

    public IHidePhoneUserManager getHidePhoneUserManager() {
        return get("com.belrebex.qoffice.biz.contacts.data.impl.HidePhoneUserManager");
    }
}
