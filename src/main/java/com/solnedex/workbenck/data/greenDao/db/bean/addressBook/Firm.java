package com.solnedex.workbenck.data.greenDao.db.bean.addressBook;

import com.solnedex.workbenck.data.greenDao.db.dao.DaoSession;
import com.solnedex.workbenck.data.greenDao.db.dao.FirmDao;

import java.io.Serializable;

/**
 * A firm of the address book (greenDAO entity, table FIRM; columns as the server names them).
 */
public class Firm implements Serializable {

    private static final long serialVersionUID = 1L;
    private long id;
    private String linkmanName;
    private float sortNumber;
    private String customerManager;
    private String isMainFirm;
    private String customerManagerTel;
    private String linkmanTel;
    private String versionCode;
    private String firmName;

    private transient DaoSession daoSession;
    private transient FirmDao myDao;

    public Firm() {
    }

    public Firm(long id, String linkmanName, float sortNumber, String customerManager, String isMainFirm, String customerManagerTel, String linkmanTel, String versionCode, String firmName) {
        this.id = id;
        this.linkmanName = linkmanName;
        this.sortNumber = sortNumber;
        this.customerManager = customerManager;
        this.isMainFirm = isMainFirm;
        this.customerManagerTel = customerManagerTel;
        this.linkmanTel = linkmanTel;
        this.versionCode = versionCode;
        this.firmName = firmName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLinkmanName() {
        return linkmanName;
    }

    public void setLinkmanName(String linkmanName) {
        this.linkmanName = linkmanName;
    }

    public float getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(float sortNumber) {
        this.sortNumber = sortNumber;
    }

    public String getCustomerManager() {
        return customerManager;
    }

    public void setCustomerManager(String customerManager) {
        this.customerManager = customerManager;
    }

    public String getIsMainFirm() {
        return isMainFirm;
    }

    public void setIsMainFirm(String isMainFirm) {
        this.isMainFirm = isMainFirm;
    }

    public String getCustomerManagerTel() {
        return customerManagerTel;
    }

    public void setCustomerManagerTel(String customerManagerTel) {
        this.customerManagerTel = customerManagerTel;
    }

    public String getLinkmanTel() {
        return linkmanTel;
    }

    public void setLinkmanTel(String linkmanTel) {
        this.linkmanTel = linkmanTel;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFirmDao() : null;
    }

}
