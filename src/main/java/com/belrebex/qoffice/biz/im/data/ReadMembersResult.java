package com.belrebex.qoffice.biz.im.data;

import com.belrebex.qoffice.biz.im.model.GroupMemberVo;

import java.util.List;

/** Who of a group read one message; mobile: the message also went out as an SMS. */
public class ReadMembersResult {
    public List<GroupMemberVo> members;
    public boolean mobile;
}
