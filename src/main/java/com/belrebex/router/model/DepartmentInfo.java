package com.belrebex.router.model;

/**
 * A department as other modules see it.
 */
public class DepartmentInfo {

    public long orgId;

    public long departmentId;

    public String name;

    public DepartmentInfo(long orgId, long departmentId, String name) {
        this.orgId = orgId;
        this.departmentId = departmentId;
        this.name = name;
    }
}
