/*
 * Builds one database session that owns a data-access object for each of twelve entity types, all
 * sharing one identity scope setting. The constructor takes a per-DAO configuration map and works
 * in a fixed order: it copies each entry, gives each copy its identity scope, builds each DAO on
 * its copy with this session as owner, and registers each DAO under its entity class. The getters
 * hand out those same DAO instances for the session's lifetime, and clear() empties every per-DAO
 * cache at once. Every field is final, so all state is fixed once the constructor returns.
 */
package com.solnedex.workbenck.data.greenDao.db.dao;

import com.solnedex.workbenck.data.greenDao.db.bean.Contact;
import com.solnedex.workbenck.data.greenDao.db.bean.ContactOrg;
import com.solnedex.workbenck.data.greenDao.db.bean.Folders;
import com.solnedex.workbenck.data.greenDao.db.bean.MailMessages;
import com.solnedex.workbenck.data.greenDao.db.bean.Message;
import com.solnedex.workbenck.data.greenDao.db.bean.MessageParts;
import com.solnedex.workbenck.data.greenDao.db.bean.Threads;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Department;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Firm;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.LinkPerson;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.LoginAccount;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.UpdateFirm;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private copies of the shared configurations; each holds the identity scope that
     * clear() empties, so they must stay distinct from the map entries passed in.
     */
    private final DaoConfig foldersDaoConfig;
    private final DaoConfig threadsDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig messagePartsDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig updateFirmDaoConfig;
    private final DaoConfig firmDaoConfig;
    private final DaoConfig loginAccountDaoConfig;
    private final DaoConfig linkPersonDaoConfig;
    private final DaoConfig departmentDaoConfig;
    private final DaoConfig contactOrgDaoConfig;
    private final DaoConfig mailMessagesDaoConfig;

    /**
     * One DAO per entity type, each built on the matching config above with this session as its
     * owner.
     */
    private final FoldersDao foldersDao;
    private final ThreadsDao threadsDao;
    private final MessageDao messageDao;
    private final MessagePartsDao messagePartsDao;
    private final ContactDao contactDao;
    private final UpdateFirmDao updateFirmDao;
    private final FirmDao firmDao;
    private final LoginAccountDao loginAccountDao;
    private final LinkPersonDao linkPersonDao;
    private final DepartmentDao departmentDao;
    private final ContactOrgDao contactOrgDao;
    private final MailMessagesDao mailMessagesDao;

    /**
     * The map must hold an entry for every one of the twelve DAO classes below; a missing key
     * makes get return null, and the following clone call then throws NullPointerException before
     * any DAO exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session, so two sessions
        // built from the same map do not share cached entities; the scope type is applied to the
        // copy only.
        foldersDaoConfig = daoConfigMap.get(FoldersDao.class).clone();
        foldersDaoConfig.initIdentityScope(type);

        threadsDaoConfig = daoConfigMap.get(ThreadsDao.class).clone();
        threadsDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        messagePartsDaoConfig = daoConfigMap.get(MessagePartsDao.class).clone();
        messagePartsDaoConfig.initIdentityScope(type);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        updateFirmDaoConfig = daoConfigMap.get(UpdateFirmDao.class).clone();
        updateFirmDaoConfig.initIdentityScope(type);

        firmDaoConfig = daoConfigMap.get(FirmDao.class).clone();
        firmDaoConfig.initIdentityScope(type);

        loginAccountDaoConfig = daoConfigMap.get(LoginAccountDao.class).clone();
        loginAccountDaoConfig.initIdentityScope(type);

        linkPersonDaoConfig = daoConfigMap.get(LinkPersonDao.class).clone();
        linkPersonDaoConfig.initIdentityScope(type);

        departmentDaoConfig = daoConfigMap.get(DepartmentDao.class).clone();
        departmentDaoConfig.initIdentityScope(type);

        contactOrgDaoConfig = daoConfigMap.get(ContactOrgDao.class).clone();
        contactOrgDaoConfig.initIdentityScope(type);

        mailMessagesDaoConfig = daoConfigMap.get(MailMessagesDao.class).clone();
        mailMessagesDaoConfig.initIdentityScope(type);

        // DAOs are created only after all configs are initialised, and each receives this session
        // so it can pass it on to the entities it loads, as FirmDao.attachEntity does.
        foldersDao = new FoldersDao(foldersDaoConfig, this);
        threadsDao = new ThreadsDao(threadsDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        messagePartsDao = new MessagePartsDao(messagePartsDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        updateFirmDao = new UpdateFirmDao(updateFirmDaoConfig, this);
        firmDao = new FirmDao(firmDaoConfig, this);
        loginAccountDao = new LoginAccountDao(loginAccountDaoConfig, this);
        linkPersonDao = new LinkPersonDao(linkPersonDaoConfig, this);
        departmentDao = new DepartmentDao(departmentDaoConfig, this);
        contactOrgDao = new ContactOrgDao(contactOrgDaoConfig, this);
        mailMessagesDao = new MailMessagesDao(mailMessagesDaoConfig, this);

        // The base session looks up the DAO for an entity by its class in this registry, so an
        // entity type left out here has no DAO reachable through the session's generic entity
        // methods.
        registerDao(Folders.class, foldersDao);
        registerDao(Threads.class, threadsDao);
        registerDao(Message.class, messageDao);
        registerDao(MessageParts.class, messagePartsDao);
        registerDao(Contact.class, contactDao);
        registerDao(UpdateFirm.class, updateFirmDao);
        registerDao(Firm.class, firmDao);
        registerDao(LoginAccount.class, loginAccountDao);
        registerDao(LinkPerson.class, linkPersonDao);
        registerDao(Department.class, departmentDao);
        registerDao(ContactOrg.class, contactOrgDao);
        registerDao(MailMessages.class, mailMessagesDao);
    }
    
    /**
     * Empties the identity scope of every DAO config, so later loads build new instances from the
     * database instead of returning ones cached earlier in this session; objects already handed
     * out are not changed.
     */
    public void clear() {
        foldersDaoConfig.clearIdentityScope();
        threadsDaoConfig.clearIdentityScope();
        messageDaoConfig.clearIdentityScope();
        messagePartsDaoConfig.clearIdentityScope();
        contactDaoConfig.clearIdentityScope();
        updateFirmDaoConfig.clearIdentityScope();
        firmDaoConfig.clearIdentityScope();
        loginAccountDaoConfig.clearIdentityScope();
        linkPersonDaoConfig.clearIdentityScope();
        departmentDaoConfig.clearIdentityScope();
        contactOrgDaoConfig.clearIdentityScope();
        mailMessagesDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance created in the constructor, so callers share one DAO per
     * type for the whole session.
     */
    public FoldersDao getFoldersDao() {
        return foldersDao;
    }

    public ThreadsDao getThreadsDao() {
        return threadsDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public MessagePartsDao getMessagePartsDao() {
        return messagePartsDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public UpdateFirmDao getUpdateFirmDao() {
        return updateFirmDao;
    }

    public FirmDao getFirmDao() {
        return firmDao;
    }

    public LoginAccountDao getLoginAccountDao() {
        return loginAccountDao;
    }

    public LinkPersonDao getLinkPersonDao() {
        return linkPersonDao;
    }

    public DepartmentDao getDepartmentDao() {
        return departmentDao;
    }

    public ContactOrgDao getContactOrgDao() {
        return contactOrgDao;
    }

    public MailMessagesDao getMailMessagesDao() {
        return mailMessagesDao;
    }

}
