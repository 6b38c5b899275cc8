package com.belrebex.core;

import com.belrebex.component.util.DensityUtils;
import com.belrebex.core.exception.NetworkConnectionException;

import io.reactivex.CompletableEmitter;
import io.reactivex.ObservableEmitter;

/** Base of the data managers: whether the server can be reached now. */
public abstract class BaseManager {

    protected boolean isThereInternetConnection() {
        return DensityUtils.hasNetwork();
    }

    /** As above; when there is no network, the emitter ends with a NetworkConnectionException. */
    protected boolean isThereInternetConnection(CompletableEmitter emitter) {
        if (isThereInternetConnection()) {
            return true;
        }
        emitter.onError(new NetworkConnectionException());
        return false;
    }

    protected boolean isThereInternetConnection(ObservableEmitter<?> emitter) {
        if (isThereInternetConnection()) {
            return true;
        }
        emitter.onError(new NetworkConnectionException());
        return false;
    }
}
