package com.belrebex.core;

/**
 * Told when the screen it was registered with is destroyed, to free what it holds.
 */
public interface ViewLifecycleListener {

    void release();
}
