package com.belrebex.core.exception;

/**
 * The server could not be reached.
 */
public class NetworkConnectionException extends Exception {
}
