// Replacement of the mail library's Folder: a named mailbox that holds messages.
package com.cmri.ercs.k9mail_library;

public abstract class Folder<T extends Message> {
    public static final int OPEN_MODE_RW = 0;
    public static final int OPEN_MODE_RO = 1;

    public enum FolderClass {
        NO_CLASS, INHERITED, FIRST_CLASS, SECOND_CLASS
    }

    public abstract String getName();

    public abstract void open(int mode) throws MessagingException;

    public abstract void close();

    public abstract T getMessage(String uid) throws MessagingException;

    public FolderClass getDisplayClass() {
        return FolderClass.NO_CLASS;
    }

    public boolean isInTopGroup() {
        return false;
    }
}
