package com.belrebex.protocol.redpackage;

import java.util.ArrayList;

/** Answer of an async_ call: which of the users are activated (code 0 on success). */
public abstract class GetActivatedUserCallback {
    protected abstract void process(int __retcode, ArrayList<String> ids);
}
