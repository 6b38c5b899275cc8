package com.belrebex.core.manager;

import com.belrebex.core.index.MessageIndex;

/** Where the message search reaches its indexes. */
public class ManagerHolder {

    public static class ContactsSyncNotifier {
        private static final ContactsSyncNotifier INSTANCE = new ContactsSyncNotifier();
        private final MessageIndex searchHelper = new MessageIndex(false);

        public static ContactsSyncNotifier getInstance() {
            return INSTANCE;
        }

        /** The index of the single chats' messages. */
        public MessageIndex getSearchHelper() {
            return searchHelper;
        }
    }
}
