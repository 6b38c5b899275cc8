package com.belrebex.qoffice.biz.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrebex.component.utils.pinyin.PinyinUnit;
import com.belrebex.component.utils.text.PinyinMatcher;
import com.belrebex.core.db.entity.ShareUser;
import com.belrebex.core.db.generator.User;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A member of an organisation in one department, as the screens and managers use it. */
public class UserVo implements Serializable, Parcelable, Comparable<UserVo> {
    /** What a search matched: the person (name, pinyin or a number) or his department. */
    public enum SearchType {
        User, Department
    }

    public long id;
    public long uid;
    public long orgId;
    public String orgName;
    public long departmentId;
    public String departName;
    /** The member's department and its ancestors, nearest first. */
    public List<Long> departmentIds = new ArrayList<>();
    public String name;
    public String pinyin;
    public String nickname;
    public String mobile;
    public String mainPhone;
    public String email;
    public String title;
    public String shortNum;
    public String workPhone;
    public String fax;
    public String virtualCode;
    /** A person's detail shows these: the group virtual network (virtualCode) and the office mobile (the mobile, masked where hidden). */
    public String virtualCellPhone;
    public String homePhone;
    /** A second fixed phone and short number, where the organisation gives them. */
    public String workPhone2;
    public String shortNum2;
    public String avatar;
    public Integer deptOrder;
    /** The order of the member's department, and its name, when members of several are listed together. */
    public int sequence;
    public String srcDepartName;
    public String customField;
    private transient List<PinyinUnit> namePinyinUnits;
    private SearchType searchType = SearchType.User;
    public long version;
    public boolean isLogin;
    public boolean active;

    public UserVo setFromDb(User user) {
        id = user.getId() == null ? 0 : user.getId();
        uid = user.getUid();
        orgId = user.getOrgId() == null ? 0 : user.getOrgId();
        orgName = user.getOrgName();
        departmentId = user.getDeptId();
        departName = user.getDepartName();
        name = user.getName();
        pinyin = user.getPinyin();
        nickname = user.getNickname();
        mobile = homePhone = user.getMobile();
        mainPhone = user.getMainPhone();
        email = user.getEmail();
        title = user.getJobTitle();
        shortNum = user.getShortNum();
        workPhone = user.getWorkPhone();
        fax = user.getWorkFax();
        virtualCode = virtualCellPhone = user.getVirtualCode();
        avatar = user.getAvatar();
        deptOrder = user.getDeptOrder();
        version = user.getVersion();
        isLogin = user.getIsLogin();
        active = user.isActive();
        departmentIds = new ArrayList<>();
        departmentIds.add(departmentId);
        return this;
    }

    public UserVo setFromDb(ShareUser user) {
        id = user.getId() == null ? 0 : user.getId();
        uid = user.getUid();
        orgId = user.getOrgId() == null ? 0 : user.getOrgId();
        orgName = user.getOrgName();
        departmentId = user.getDepartmentId();
        departName = user.getDepartName();
        name = user.getName();
        pinyin = user.getPinyin();
        nickname = user.getNickname();
        mobile = homePhone = user.getMobile();
        mainPhone = user.getMainPhone();
        email = user.getEmail();
        title = user.getJobTitle();
        shortNum = user.getShortNum();
        workPhone = user.getWorkPhone();
        fax = user.getWorkFax();
        virtualCode = virtualCellPhone = user.getVirtualCode();
        avatar = user.getAvatar();
        deptOrder = user.getDeptOrder();
        version = user.getVersion();
        isLogin = user.getIsLogin();
        active = user.isActive();
        departmentIds = new ArrayList<>();
        departmentIds.add(departmentId);
        return this;
    }

    /** Takes a member as the contacts service returns it, in the given organisation. */
    public UserVo setFromNet(OrgVo org, com.belrebex.protocol.contacts.User user) {
        uid = user.getUid();
        orgId = org.getId();
        orgName = org.getName();
        departmentId = user.getDepartmentId();
        departName = user.getDepartName();
        name = user.getName();
        pinyin = PinyinMatcher.toPinyin(name);
        nickname = user.getNickname();
        mobile = homePhone = user.getMobile();
        mainPhone = user.getMainPhone();
        email = user.getEmail();
        title = user.getTitle();
        shortNum = user.getShortNum();
        workPhone = user.getWorkPhone();
        fax = user.getWorkFax();
        virtualCode = virtualCellPhone = user.getVirtualCode();
        deptOrder = user.getDeptOrder();
        active = user.isActive();
        departmentIds = new ArrayList<>();
        departmentIds.add(departmentId);
        return this;
    }

    /** Takes a personal contact who is no member of the user's organisations. */
    public UserVo setFromFriend(FriendVo friend) {
        uid = Long.parseLong(friend.getUid());
        name = friend.getName();
        pinyin = friend.getPinyin() == null ? PinyinMatcher.toPinyin(name) : friend.getPinyin();
        mobile = friend.getMobile();
        return this;
    }

    public User getFromDb() {
        return new User(id == 0 ? null : id, uid, orgId, departmentId, pinyin, mobile, nickname, name, deptOrder, title, email,
                mainPhone, departName, avatar, workPhone, fax, shortNum, virtualCode, version, isLogin, orgName, active);
    }

    public ShareUser getShareUserFromDb() {
        return new ShareUser(id == 0 ? null : id, uid, orgId, departmentId, pinyin, mobile, nickname, name, deptOrder, title, email,
                mainPhone, departName, avatar, workPhone, fax, shortNum, virtualCode, version, isLogin, orgName, active);
    }

    public long getUid() {
        return uid;
    }

    public long getOrgId() {
        return orgId;
    }

    public long getDeptId() {
        return departmentId;
    }

    public List<Long> getDeptIds() {
        return departmentIds;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public List<PinyinUnit> getNamePinyinUnits() {
        if (namePinyinUnits == null) {
            namePinyinUnits = PinyinMatcher.toUnits(name);
        }
        return namePinyinUnits;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public String getPinyin() {
        return pinyin;
    }

    public boolean isActive() {
        return active;
    }

    /** The same person (uid), in whichever department. */
    @Override
    public boolean equals(Object o) {
        return o instanceof UserVo && ((UserVo) o).uid == uid;
    }

    @Override
    public int hashCode() {
        return (int) (uid ^ (uid >>> 32));
    }

    /** By pinyin, then name. */
    @Override
    public int compareTo(UserVo o) {
        String a = pinyin == null ? "" : pinyin, b = o.pinyin == null ? "" : o.pinyin;
        int c = a.compareToIgnoreCase(b);
        return c != 0 ? c : String.valueOf(name).compareTo(String.valueOf(o.name));
    }

    /** A member is handed between screens whole, as its serialized form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserVo> CREATOR = new Creator<UserVo>() {
        @Override
        public UserVo createFromParcel(Parcel source) {
            return (UserVo) source.readSerializable();
        }

        @Override
        public UserVo[] newArray(int size) {
            return new UserVo[size];
        }
    };
}
