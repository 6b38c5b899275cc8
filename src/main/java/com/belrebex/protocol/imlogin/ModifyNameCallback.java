package com.belrebex.protocol.imlogin;

/** Answer of an async_ call: whether the name was changed (code 0 on success). */
public abstract class ModifyNameCallback {
    protected abstract void process(int __retcode);
}
