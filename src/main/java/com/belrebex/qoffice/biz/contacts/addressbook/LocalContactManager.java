package com.belrebex.qoffice.biz.contacts.addressbook;

import com.belrebex.component.AppContextHolder;
import com.belrebex.qoffice.biz.contacts.model.Contacts;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * The phone's address book as the app last read it; read again when the phone's contacts change.
 */
public class LocalContactManager {
    private volatile List<Contacts> contacts = new ArrayList<>();

    public void syncLocalContacts() {
        Schedulers.io().scheduleDirect(() -> contacts = ContactsLoader.buildAddressBooks(AppContextHolder.getContext(), true));
    }

}
