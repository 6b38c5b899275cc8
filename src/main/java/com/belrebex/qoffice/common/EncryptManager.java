package com.belrebex.qoffice.common;

/** The message-encryption keys of the organisations that encrypt their messages. */
public interface EncryptManager {
    void sycOrgKey(long orgId);
}
