package com.belrebex.core.utils;

import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.meetingroom.ApproveStatusHelper;

/** How the screens dress for the user: an administrator of the current organisation sees more. */
public class ThemeUtils {

    public static boolean isAdmin() {
        return ApproveStatusHelper.getUserRole(LoginDataManager.getInstance().getCurrentOrgId()) == 2;
    }
}
