package com.belrebex.core.search;

import com.belrebex.core.index.ContactsSyncNotifier;

/** Where the search code reaches the contacts' notifier and indexes. */
public class ContactsSync {
    public static final ContactsSyncNotifier contactsSyncNotifier = ContactsSyncNotifier.INSTANCE;
}
