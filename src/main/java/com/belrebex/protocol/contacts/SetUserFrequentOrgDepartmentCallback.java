package com.belrebex.protocol.contacts;

/** Answer of an async_ call: the new version of the frequent departments (code 0 on success). */
public abstract class SetUserFrequentOrgDepartmentCallback {
    protected abstract void process(int __retcode, long version, boolean changed);
}
