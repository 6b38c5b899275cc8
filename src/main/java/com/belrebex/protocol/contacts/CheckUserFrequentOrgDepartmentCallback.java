package com.belrebex.protocol.contacts;

import java.util.ArrayList;

/** Answer of an async_ call: the frequent departments and their version (code 0 on success). */
public abstract class CheckUserFrequentOrgDepartmentCallback {
    protected abstract void process(int __retcode, ArrayList<UserOrgDepartment> departments, long version);
}
