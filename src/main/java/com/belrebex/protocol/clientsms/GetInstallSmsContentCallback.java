package com.belrebex.protocol.clientsms;

/** Answer of an async_ call: the text of the install SMS (code 0 on success). */
public abstract class GetInstallSmsContentCallback {
    protected abstract void process(int __retcode, String smsContent);
}
