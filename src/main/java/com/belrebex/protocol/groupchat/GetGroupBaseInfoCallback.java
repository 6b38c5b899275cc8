package com.belrebex.protocol.groupchat;

import com.belrebex.protocol.groupstruct.GroupInfo;

/** Answer of an async_ call: a group's base information (code 0 on success). */
public abstract class GetGroupBaseInfoCallback {
    protected abstract void process(int __retcode, GroupInfo groupInfo);
}
