package com.belrebex.qoffice.common;

/**
 * The public (service) accounts that the user's organisations offer. Neither their screens nor
 * their store are among the first commit's files, so a refresh has nothing to load yet.
 */
public class PublicAccountManager {

    public void refresh() {
    }
}
