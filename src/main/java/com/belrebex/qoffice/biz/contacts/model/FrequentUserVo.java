package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.base.qoffice.biz.orderroom.model.PinyinMemberAble;
import com.belrebex.core.db.generator.FrequentUserEntity;
import com.belrebex.qoffice.biz.friends.model.FriendVo;

import java.io.Serializable;

/** A frequent contact of the user. The most recently added comes first. */
public class FrequentUserVo implements Serializable, Comparable<FrequentUserVo>, PinyinMemberAble {
    public String uid;
    public String name;
    public long orgId;
    public long modifyTime;

    @Override
    public String getName() {
        return name;
    }

    public FrequentUserVo setFromUserVo(UserVo vo) {
        uid = String.valueOf(vo.uid);
        name = vo.name;
        orgId = vo.orgId;
        return this;
    }

    public FrequentUserVo setFromFriend(FriendVo friend) {
        uid = friend.getUid();
        name = friend.getName();
        return this;
    }

    public FrequentUserEntity getGroupFromDb() {
        return new FrequentUserEntity(uid, name, orgId, modifyTime);
    }

    public FrequentUserVo setGroupFromDb(FrequentUserEntity entity) {
        uid = entity.getUid();
        name = entity.getName();
        orgId = entity.getOrgId();
        modifyTime = entity.getModifyTime();
        return this;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public int compareTo(FrequentUserVo o) {
        return Long.compare(o.modifyTime, modifyTime);
    }
}
