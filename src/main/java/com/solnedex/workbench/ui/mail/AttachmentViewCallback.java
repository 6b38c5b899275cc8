/*
 * Receives view, save and save-to-chosen-directory requests that AttachmentView raises for its
 * bound attachment.
 */
package com.solnedex.workbench.ui.mail;

/**
 * Controller interface for the {@link AttachmentView}
 */
public interface AttachmentViewCallback {
    public void onViewAttachment(AttachmentViewInfo attachment);
    public void onSaveAttachment(AttachmentViewInfo attachment);
    public void onSaveAttachmentToUserProvidedDirectory(AttachmentViewInfo attachment);

}
