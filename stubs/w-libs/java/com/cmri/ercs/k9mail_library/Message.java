// Replacement of the mail library's Message: a message with a uid, a folder and flags.
package com.cmri.ercs.k9mail_library;

import java.util.EnumSet;
import java.util.Set;

public abstract class Message {
    protected String mUid;
    protected Folder mFolder;
    protected final Set<Flag> mFlags = EnumSet.noneOf(Flag.class);

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public Folder getFolder() {
        return mFolder;
    }

    public Set<Flag> getFlags() {
        return mFlags;
    }

    public boolean isSet(Flag flag) {
        return mFlags.contains(flag);
    }

    public void setFlag(Flag flag, boolean set) throws MessagingException {
        if (set) {
            mFlags.add(flag);
        } else {
            mFlags.remove(flag);
        }
    }
}
