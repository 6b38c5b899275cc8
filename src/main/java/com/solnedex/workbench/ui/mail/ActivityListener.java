package com.solnedex.workbench.ui.mail;

/**
 * 界面用的 MessagingListener: 状态变化时 informUserOfStatus 被调用.
 */
public class ActivityListener extends MessagingListener {
    public void informUserOfStatus() {
    }

    @Override
    public void synchronizeMailboxFinished(MailAccount account, String folder, int totalMessagesInMailbox, int numNewMessages) {
        informUserOfStatus();
    }
}
