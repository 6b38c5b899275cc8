package com.solnedex.workbenck.data.greenDao.db.bean.addressBook;

import java.io.Serializable;

/**
 * The logged-in account (greenDAO entity, table LOGIN_ACCOUNT; columns as the server names them).
 */
public class LoginAccount implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private String name;
    private String sex;
    private String tel;
    private String shortNumber;
    private String officePhoneNumber;
    private String firstSpell;
    private Long departmentId;
    private String position;
    private String email;
    private String avatar;
    private String employeeNumber;
    private String imsi;
    private String remark;
    private String ecid;
    private Long firmId;
    private String membership;
    private String managerIdentity;

    public LoginAccount() {
    }

    public LoginAccount(Long id, String name, String sex, String tel, String shortNumber, String officePhoneNumber, String firstSpell, Long departmentId, String position, String email, String avatar, String employeeNumber, String imsi, String remark, String ecid, Long firmId, String membership, String managerIdentity) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.tel = tel;
        this.shortNumber = shortNumber;
        this.officePhoneNumber = officePhoneNumber;
        this.firstSpell = firstSpell;
        this.departmentId = departmentId;
        this.position = position;
        this.email = email;
        this.avatar = avatar;
        this.employeeNumber = employeeNumber;
        this.imsi = imsi;
        this.remark = remark;
        this.ecid = ecid;
        this.firmId = firmId;
        this.membership = membership;
        this.managerIdentity = managerIdentity;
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

    public String getEcid() {
        return ecid;
    }

    public void setEcid(String ecid) {
        this.ecid = ecid;
    }

    public Long getFirmId() {
        return firmId;
    }

    public void setFirmId(Long firmId) {
        this.firmId = firmId;
    }

    public String getMembership() {
        return membership;
    }

    public void setMembership(String membership) {
        this.membership = membership;
    }

    public String getManagerIdentity() {
        return managerIdentity;
    }

    public void setManagerIdentity(String managerIdentity) {
        this.managerIdentity = managerIdentity;
    }

}
