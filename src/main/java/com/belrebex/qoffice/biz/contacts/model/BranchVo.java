package com.belrebex.qoffice.biz.contacts.model;

import android.text.TextUtils;

import com.belrebex.core.db.entity.ShareDepartment;
import com.belrebex.core.db.generator.Department;
import com.belrebex.protocol.contacts.DepartmentVo;
import com.belrebex.protocol.contacts.OrgBaseInfo;
import com.belrebex.protocol.contacts.OrgVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A department of an organisation. Two are equal when they have the same organisation and id. */
public class BranchVo implements Serializable {
    public long id;
    public long orgId;
    public String orgName;
    public long departmentId;
    public long parentId;
    /** The ancestors' ids, nearest first, separated by commas (empty for a top department). */
    public String parentIds;
    public String name;
    public String fullName;
    public String address;
    public int sequence;
    public int userCounts;
    public long version;

    public BranchVo() {
    }

    public BranchVo(long orgId, long departmentId, String name) {
        this.orgId = orgId;
        this.departmentId = departmentId;
        this.name = name;
    }

    public BranchVo setFromDb(Department d) {
        return set(d.getId(), d.getOrgId(), d.getDepartmentId(), d.getParentId(), d.getParentIds(), d.getDeptOrder(), d.getName(),
                d.getFullName(), d.getUserCount(), d.getAddress(), d.getVersion());
    }

    public BranchVo setFromDb(ShareDepartment d) {
        return set(d.getId(), d.getOrgId(), d.getDepartmentId(), d.getParentId(), d.getParentIds(), d.getDeptOrder(), d.getName(),
                d.getFullName(), d.getUserCount(), d.getAddress(), d.getVersion());
    }

    private BranchVo set(Long id, Long orgId, long departmentId, long parentId, String parentIds, int sequence, String name,
                         String fullName, int userCounts, String address, long version) {
        this.id = id == null ? departmentId : id;
        this.orgId = orgId == null ? 0 : orgId;
        this.departmentId = departmentId;
        this.parentId = parentId;
        this.parentIds = parentIds;
        this.sequence = sequence;
        this.name = name;
        this.fullName = fullName;
        this.userCounts = userCounts;
        this.address = address;
        this.version = version;
        return this;
    }

    public BranchVo setFromNet(OrgVo org, DepartmentVo d) {
        orgName = org.getName();
        return setFromNet(org.getId(), d);
    }

    public BranchVo setFromNet(OrgBaseInfo org, DepartmentVo d) {
        orgName = org.getName();
        return setFromNet(org.getId(), d);
    }

    private BranchVo setFromNet(long orgId, DepartmentVo d) {
        return set(d.getId(), orgId, d.getId(), d.getParentId(), d.getParentIds(), d.getOrder(), d.getName(), d.getName(),
                d.getUserCount(), null, d.getVersion());
    }

    public Department getFromDb() {
        return new Department(departmentId, orgId, departmentId, parentId, parentIds, sequence, name, fullName, userCounts, address, version);
    }

    public ShareDepartment getShareDeptFromDb() {
        return new ShareDepartment(departmentId, orgId, departmentId, parentId, parentIds, sequence, name, fullName, userCounts, address, version);
    }

    /** This department and its ancestors, nearest first. */
    public List<Long> getParentIdList() {
        List<Long> ids = new ArrayList<>();
        ids.add(departmentId);
        if (!TextUtils.isEmpty(parentIds)) {
            for (String s : parentIds.split(",")) {
                if (!TextUtils.isEmpty(s.trim())) {
                    ids.add(Long.valueOf(s.trim()));
                }
            }
        }
        return ids;
    }

    public long getId() {
        return departmentId;
    }

    public long getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BranchVo && ((BranchVo) o).orgId == orgId && ((BranchVo) o).departmentId == departmentId;
    }

    @Override
    public int hashCode() {
        return (int) (orgId * 31 + departmentId);
    }
}
