package com.belrebex.protocol.clientsms;

/** Answer of an async_ call: whether the install SMS went out (code 0 on success). */
public abstract class SendInstallSmsCallback {
    protected abstract void process(int __retcode);
}
