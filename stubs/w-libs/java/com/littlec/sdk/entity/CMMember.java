// Replacement of the IM SDK's group member (com.littlec.sdk, not served); equal by member id.
package com.littlec.sdk.entity;

public class CMMember {

    private String memberId;
    private String memberNick;

    public CMMember() {
    }

    public CMMember(String memberId) {
        this.memberId = memberId;
    }

    public CMMember(String memberId, String memberNick) {
        this.memberId = memberId;
        this.memberNick = memberNick;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberNick() {
        return memberNick;
    }

    public void setMemberNick(String memberNick) {
        this.memberNick = memberNick;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CMMember && memberId != null
                && memberId.equalsIgnoreCase(((CMMember) o).memberId);
    }

    @Override
    public int hashCode() {
        return memberId == null ? 0 : memberId.toLowerCase().hashCode();
    }
}
