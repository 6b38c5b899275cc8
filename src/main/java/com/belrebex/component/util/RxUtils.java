package com.belrebex.component.util;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Helpers for the CompositeDisposable that a screen keeps for its Rx work.
 */
public class RxUtils {

    /** The given container, or a new one when it is missing or already disposed. */
    public static CompositeDisposable getOrCreate(CompositeDisposable disposable) {
        if (disposable == null || disposable.isDisposed()) {
            return new CompositeDisposable();
        }
        return disposable;
    }

    public static void dispose(CompositeDisposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
