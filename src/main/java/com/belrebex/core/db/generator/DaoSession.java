package com.belrebex.core.db.generator;

import com.belrebex.core.db.entity.CalendarEntity;
import com.belrebex.core.db.entity.MeetingEntity;
import com.belrebex.core.db.entity.OrgKeyEntity;
import com.belrebex.core.db.entity.ShareDepartment;
import com.belrebex.core.db.entity.ShareOrganization;
import com.belrebex.core.db.entity.ShareUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** A session on the local database with one DAO per table. */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig departmentDaoConfig;
    private final DaoConfig organizationDaoConfig;
    private final DaoConfig shareUserDaoConfig;
    private final DaoConfig shareDepartmentDaoConfig;
    private final DaoConfig shareOrganizationDaoConfig;
    private final DaoConfig orgKeyEntityDaoConfig;
    private final DaoConfig frequentUserEntityDaoConfig;
    private final DaoConfig cloudContactEntityDaoConfig;
    private final DaoConfig groupEntityDaoConfig;
    private final DaoConfig recentContactDaoConfig;
    private final DaoConfig singleChatSettingDaoConfig;
    private final DaoConfig stepRecordDaoConfig;
    private final DaoConfig calendarEntityDaoConfig;
    private final DaoConfig meetingEntityDaoConfig;

    private final UserDao userDao;
    private final DepartmentDao departmentDao;
    private final OrganizationDao organizationDao;
    private final ShareUserDao shareUserDao;
    private final ShareDepartmentDao shareDepartmentDao;
    private final ShareOrganizationDao shareOrganizationDao;
    private final OrgKeyEntityDao orgKeyEntityDao;
    private final FrequentUserEntityDao frequentUserEntityDao;
    private final CloudContactEntityDao cloudContactEntityDao;
    private final GroupEntityDao groupEntityDao;
    private final RecentContactDao recentContactDao;
    private final SingleChatSettingDao singleChatSettingDao;
    private final StepRecordDao stepRecordDao;
    private final CalendarEntityDao calendarEntityDao;
    private final MeetingEntityDao meetingEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);
        departmentDaoConfig = daoConfigMap.get(DepartmentDao.class).clone();
        departmentDaoConfig.initIdentityScope(type);
        organizationDaoConfig = daoConfigMap.get(OrganizationDao.class).clone();
        organizationDaoConfig.initIdentityScope(type);
        shareUserDaoConfig = daoConfigMap.get(ShareUserDao.class).clone();
        shareUserDaoConfig.initIdentityScope(type);
        shareDepartmentDaoConfig = daoConfigMap.get(ShareDepartmentDao.class).clone();
        shareDepartmentDaoConfig.initIdentityScope(type);
        shareOrganizationDaoConfig = daoConfigMap.get(ShareOrganizationDao.class).clone();
        shareOrganizationDaoConfig.initIdentityScope(type);
        orgKeyEntityDaoConfig = daoConfigMap.get(OrgKeyEntityDao.class).clone();
        orgKeyEntityDaoConfig.initIdentityScope(type);
        frequentUserEntityDaoConfig = daoConfigMap.get(FrequentUserEntityDao.class).clone();
        frequentUserEntityDaoConfig.initIdentityScope(type);
        cloudContactEntityDaoConfig = daoConfigMap.get(CloudContactEntityDao.class).clone();
        cloudContactEntityDaoConfig.initIdentityScope(type);
        groupEntityDaoConfig = daoConfigMap.get(GroupEntityDao.class).clone();
        groupEntityDaoConfig.initIdentityScope(type);
        recentContactDaoConfig = daoConfigMap.get(RecentContactDao.class).clone();
        recentContactDaoConfig.initIdentityScope(type);
        singleChatSettingDaoConfig = daoConfigMap.get(SingleChatSettingDao.class).clone();
        singleChatSettingDaoConfig.initIdentityScope(type);
        stepRecordDaoConfig = daoConfigMap.get(StepRecordDao.class).clone();
        stepRecordDaoConfig.initIdentityScope(type);
        calendarEntityDaoConfig = daoConfigMap.get(CalendarEntityDao.class).clone();
        calendarEntityDaoConfig.initIdentityScope(type);
        meetingEntityDaoConfig = daoConfigMap.get(MeetingEntityDao.class).clone();
        meetingEntityDaoConfig.initIdentityScope(type);
        userDao = new UserDao(userDaoConfig, this);
        registerDao(User.class, userDao);
        departmentDao = new DepartmentDao(departmentDaoConfig, this);
        registerDao(Department.class, departmentDao);
        organizationDao = new OrganizationDao(organizationDaoConfig, this);
        registerDao(Organization.class, organizationDao);
        shareUserDao = new ShareUserDao(shareUserDaoConfig, this);
        registerDao(ShareUser.class, shareUserDao);
        shareDepartmentDao = new ShareDepartmentDao(shareDepartmentDaoConfig, this);
        registerDao(ShareDepartment.class, shareDepartmentDao);
        shareOrganizationDao = new ShareOrganizationDao(shareOrganizationDaoConfig, this);
        registerDao(ShareOrganization.class, shareOrganizationDao);
        orgKeyEntityDao = new OrgKeyEntityDao(orgKeyEntityDaoConfig, this);
        registerDao(OrgKeyEntity.class, orgKeyEntityDao);
        frequentUserEntityDao = new FrequentUserEntityDao(frequentUserEntityDaoConfig, this);
        registerDao(FrequentUserEntity.class, frequentUserEntityDao);
        cloudContactEntityDao = new CloudContactEntityDao(cloudContactEntityDaoConfig, this);
        registerDao(CloudContactEntity.class, cloudContactEntityDao);
        groupEntityDao = new GroupEntityDao(groupEntityDaoConfig, this);
        registerDao(GroupEntity.class, groupEntityDao);
        recentContactDao = new RecentContactDao(recentContactDaoConfig, this);
        registerDao(RecentContact.class, recentContactDao);
        singleChatSettingDao = new SingleChatSettingDao(singleChatSettingDaoConfig, this);
        registerDao(SingleChatSetting.class, singleChatSettingDao);
        stepRecordDao = new StepRecordDao(stepRecordDaoConfig, this);
        registerDao(StepRecord.class, stepRecordDao);
        calendarEntityDao = new CalendarEntityDao(calendarEntityDaoConfig, this);
        registerDao(CalendarEntity.class, calendarEntityDao);
        meetingEntityDao = new MeetingEntityDao(meetingEntityDaoConfig, this);
        registerDao(MeetingEntity.class, meetingEntityDao);
    }

    public void clear() {
        userDaoConfig.clearIdentityScope();
        departmentDaoConfig.clearIdentityScope();
        organizationDaoConfig.clearIdentityScope();
        shareUserDaoConfig.clearIdentityScope();
        shareDepartmentDaoConfig.clearIdentityScope();
        shareOrganizationDaoConfig.clearIdentityScope();
        orgKeyEntityDaoConfig.clearIdentityScope();
        frequentUserEntityDaoConfig.clearIdentityScope();
        cloudContactEntityDaoConfig.clearIdentityScope();
        groupEntityDaoConfig.clearIdentityScope();
        recentContactDaoConfig.clearIdentityScope();
        singleChatSettingDaoConfig.clearIdentityScope();
        stepRecordDaoConfig.clearIdentityScope();
        calendarEntityDaoConfig.clearIdentityScope();
        meetingEntityDaoConfig.clearIdentityScope();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public DepartmentDao getDepartmentDao() {
        return departmentDao;
    }

    public OrganizationDao getOrganizationDao() {
        return organizationDao;
    }

    public ShareUserDao getShareUserDao() {
        return shareUserDao;
    }

    public ShareDepartmentDao getShareDepartmentDao() {
        return shareDepartmentDao;
    }

    public ShareOrganizationDao getShareOrganizationDao() {
        return shareOrganizationDao;
    }

    public OrgKeyEntityDao getOrgKeyEntityDao() {
        return orgKeyEntityDao;
    }

    public FrequentUserEntityDao getFrequentUserEntityDao() {
        return frequentUserEntityDao;
    }

    public CloudContactEntityDao getCloudContactEntityDao() {
        return cloudContactEntityDao;
    }

    public GroupEntityDao getGroupEntityDao() {
        return groupEntityDao;
    }

    public RecentContactDao getRecentContactDao() {
        return recentContactDao;
    }

    public SingleChatSettingDao getSingleChatSettingDao() {
        return singleChatSettingDao;
    }

    public StepRecordDao getStepRecordDao() {
        return stepRecordDao;
    }

    public CalendarEntityDao getCalendarEntityDao() {
        return calendarEntityDao;
    }

    public MeetingEntityDao getMeetingEntityDao() {
        return meetingEntityDao;
    }
}
