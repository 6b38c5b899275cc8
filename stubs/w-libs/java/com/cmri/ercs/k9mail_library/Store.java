// Replacement of the mail library's Store: where an account's folders live.
package com.cmri.ercs.k9mail_library;

public abstract class Store {
    public abstract void checkSettings() throws MessagingException;
}
