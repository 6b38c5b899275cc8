package com.belrebex.qoffice.common;

import com.belrebex.core.eventbus.EventUpdateWork;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

import de.greenrobot.event.EventBus;

/** The home (work) page's data of an organisation (-1: the current one). */
public class HomeManager {

    /** The current organisation's banners are loaded again and the work tab asks the server for its page again. */
    public void refresh(long orgId, boolean force, DataCallback<?> callback) {
        if (orgId == -1 || orgId == LoginDataManager.getInstance().getCurrentOrgId()) {
            ServiceLocator.getInstance().getAdvertManager().load();
            EventBus.getDefault().post(new EventUpdateWork());
        }
        if (callback != null) {
            callback.onDataReceived(null);
        }
    }
}
