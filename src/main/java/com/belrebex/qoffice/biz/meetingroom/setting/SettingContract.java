package com.belrebex.qoffice.biz.meetingroom.setting;

import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;

/** The meeting room settings. */
public interface SettingContract {

    interface View2 {
        /** The people exempt from approval; isLocal when the user asked to change them. */
        void onUsersChosen(ArrayList<UserVo> userList, boolean isLocal);

        void onExemptCountSaved(int count);
    }
}
