/*
 * Serializable bean for one corporation: its id, name, logo, city and province, root department,
 * the user's state bits, admin list, licence, config text and contact-state list. Two getters
 * normalise what they return: an empty status reads as "FREE" and an empty admin string reads as
 * "". isAdministrator derives the admin role from a single bit of user_state rather than from a
 * stored flag.
 */
package com.solnedex.workbench.main.bean;

import android.text.TextUtils;

import com.solnedex.workbench.contacts.bean.ContactStates;

import java.io.Serializable;
import java.util.List;

public class Corporation implements Serializable {

    /**
     * -1 marks an id that has not been set yet; beans built with the no-arg constructor keep it
     * until setCorp_id or deserialization fills it.
     */
    private long corp_id = -1;
    private String corp_name;
    private String corp_logo;
    private String city;
    private String province;
    private int root_dept_id = -1;
    /**
     * Bit set read by isAdministrator; the default 1 has the administrator bit (32) clear, so a
     * fresh bean is not an administrator.
     */
    private int user_state = 1;
    private boolean last_login = false;
    private String status;// 为空时视为 FREE
    private String admins;
    private int authed = 0;
    private String configInfo;
    private String license;

    private int users_cnt;// 企业使用用户个数
    private List<ContactStates> statesList;

    public final static int USER_LIMIT = 30;// 企业使用用户个数限制

    /**
     * Mask for the administrator bit in user_state; 32 is bit 5, or 0x20.
     */
    private int ADMINISTARTOR_FLAG = 32;

    public Corporation() {
    }

    /**
     * license and users_cnt are not parameters here, so they stay null and 0 until their setters
     * run.
     */
    public Corporation(long corp_id, String corp_name, String corp_logo,
            String city, String province, int root_dept_id, int user_state,
            boolean last_login, String status, String admins,
            String configInfo, int authed, List<ContactStates> statesList) {
        this.corp_id = corp_id;
        this.corp_name = corp_name;
        this.corp_logo = corp_logo;
        this.city = city;
        this.province = province;
        this.root_dept_id = root_dept_id;
        this.user_state = user_state;
        this.last_login = last_login;
        this.status = status;
        this.admins = admins;
        this.configInfo = configInfo;
        this.authed = authed;
        this.statesList = statesList;
    }

    public long getCorp_id() {
        return corp_id;
    }

    public void setCorp_id(long corp_id) {
        this.corp_id = corp_id;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public String getCorp_logo() {
        return corp_logo;
    }

    public void setCorp_logo(String corp_logo) {
        this.corp_logo = corp_logo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getRoot_dept_id() {
        return root_dept_id;
    }

    public void setRoot_dept_id(int root_dept_id) {
        this.root_dept_id = root_dept_id;
    }

    public int getUser_state() {
        return user_state;
    }

    public void setUser_state(int user_state) {
        this.user_state = user_state;
    }

    public boolean isLast_login() {
        return last_login;
    }

    public void setLast_login(boolean last_login) {
        this.last_login = last_login;
    }

    public String getStatus() {
        // Null and "" both read as "FREE"; any other value comes back upper-cased, so "abc" reads
        // as "ABC". The raw field itself keeps whatever setStatus stored.
        return TextUtils.isEmpty(status) ? "FREE"
                : status.toUpperCase();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getAdmins() {
        // Callers never get null here: null and "" both come back as "".
        return TextUtils.isEmpty(admins) ?  "" : admins;
    }

    public void setAdmins(String admins) {
        this.admins = admins;
    }

    public boolean isAdministrator() {
        // All bits of the mask must be set; with user_state 33, 33 & 32 = 32, so the user is an
        // administrator, while with 1, 1 & 32 = 0, so they are not.
        return (user_state & ADMINISTARTOR_FLAG) == ADMINISTARTOR_FLAG;
    }

    public int getUsers_cnt() {
        return users_cnt;
    }

    public void setUsers_cnt(int users_cnt) {
        this.users_cnt = users_cnt;
    }

    public String getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    public int getAuthed() {
        return authed;
    }

    public void setAuthed(int authed) {
        this.authed = authed;
    }

    public List<ContactStates> getStatesList() {
        return statesList;
    }

    public void setStatesList(List<ContactStates> statesList) {
        this.statesList = statesList;
    }
}
