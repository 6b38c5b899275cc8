package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.component.utils.text.PinyinMatcher;
import com.belrebex.core.db.entity.ShareOrganization;
import com.belrebex.core.db.generator.Organization;
import com.belrebex.protocol.contacts.OrgBaseInfo;
import com.belrebex.protocol.contacts.OrgVo;

import java.io.Serializable;

/** An organisation of the user, or one shared with him. */
public class OrganizationVo implements Serializable {
    public long id;
    public String name;
    public String fullName;
    public String avatar;
    public String pinyin;
    public boolean enterprise;
    public long userVersion;
    public String address;
    /** 1: a school, which has no organisation page of its own. */
    public int industryType;
    /** Whether the members may change the organisation's information (and so invite). */
    public boolean modifyInfo;

    public OrganizationVo setFromDb(Organization o) {
        address = o.getAddress();
        return set(o.getId(), o.getName(), o.getFullName(), o.getLogo(), o.getPinyin(), o.isEnterprise(), o.getUserVersion());
    }

    public OrganizationVo setFromDb(ShareOrganization o) {
        address = o.getAddress();
        return set(o.getId(), o.getName(), o.getFullName(), o.getLogo(), o.getPinyin(), o.isEnterprise(), o.getUserVersion());
    }

    private OrganizationVo set(Long id, String name, String fullName, String avatar, String pinyin, boolean enterprise, long userVersion) {
        this.id = id == null ? 0 : id;
        this.name = name;
        this.fullName = fullName;
        this.avatar = avatar;
        this.pinyin = pinyin;
        this.enterprise = enterprise;
        this.userVersion = userVersion;
        return this;
    }

    public OrganizationVo setFromNet(OrgVo o) {
        address = o.getAddress();
        return set(o.getId(), o.getName(), o.getName(), o.getLogo(), PinyinMatcher.toPinyin(o.getName()), true, o.getUserVersion());
    }

    /** Takes a shared organisation's base information and gives its row. */
    public ShareOrganization setFromNetForOrgBaseInfo(OrgBaseInfo o) {
        set(o.getId(), o.getName(), o.getName(), o.getLogo(), PinyinMatcher.toPinyin(o.getName()), true, 0);
        return new ShareOrganization(id, name, fullName, avatar, pinyin, enterprise, userVersion, address);
    }

    public Organization getFromDb() {
        return new Organization(id, name, fullName, avatar, pinyin, enterprise, userVersion, address);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
