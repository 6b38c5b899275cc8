package com.solnedex.workbench.ui.mail;

import com.cmri.ercs.k9mail_library.Flag;

import java.io.Serializable;

/**
 * 指向一封邮件: 账号 uuid, 文件夹名, uid.
 */
public class MessageReference implements Serializable {
    private final String accountUuid;
    private final String folderName;
    private final String uid;
    private final Flag flag;

    public MessageReference(String accountUuid, String folderName, String uid, Flag flag) {
        this.accountUuid = accountUuid;
        this.folderName = folderName;
        this.uid = uid;
        this.flag = flag;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getUid() {
        return uid;
    }

    public Flag getFlag() {
        return flag;
    }
}
