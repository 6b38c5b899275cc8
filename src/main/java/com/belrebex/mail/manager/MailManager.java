package com.belrebex.mail.manager;

/**
 * Plain stand-in for the mail client's account manager: the mail client (com.belrebex.mail) is
 * not part of this program's files, so there is no account to refresh; refreshes are counted.
 */
public class MailManager {
    private static final MailManager INSTANCE = new MailManager();

    private int refreshes;

    public static MailManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        refreshes++;
    }
}
