package com.solnedex.workbenck.data.greenDao.db.bean.addressBook;

import java.io.Serializable;

/**
 * A person of the firm address book (greenDAO entity, table LINK_PERSON; columns as the server names them).
 */
public class LinkPerson implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private String name;
    private String sex;
    private String tel;
    private String shortNumber;
    private String officePhoneNumber;
    private String firstSpell;
    private String allSpell;
    private Long departmentId;
    private String position;
    private String email;
    private String avatar;
    private String employeeNumber;
    private String imsi;
    private String remark;
    private Long firmId;
    private String sortNumber;
    private String membership;
    private String hidingFlag;
    private String isCmccCustomer;
    private Long lastLoginTime;

    public LinkPerson() {
    }

    public LinkPerson(Long id, String name, String sex, String tel, String shortNumber, String officePhoneNumber, String firstSpell, String allSpell, Long departmentId, String position, String email, String avatar, String employeeNumber, String imsi, String remark, Long firmId, String sortNumber, String membership, String hidingFlag, String isCmccCustomer, Long lastLoginTime) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.tel = tel;
        this.shortNumber = shortNumber;
        this.officePhoneNumber = officePhoneNumber;
        this.firstSpell = firstSpell;
        this.allSpell = allSpell;
        this.departmentId = departmentId;
        this.position = position;
        this.email = email;
        this.avatar = avatar;
        this.employeeNumber = employeeNumber;
        this.imsi = imsi;
        this.remark = remark;
        this.firmId = firmId;
        this.sortNumber = sortNumber;
        this.membership = membership;
        this.hidingFlag = hidingFlag;
        this.isCmccCustomer = isCmccCustomer;
        this.lastLoginTime = lastLoginTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getShortNumber() {
        return shortNumber;
    }

    public void setShortNumber(String shortNumber) {
        this.shortNumber = shortNumber;
    }

    public String getOfficePhoneNumber() {
        return officePhoneNumber;
    }

    public void setOfficePhoneNumber(String officePhoneNumber) {
        this.officePhoneNumber = officePhoneNumber;
    }

    public String getFirstSpell() {
        return firstSpell;
    }

    public void setFirstSpell(String firstSpell) {
        this.firstSpell = firstSpell;
    }

    public String getAllSpell() {
        return allSpell;
    }

    public void setAllSpell(String allSpell) {
        this.allSpell = allSpell;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getFirmId() {
        return firmId;
    }

    public void setFirmId(Long firmId) {
        this.firmId = firmId;
    }

    public String getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(String sortNumber) {
        this.sortNumber = sortNumber;
    }

    public String getMembership() {
        return membership;
    }

    public void setMembership(String membership) {
        this.membership = membership;
    }

    public String getHidingFlag() {
        return hidingFlag;
    }

    public void setHidingFlag(String hidingFlag) {
        this.hidingFlag = hidingFlag;
    }

    public String getIsCmccCustomer() {
        return isCmccCustomer;
    }

    public void setIsCmccCustomer(String isCmccCustomer) {
        this.isCmccCustomer = isCmccCustomer;
    }

    public Long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

}
