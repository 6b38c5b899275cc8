/*
 * Event object holding one uid string, set on construction and read by getUid.
 */
package com.solnedex.workbench.ui.mail;

public class DeleteDraftEvent implements IEventType {

    String uid;

    public DeleteDraftEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
