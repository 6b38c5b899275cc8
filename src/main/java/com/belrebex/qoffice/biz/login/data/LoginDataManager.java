package com.belrebex.qoffice.biz.login.data;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.protocol.ProtocolClient;
import com.belrebex.protocol.contacts.OrgConfVo;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.data.impl.HidePhoneUserManager;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The logged-in user's session: who he is, his token, his organisations and the current one,
 * their settings and administrators. The session is kept in the preferences, so it outlives a
 * restart until {@link #clearSession()}.
 */
public class LoginDataManager {
    private static final LoginDataManager INSTANCE = new LoginDataManager();
    private static final Gson GSON = new Gson();

    public static LoginDataManager getInstance() {
        return INSTANCE;
    }

    /** Starts the session of a user whom the server logged in: his preferences, calls and database become his. */
    public void saveSession(Context context, String uid, String token, String name, String mobile) {
        PreferenceUtil global = PreferenceUtil.getGlobalInstance();
        global.putString("login_uid", uid);
        global.putString("login_token", token);
        global.putString("login_name", name);
        global.putString("login_mobile", mobile);
        restore(context);
    }

    /** Resumes the saved session, if any (at start). */
    public void restore(Context context) {
        String uid = getUid();
        if (!TextUtils.isEmpty(uid)) {
            PreferenceUtil.setUserId(uid);
            ProtocolClient.setUser(uid);
            DatabaseManager.getInstance().open(context, uid);
        }
    }

    public void clearSession() {
        for (String key : new String[]{"login_uid", "login_token", "login_name", "login_mobile"}) {
            PreferenceUtil.getGlobalInstance().remove(key);
        }
        ProtocolClient.setUser(null);
        PreferenceUtil.setUserId(null);
        DatabaseManager.getInstance().close();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getUid());
    }

    /** The server's clock: no call tells it, so the device's. */
    public long getServerTime() {
        return System.currentTimeMillis();
    }

    public String getUid() {
        return PreferenceUtil.getGlobalInstance().getString("login_uid");
    }

    public String getUserId() {
        return getUid();
    }

    public String getToken() {
        return PreferenceUtil.getGlobalInstance().getString("login_token");
    }

    public String getName() {
        return PreferenceUtil.getGlobalInstance().getString("login_name");
    }

    public String getUserName() {
        return getName();
    }

    public void setName(String name) {
        PreferenceUtil.getGlobalInstance().putString("login_name", name);
    }

    public String getMobile() {
        return PreferenceUtil.getGlobalInstance().getString("login_mobile");
    }

    public String getMobileNo() {
        return getMobile();
    }

    /** The top folder of the user's own cloud disk (0 on the disk server). */
    public String getRootDirId() {
        return "0";
    }

    public String getMyDiskId() {
        return getRootDirId();
    }

    public List<Long> getOrgIds() {
        List<Long> ids = PreferenceUtil.getUserPrefs().getObjectOfType("org_ids", new TypeToken<List<Long>>() {}.getType());
        return ids == null ? new ArrayList<Long>() : ids;
    }

    public void setOrgIds(List<Long> ids) {
        PreferenceUtil.getUserPrefs().putObject("org_ids", ids);
        if (!ids.contains(getCurrentOrgId()) && !ids.isEmpty()) {
            setCurrentOrgId(ids.get(0));
        }
    }

    /** The organisation the user works in now; 0 when he has none. */
    public long getCurrentOrgId() {
        return PreferenceUtil.getInstance().getLong("current_orgid", 0L);
    }

    public void setCurrentOrgId(long orgId) {
        PreferenceUtil.getInstance().putLong("current_orgid", orgId);
    }

    public long getOrgId() {
        return getCurrentOrgId();
    }

    public OrganizationVo getOrganization(long orgId) {
        return DatabaseManager.getInstance().getOrgStorage().getOrgById(orgId);
    }

    public List<OrganizationVo> getOrganizations() {
        List<OrganizationVo> list = DatabaseManager.getInstance().getOrgStorage().queryOrg();
        return list == null ? new ArrayList<OrganizationVo>() : list;
    }

    public List<OrganizationVo> getOrgList() {
        return getOrganizations();
    }

    public String getOrgName(long orgId) {
        OrganizationVo org = getOrganization(orgId);
        return org == null ? "" : org.name;
    }

    public String getOrgName() {
        return getOrgName(getCurrentOrgId());
    }

    public String getCurrentOrgName() {
        return getOrgName();
    }

    /** Keeps the organisations' settings (such as the departments whose mobiles are hidden). */
    public void setOrgConfigs(TreeMap<Long, OrgConfVo> conf) {
        PreferenceUtil.getUserPrefs().putString("org_setting_map", GSON.toJson(conf));
    }

    /** The settings of one of the user's organisations; null when unknown. */
    public OrgConfVo getOrgConfig(long orgId) {
        TreeMap<Long, OrgConfVo> conf = GSON.fromJson(PreferenceUtil.getUserPrefs().getString("org_setting_map"),
                new TypeToken<TreeMap<Long, OrgConfVo>>() {}.getType());
        return conf == null ? null : conf.get(orgId);
    }

    public Map<String, List<AdminInfo>> getAdminInfoMap() {
        Map<String, List<AdminInfo>> map = PreferenceUtil.getUserPrefs().getObjectOfType("admin_info_map",
                new TypeToken<HashMap<String, List<AdminInfo>>>() {}.getType());
        return map == null ? new HashMap<String, List<AdminInfo>>() : map;
    }

    public void setAdminInfoMap(Map<String, List<AdminInfo>> map) {
        PreferenceUtil.getUserPrefs().putObject("admin_info_map", map);
    }

    /** The page a person's detail opens on: the organisation's name. */
    public String getDefaultKey(long orgId) {
        return getOrgName(orgId);
    }

    public OrganizationVo getOrgInfo(long orgId) {
        return getOrganization(orgId);
    }

    /** The user's own avatar in an organisation; empty when he has none there. */
    public String getAvatarUrl(long orgId) {
        UserVo me = TextUtils.isEmpty(getUid()) ? null
                : DatabaseManager.getInstance().getOrgStorage().getUserInfo(orgId, Long.parseLong(getUid()));
        return me == null || me.avatar == null ? "" : me.avatar;
    }

    /** Whether the user may see this person's mobile number: checked with the server, or not hidden by the hidden-phone rule. */
    public boolean isPhoneVisible(String uid) {
        return PreferenceUtil.getInstance().contains("CHECK_PHONE_" + uid) || !new HidePhoneUserManager().isHidePhoneUser(uid);
    }
}
