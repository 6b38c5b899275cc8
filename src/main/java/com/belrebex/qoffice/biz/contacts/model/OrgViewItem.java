package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.core.db.generator.ContactRecord;

/**
 * A row of the organisation list: 0 a separator (with an optional title), 1 a department, 2 a
 * member, 3 the invitation row, 4 the member count (size, -1 while unknown).
 */
public class OrgViewItem extends ContactRecord {
    public String title;
    public BranchVo branchVo;
    public UserVo userVo;
    public int size;

    /** The member's or the department's name; empty for the other rows. */
    @Override
    public String getSortKey() {
        if (userVo != null) {
            return userVo.name;
        }
        return branchVo != null ? branchVo.name : "";
    }
}
