package com.belrebex.mail.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The mail client's push handling: it keeps the pushes the mail server sent until a sync, which
 * has the account manager refresh the accounts.
 */
public class MailPushManager {
    private static final MailPushManager INSTANCE = new MailPushManager();

    private final List<String> pending = new ArrayList<>();

    public static MailPushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void handlePush(String bean) {
        pending.add(bean);
    }

    public synchronized void syncMail() {
        if (!pending.isEmpty()) {
            pending.clear();
            MailManager.getInstance().refresh();
        }
    }
}
