package com.belrebex.qoffice.common;

/** The public (service) accounts that the user's organisations offer. */
public interface PublicAccountManager {
    void refresh();
}
