package com.solnedex.workbench.module.smsmms;

/**
 * Thrown when a message's content breaks a ContentRestriction (size, type or resolution).
 */
public class ContentRestrictionException extends RuntimeException {

    public ContentRestrictionException(String message) {
        super(message);
    }
}
