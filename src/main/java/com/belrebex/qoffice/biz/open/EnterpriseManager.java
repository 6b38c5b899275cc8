package com.belrebex.qoffice.biz.open;

import com.belrebex.protocol.contacts.OrgConfVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

/** What the user's organisations allow: whether he has one, and the current one's settings. */
public class EnterpriseManager {
    private static final EnterpriseManager INSTANCE = new EnterpriseManager();

    public static EnterpriseManager getInstance() {
        return INSTANCE;
    }

    /** The user belongs to no organisation (a personal user). */
    public boolean isNoEnterprise() {
        return LoginDataManager.getInstance().getOrgIds().isEmpty();
    }

    /** Files may not leave the app in the current organisation. */
    public boolean isRestricted() {
        OrgConfVo conf = LoginDataManager.getInstance().getOrgConfig(LoginDataManager.getInstance().getCurrentOrgId());
        return conf != null && conf.isRestricted();
    }

    /** The current organisation hides the schedule assistant. */
    public boolean isAssistantHidden() {
        OrgConfVo conf = LoginDataManager.getInstance().getOrgConfig(LoginDataManager.getInstance().getCurrentOrgId());
        return conf != null && conf.isAssistantHidden();
    }
}
