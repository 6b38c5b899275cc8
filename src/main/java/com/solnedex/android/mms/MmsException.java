package com.solnedex.android.mms;

/**
 * A failure while building or sending a multimedia message.
 */
public class MmsException extends Exception {

    public MmsException(String message) {
        super(message);
    }
}
