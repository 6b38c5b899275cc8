package com.solnedex.workbenck.data.greenDao.db.bean.addressBook;

import java.io.Serializable;

/**
 * A department of a firm (greenDAO entity, table DEPARTMENT; columns as the server names them).
 */
public class Department implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private String departmentName;
    private Long parentId;
    private String seq;
    private Long firmId;
    private String sortNumber;

    public Department() {
    }

    public Department(Long id, String departmentName, Long parentId, String seq, Long firmId, String sortNumber) {
        this.id = id;
        this.departmentName = departmentName;
        this.parentId = parentId;
        this.seq = seq;
        this.firmId = firmId;
        this.sortNumber = sortNumber;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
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

}
