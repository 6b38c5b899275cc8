package com.belrebex.protocol.userstoragecenter;

import com.belrebex.component.aace.model.ExtraResult;
import com.belrebex.protocol.ProtocolClient;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.TreeMap;

/** Client of the user storage centre: personal settings and mobile checks. */
public class UserStorageCenterClient extends ProtocolClient {
    private static final UserStorageCenterClient INSTANCE = new UserStorageCenterClient();

    private UserStorageCenterClient() {
        super("userstoragecenter");
    }

    public static UserStorageCenterClient get() {
        return INSTANCE;
    }

    public int checkUserMobile(ArrayList<Long> uids, String mobile, String extPhone, String trust, String ticket, String enterpriseName) {
        return request("checkUserMobile", uids, mobile, extPhone, trust, ticket, enterpriseName).code;
    }

    public int setPersonalSetting(PersonalSetting setting, ExtraResult extra) {
        return request("setPersonalSetting", setting).fill(0, extra, null).code;
    }

    /** The settings of a user (0: the caller). */
    public int getPersonalSetting(long uid, PersonalSetting setting, ExtraResult extra) {
        return request("getPersonalSetting", uid).fill(0, setting, null).fill(1, extra, null).code;
    }

    public int getPersonalSettingBatch(ArrayList<String> uids, TreeMap<String, PersonalSetting> settings) {
        return request("getPersonalSettingBatch", uids)
                .fill(0, settings, new TypeToken<TreeMap<String, PersonalSetting>>() {}.getType()).code;
    }
}
