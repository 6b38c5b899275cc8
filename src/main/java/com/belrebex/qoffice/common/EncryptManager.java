package com.belrebex.qoffice.common;

import com.belrebex.component.task.runner.TaskRunner;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.qoffice.biz.contacts.model.OrgKeyVo;

import java.util.ArrayList;

/** The message-encryption keys of the organisations that encrypt their messages. */
public class EncryptManager {

    /** Fetches an organisation's keys and stores them in the user's database. */
    public void sycOrgKey(final long orgId) {
        TaskRunner.runInBackground(() -> {
            ArrayList<OrgKeyVo> keys = new ArrayList<>();
            if (ContactsClient.get().getOrgKeys(orgId, keys) == 0) {
                DatabaseManager.getInstance().getOrgKeyDao().refresh(orgId, keys);
            }
        });
    }
}
