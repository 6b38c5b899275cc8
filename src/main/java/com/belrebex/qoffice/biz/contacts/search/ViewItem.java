package com.belrebex.qoffice.biz.contacts.search;

import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.MessageVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;

/**
 * One row of a search result: a section header (type 0, with its title), a "more" row, or an
 * entry (1: a member of the user's organisations, 21: of a shared one, 18: a friend, 8: a phone
 * contact, 7: a group, 15: a department, ...).
 */
public class ViewItem {
    public int type;
    public String title;
    public UserVo userVo;
    public FriendVo friend;
    public Contacts mobileItemVO;
    public GroupVo tribItemVO;
    public BranchVo branchVo;
    /** A conversation's messages that a search found (10: a single chat, 11: a group). */
    public MessageVO messageVO;
    /** The first department of its organisation in the list (the row shows the organisation). */
    public boolean isFirstItem;

    public ViewItem() {
    }

    public ViewItem(int type, UserVo userVo) {
        this.type = type;
        this.userVo = userVo;
    }
}
