package com.belrebex.protocol.frequentcontacts;

/** Answer of an async_ call: whether the frequent contacts were added (code 0 on success). */
public abstract class AddFrequentContactsCallback {
    protected abstract void process(int __retcode);
}
