package com.belrebex.qoffice.biz.contacts.mycard;

import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;

/** The user's own card: what its screen shows, and what it asks its presenter for. */
public interface MyCardContract {

    interface View {
        void showInfo(UserVo user);

        void showAddress(String address);

        /** The organisation's administrators, the department's, and the login administrators. */
        void showDialog(List<UserVo> admins, List<UserVo> departmentAdmins, List<UserVo> loginAdmins);
    }

    interface Presenter {
        void getMyInfo();

        void getAddress();

        void onDestroy();

        void contactAdmin(long orgId, long deptId);
    }
}
