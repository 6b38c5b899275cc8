package com.belrebex.protocol.frequentcontacts;

/** Answer of an async_ call: whether the frequent contact was removed (code 0 on success). */
public abstract class DelFrequentContactsCallback {
    protected abstract void process(int __retcode);
}
