package com.belrebex.core.db.generator;

/** An organisation member in one department (a row per department). */
public class User {
    private Long id;
    private long uid;
    private Long orgId;
    private long deptId;
    private String pinyin;
    private String mobile;
    private String nickname;
    private String name;
    private Integer deptOrder;
    private String jobTitle;
    private String email;
    private String mainPhone;
    private String departName;
    private String avatar;
    private String workPhone;
    private String workFax;
    private String shortNum;
    private String virtualCode;
    private long version;
    private boolean isLogin;
    private String orgName;
    private boolean active;

    public User() {
    }

    public User(Long id, long uid, Long orgId, long deptId, String pinyin, String mobile, String nickname, String name, Integer deptOrder, String jobTitle, String email, String mainPhone, String departName, String avatar, String workPhone, String workFax, String shortNum, String virtualCode, long version, boolean isLogin, String orgName, boolean active) {
        this.id = id;
        this.uid = uid;
        this.orgId = orgId;
        this.deptId = deptId;
        this.pinyin = pinyin;
        this.mobile = mobile;
        this.nickname = nickname;
        this.name = name;
        this.deptOrder = deptOrder;
        this.jobTitle = jobTitle;
        this.email = email;
        this.mainPhone = mainPhone;
        this.departName = departName;
        this.avatar = avatar;
        this.workPhone = workPhone;
        this.workFax = workFax;
        this.shortNum = shortNum;
        this.virtualCode = virtualCode;
        this.version = version;
        this.isLogin = isLogin;
        this.orgName = orgName;
        this.active = active;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getDeptOrder() {
        return deptOrder;
    }

    public void setDeptOrder(Integer deptOrder) {
        this.deptOrder = deptOrder;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMainPhone() {
        return mainPhone;
    }

    public void setMainPhone(String mainPhone) {
        this.mainPhone = mainPhone;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getWorkFax() {
        return workFax;
    }

    public void setWorkFax(String workFax) {
        this.workFax = workFax;
    }

    public String getShortNum() {
        return shortNum;
    }

    public void setShortNum(String shortNum) {
        this.shortNum = shortNum;
    }

    public String getVirtualCode() {
        return virtualCode;
    }

    public void setVirtualCode(String virtualCode) {
        this.virtualCode = virtualCode;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
