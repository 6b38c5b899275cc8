package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.GroupEntity;
import com.belrebex.core.db.generator.GroupEntityDao;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The stored chat groups of the user. Without a session, reads give nothing and writes are dropped. */
public class DbGroupManager {
    private static final Gson GSON = new Gson();

    public void save(GroupVo vo) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            session.getGroupEntityDao().insertOrReplace(toEntity(vo));
        }
    }

    public void saveAll(List<GroupVo> groups) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<GroupEntity> entities = new ArrayList<>();
            for (GroupVo vo : groups) {
                entities.add(toEntity(vo));
            }
            session.getGroupEntityDao().insertOrReplaceInTx(entities);
        }
    }

    public void delete(long cid) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            session.getGroupEntityDao().deleteByKey(cid);
        }
    }

    public GroupVo getById(long cid) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        GroupEntity entity = session == null ? null : session.getGroupEntityDao().load(cid);
        return entity == null ? null : toVo(entity);
    }

    public List<GroupVo> getAll() {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        return session == null ? new ArrayList<GroupVo>() : toVos(session.getGroupEntityDao().loadAll());
    }

    /** Every group with the members it stores. */
    public List<GroupVo> getAllWithMembers() {
        return getAll();
    }

    /** The groups of an organisation's department (0: of the whole organisation). */
    public List<GroupVo> getByOrg(long orgId, long departmentId) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session == null) {
            return new ArrayList<>();
        }
        return toVos(session.getGroupEntityDao().queryBuilder().where(GroupEntityDao.Properties.OrgId.eq(orgId),
                GroupEntityDao.Properties.DepartmentId.eq(departmentId)).list());
    }

    private static List<GroupVo> toVos(List<GroupEntity> entities) {
        List<GroupVo> list = new ArrayList<>();
        for (GroupEntity entity : entities) {
            list.add(toVo(entity));
        }
        return list;
    }

    private static GroupEntity toEntity(GroupVo vo) {
        return new GroupEntity(vo.cid, vo.name, vo.pinyin, vo.createId, vo.orgId, vo.departmentId, vo.type, vo.memberCount,
                GSON.toJson(vo.members), vo.notice, vo.isNotification);
    }

    private static GroupVo toVo(GroupEntity entity) {
        GroupVo vo = new GroupVo();
        vo.cid = entity.getCid();
        vo.name = entity.getName();
        vo.pinyin = entity.getPinyin();
        vo.createId = entity.getCreateId();
        vo.orgId = entity.getOrgId();
        vo.departmentId = entity.getDepartmentId();
        vo.type = entity.getType();
        vo.memberCount = entity.getMemberCount();
        List<GroupUser> members = GSON.fromJson(entity.getMembers(), new TypeToken<List<GroupUser>>() {}.getType());
        vo.members = members == null ? new ArrayList<GroupUser>() : members;
        vo.notice = entity.getNotice();
        vo.isNotification = entity.getIsNotification();
        return vo;
    }
}
