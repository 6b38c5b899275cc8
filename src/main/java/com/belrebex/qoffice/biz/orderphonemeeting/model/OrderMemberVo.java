/*
 * Holds one phone-meeting participant: the mobile, name and uid taken from a CallUser, plus read,
 * refused and deleted flags, a failure reason and a refusal time. Two members count as equal when
 * they share a non-empty uid or, failing that, the same mobile. Because of that rule, hashCode
 * returns a constant. clone is a shallow field copy through Object.clone.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.model;

import android.text.TextUtils;

import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;

public class OrderMemberVo implements MemberAble, Cloneable {

    private String mobile;
    private String name;
    private String uid;

    private boolean isRead = false;//是否已读
    private boolean isRefuse = false;//是否拒绝
    private boolean isDelete = false;//是否删除
    private String reason = "";//失败原因
    private long refuseTime = 0;


    public OrderMemberVo() {

    }

    /**
     * Each null field of the CallUser becomes an empty string, so a member built here never
     * carries null mobile, name or uid into getDisplayName or equals.
     */
    public OrderMemberVo(CallUser callUser) {
        this.mobile = callUser.getMobile() == null ? "" : callUser.getMobile();
        this.name = callUser.getUsername() == null ? "" : callUser.getUsername();
        this.uid = callUser.getUid() == null ? "" : callUser.getUid();
    }

    /**
     * 获取参会人姓名
     */
    public String getDisplayName() {
        // An empty or null name falls back to the mobile. For example, a member with name "" and a
        // mobile number shows that number.
        return TextUtils.isEmpty(name) ? mobile : name;
    }

    @Override
    public OrderMemberVo clone() {
        OrderMemberVo o = null;
        try {
            o = (OrderMemberVo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean getIsRefuse() {
        return isRefuse;
    }

    public void setIsRefuse(boolean isRefuse) {
        this.isRefuse = isRefuse;
    }

    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getRefuseTime() {
        return refuseTime;
    }

    public void setRefuseTime(long refuseTime) {
        this.refuseTime = refuseTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means that an instance of a subclass
        // never equals a plain OrderMemberVo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Example: two members with empty uids and the same mobile are equal. Members with uids
        // "a" and "b" are also equal when their mobiles match, because the mobile test runs
        // whenever the uid test fails.
        OrderMemberVo that = (OrderMemberVo) o;
        // a matching uid is enough; otherwise the mobile numbers decide
        return (!TextUtils.isEmpty(uid) && uid.equals(that.uid)) || (mobile != null ? mobile.equals(that.mobile) : that.mobile == null);
    }

    @Override
    public int hashCode() {
        // equals matches on uid or on mobile alone, so no single field can feed the hash;
        // a constant keeps equal members in the same bucket.
        return 0;
    }
}
