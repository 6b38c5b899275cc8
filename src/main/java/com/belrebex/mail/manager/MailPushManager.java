package com.belrebex.mail.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the mail client's push handling (the mail client is not part of this
 * program's files): it keeps the pushes the mail server sent until a sync hands them to the
 * account manager.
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
