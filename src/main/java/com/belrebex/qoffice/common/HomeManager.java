package com.belrebex.qoffice.common;

import com.belrebex.core.eventbus.EventUpdateWork;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

import de.greenrobot.event.EventBus;

/** The home (work) page's data of an organisation (-1: the current one). */
public class HomeManager {

    /** The work tab asks the server for the current organisation's page again. */
    public void refresh(long orgId, boolean force, DataCallback<?> callback) {
        if (orgId == -1 || orgId == LoginDataManager.getInstance().getCurrentOrgId()) {
            EventBus.getDefault().post(new EventUpdateWork());
        }
        if (callback != null) {
            callback.onDataReceived(null);
        }
    }
}
