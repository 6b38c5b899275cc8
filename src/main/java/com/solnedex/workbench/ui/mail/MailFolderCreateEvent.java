/*
 * Event that reports the result of creating a mail folder as an int code; the no-argument
 * constructor reports FOLDER_CREATE_SUCCESS (0).
 */
package com.solnedex.workbench.ui.mail;

public class MailFolderCreateEvent implements IEventType {

    public static int FOLDER_CREATE_SUCCESS = 0;

    public static int FOLDER_CREATE_FAILED = 1;

    /**
     * 0 表示成功 1 表示失败
     */
    private int type;

    public MailFolderCreateEvent(int type) {
        this.type = type;
    }

    public MailFolderCreateEvent() {
        this.type = FOLDER_CREATE_SUCCESS;
    }

    public int getType() {
        return type;
    }

}
