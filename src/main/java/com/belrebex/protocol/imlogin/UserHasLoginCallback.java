package com.belrebex.protocol.imlogin;

import java.util.ArrayList;

/** Answer of an async_ call: whether the users have logged in (code 0 on success). */
public abstract class UserHasLoginCallback {
    protected abstract void process(int __retcode, ArrayList<UserLoginStatus> statuses);
}
