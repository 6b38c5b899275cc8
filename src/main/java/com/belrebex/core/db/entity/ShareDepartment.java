package com.belrebex.core.db.entity;

/** A department of a shared organisation; version -1 while its members are still to be fetched. */
public class ShareDepartment {
    private Long id;
    private Long orgId;
    private long departmentId;
    private long parentId;
    private String parentIds;
    private int deptOrder;
    private String name;
    private String fullName;
    private int userCount;
    private String address;
    private long version;

    public ShareDepartment() {
    }

    public ShareDepartment(Long id, Long orgId, long departmentId, long parentId, String parentIds, int deptOrder, String name, String fullName, int userCount, String address, long version) {
        this.id = id;
        this.orgId = orgId;
        this.departmentId = departmentId;
        this.parentId = parentId;
        this.parentIds = parentIds;
        this.deptOrder = deptOrder;
        this.name = name;
        this.fullName = fullName;
        this.userCount = userCount;
        this.address = address;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getParentIds() {
        return parentIds;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }

    public int getDeptOrder() {
        return deptOrder;
    }

    public void setDeptOrder(int deptOrder) {
        this.deptOrder = deptOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
