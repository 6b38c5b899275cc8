package com.belrebex.core.exception;

/**
 * The organisation already has an administrator.
 */
public class AdminExistException extends Exception {
}
