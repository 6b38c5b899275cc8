package com.belrebex.core.utils;

/**
 * The answer of an asynchronous data call: the data, or an error code and message.
 */
public interface DataCallback<T> {

    void onDataReceived(T data);

    void onException(int errorCode, String errorMessage);
}
