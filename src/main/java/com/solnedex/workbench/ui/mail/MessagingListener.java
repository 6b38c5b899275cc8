/*
 * Base callback type for mail operations. Every method has an empty body, so a subclass overrides
 * only the events it needs and ignores the rest. The callbacks come in groups per operation, often
 * as started, progress or item, and finished or failed steps, and many of them carry the account
 * and folder involved. MailPollService's listener, for example, overrides only the three
 * check-mail callbacks and synchronizeMailboxFinished.
 */
package com.solnedex.workbench.ui.mail;

import android.content.Context;

import com.cmri.ercs.k9mail_library.Folder;
import com.cmri.ercs.k9mail_library.Message;
import com.cmri.ercs.k9mail_library.Part;
import com.solnedex.workbench.ui.db.AccountStats;

import java.util.List;

/**
 * 邮件接口超类.
 */

public class MessagingListener {
    /**
     * 用于阐述当前的事件状态.
     */
    public void searchStats(AccountStats stats) {

    }

    /**
     * Unlike the other account callbacks, this one takes a BaseAccount rather than a MailAccount,
     * together with the account's AccountStats.
     */
    public void accountStatusChanged(BaseAccount account,
                                     AccountStats stats) {

    }

    /**
     * Both sizes are passed so an override can work out the change itself; for example, 2048 to
     * 3072 is a growth of 1024.
     */
    public void accountSizeChanged(MailAccount account, long oldSize,
                                   long newSize) {

    }

    /**
     * These are the folder listing callbacks. listFolders takes a wildcard list, so a list of any
     * Folder subtype can be passed to it.
     */
    public void listFoldersStarted(MailAccount account) {

    }

    public void listFolders(MailAccount account, List<? extends Folder> folders) {

    }

    public void listFoldersFinished(MailAccount account) {

    }

    public void listFoldersFailed(MailAccount account, String message) {

    }

    public void listLocalMessagesStarted(MailAccount account, String folder) {

    }

    /**
     * Takes a list of LocalMessage, while the update and remove callbacks below each take a single
     * Message.
     */
    public void listLocalMessagesAddMessages(MailAccount account,
                                             String folder, List<LocalMessage> message) {

    }

    public void listLocalMessagesUpdateMessage(MailAccount account,
                                               String folder, Message message) {

    }

    public void listLocalMessagesRemoveMessage(MailAccount account,
                                               String folder, Message message) {

    }

    public void listLocalMessagesFinished(MailAccount account, String folder) {

    }

    public void listLocalMessagesFailed(MailAccount account, String folder,
                                        String message) {

    }

    public void synchronizeMailboxStarted(MailAccount account, String folder) {

    }

    public void synchronizeMailboxHeadersStarted(MailAccount account,
                                                 String folder) {

    }

    /**
     * completed and total are plain ints and are not checked here. An override that divides them
     * to get a percentage must handle a total of zero.
     */
    public void synchronizeMailboxHeadersProgress(MailAccount account,
                                                  String folder, int completed, int total) {

    }

    /**
     * Header synchronisation and full synchronisation both report totalMessagesInMailbox and
     * numNewMessages at their finish callbacks.
     */
    public void synchronizeMailboxHeadersFinished(MailAccount account,
                                                  String folder, int totalMessagesInMailbox, int numNewMessages) {

    }

    public void synchronizeMailboxProgress(MailAccount account, String folder,
                                           int completed, int total) {

    }

    public void synchronizeMailboxNewMessage(MailAccount account,
                                             String folder, Message message) {

    }

    public void synchronizeMailboxAddOrUpdateMessage(MailAccount account,
                                                     String folder, Message message) {

    }

    public void synchronizeMailboxRemovedMessage(MailAccount account,
                                                 String folder, Message message) {

    }

    public void synchronizeMailboxFinished(MailAccount account, String folder,
                                           int totalMessagesInMailbox, int numNewMessages) {

    }

    public void synchronizeMailboxFailed(MailAccount account, String folder,
                                         String message) {

    }

    public void loadMessageForViewStarted(MailAccount account, String folder,
                                          String uid) {

    }

    public void loadMessageForViewHeadersAvailable(MailAccount account,
                                                   String folder, String uid, Message message) {

    }

    public void loadMessageForViewBodyAvailable(MailAccount account,
                                                String folder, String uid, Message message) {

    }

    /**
     * The finished callback receives a LocalMessage, while the headers and body callbacks before
     * it receive a Message.
     */
    public void loadMessageForViewFinished(MailAccount account, String folder,
                                           String uid, LocalMessage message) {

    }

    /**
     * This failure carries the Throwable itself, rather than the message string that most other
     * failure callbacks pass.
     */
    public void loadMessageForViewFailed(MailAccount account, String folder,
                                         String uid, Throwable t) {

    }

    public void messageViewFinished() {

    }

    /**
     * The three check-mail callbacks also receive a Context, which MailPollService's listener does
     * not use.
     */
    public void checkMailStarted(Context context, MailAccount account) {

    }

    public void checkMailFinished(Context context, MailAccount account) {

    }

    public void checkMailFailed(Context context, MailAccount account,
                                String message) {

    }

    public void sendPendingMessagesStarted(MailAccount account) {

    }

    public void sendPendingMessagesCompleted(MailAccount account) {

    }

    /**
     * Unlike the other failure callbacks, this one carries no reason.
     */
    public void sendPendingMessagesFailed(MailAccount account) {

    }

    public void emptyTrashCompleted(MailAccount account) {

    }

    /**
     * Carries the unread count for a single folder; the default implementation ignores it.
     */
    public void folderStatusChanged(MailAccount account, String folderName, int unreadMessageCount) {

    }

    public void systemStatusChanged() {

    }

    public void messageDeleted(MailAccount account, String folder,
                               Message message) {

    }

    public void messageUidChanged(MailAccount account, String folder,
                                  String oldUid, String newUid) {

    }

    public void setPushActive(MailAccount account, String folderName,
                              boolean enabled) {

    }

    public void loadAttachmentFinished(MailAccount account, Message message,
                                       Part part) {

    }

    public void loadAttachmentFailed(MailAccount account, Message message,
                                     Part part, String reason) {

    }

    public void pendingCommandStarted(MailAccount account, String commandTitle) {

    }

    public void pendingCommandsProcessing(MailAccount account) {

    }

    public void pendingCommandCompleted(MailAccount account, String commandTitle) {

    }

    public void pendingCommandsFinished(MailAccount account) {

    }

    public void remoteSearchStarted(String folder) {

    }

    public void remoteSearchServerQueryComplete(String folderName,
                                                int numResults, int maxResults) {

    }

    /**
     * numDone and numTotal let an override report the per-message progress of a remote search.
     */
    public void remoteSearchAddMessage(String folder, Message message,
                                       int numDone, int numTotal) {

    }

    /**
     * extraResults is a list of Message passed alongside the counts. Overrides should allow for it
     * being null or empty, since nothing here rules either case out.
     */
    public void remoteSearchFinished(String folder,
                                     int numResults, int maxResults, List<Message> extraResults) {

    }

    public void remoteSearchFailed(String folder, String err) {

    }

    public void controllerCommandCompleted(boolean moreCommandsToRun) {

    }

    /**
     * Notifies the receiver that the progress indicator should be enabled
     * or disabled.
     *
     * @param enable Whether to start or stop the progress indicator.
     */
    public void enableProgressIndicator(boolean enable) {

    }
}
