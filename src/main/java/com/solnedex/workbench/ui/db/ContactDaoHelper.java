/*
 * Wraps the greenDAO ContactDao taken from AddressBookHelper behind one shared instance, offering
 * inserts, updates, deletes and filtered queries on contacts. Most write methods post a
 * ContactDaoEvent on the default EventBus after the DAO call so subscribers can reload;
 * delete(Contact) and deleteAll post none. If fetching the DAO fails in the constructor,
 * contactDao stays null, and the methods that check it do nothing and return null, 0 or false.
 * release drops the shared instance, so the next getInstance asks AddressBookHelper for the DAO
 * again.
 */
package com.solnedex.workbench.ui.db;

import android.text.TextUtils;
import android.util.Log;

import com.solnedex.workbench.ui.mail.ContactDaoEvent;
import com.solnedex.workbench.ui.mail.IEventType;
import com.solnedex.workbenck.data.greenDao.db.bean.Contact;
import com.solnedex.workbenck.data.greenDao.db.dao.ContactDao;
import com.solnedex.workbenck.data.greenDao.db.helper.AddressBookHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ContactDaoHelper implements IDaoHelper {
    private static final String LOG_TAG = "ContactDaoHelper";
    private static ContactDaoHelper instance;
    private ContactDao contactDao;

    /**
     * Lazily creates the shared instance on the first call and again after release.
     */
    public static ContactDaoHelper getInstance() {
        if (instance == null) {
            instance = new ContactDaoHelper();
        }
        return instance;
    }

    public ContactDaoHelper() {
        // Exceptions are printed and swallowed, leaving contactDao null.
        try {
            contactDao = AddressBookHelper.getInstance().getDaoSession().getContactDao();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public <T> void addData(T t) {
        try {
            if (contactDao != null)
                if (t != null) {
                    // insertOrReplace writes a new row or overwrites one with the same key; a t
                    // that is not a Contact throws ClassCastException, which is only logged.
                    contactDao.insertOrReplace((Contact) t);
                    notifyEventBus(new ContactDaoEvent());
                }
        } catch (ClassCastException e) {
            Log.i(LOG_TAG, e.toString());
        }
    }

    @Override
    public <T> void addList(Iterable<T> t) {
        try {
            if (contactDao != null)
                if (t != null) {
                    // The Iterable must be a List; anything else fails the cast, is logged, and
                    // nothing is written. All rows go in one transaction.
                    contactDao.insertOrReplaceInTx((List) t);
                    notifyEventBus(new ContactDaoEvent());
                }
        } catch (ClassCastException e) {
            Log.i(LOG_TAG, e.toString());
        }
    }

    @Override
    public <T> void updateData(T t) {
        try {
            if (contactDao != null)
                if (t != null) {
                    contactDao.update((Contact) t);
                    notifyEventBus(new ContactDaoEvent());
                }
        } catch (ClassCastException e) {
            Log.i(LOG_TAG, e.toString());
        }
    }

    @Override
    public void deleteData(String id) {
        // A null or empty id is ignored, with no delete and no event, since TextUtils.isEmpty
        // treats both as empty.
        if (contactDao != null)
            if (!TextUtils.isEmpty(id)) {
                contactDao.deleteByKey(id);
                notifyEventBus(new ContactDaoEvent());
            }
    }

    @Override
    public <T> void deleteList(Iterable<T> t) {
        try {
            if (contactDao != null)
                if (t != null) {
                    contactDao.deleteInTx((List) t);
                    notifyEventBus(new ContactDaoEvent());
                }
        } catch (ClassCastException e) {
            Log.i(LOG_TAG, e.toString());
        }
    }

    public <T> void delete(Contact t) {
        try {
            if (contactDao != null)
                if (t != null) {
                    // Unlike deleteData, this posts no ContactDaoEvent.
                    contactDao.delete(t);
                }
        } catch (ClassCastException e) {
            Log.i(LOG_TAG, e.toString());
        }
    }

    /**
     * 批量删除联系人
     *
     * @param userIdS
     */
    public void deleteListByIds(List<String> userIdS) {
        try {
            if (contactDao != null)
                if (userIdS != null && userIdS.size() > 0) {
                    // Deletes all keys in one transaction; a null or empty list is skipped without
                    // an event.
                    contactDao.deleteByKeyInTx(userIdS);
                    notifyEventBus(new ContactDaoEvent());
                }
        } catch (ClassCastException e) {
            Log.i(LOG_TAG, e.toString());
        }
    }

    @Override
    public Contact getDataById(String id) {
        try {
            if (contactDao != null)
                if (!TextUtils.isEmpty(id)) {
                    // Loads by primary key; the result is null when no row has this key, when id
                    // is empty, or when the DAO is missing.
                    return contactDao.load(id);
                }
        } catch (ClassCastException e) {
            Log.i(LOG_TAG, e.toString());
        }
        return null;
    }

    @Override
    public List getAllData() {
        List<Contact> list = null;
        if (contactDao != null) {
            QueryBuilder<Contact> qb = contactDao.queryBuilder();
            // Keeps contacts whose User_state is null or equal to "128", sorted by Pinyin; returns
            // null, not an empty list, when the DAO is missing.
            qb.whereOr(ContactDao.Properties.User_state.isNull(),
                    ContactDao.Properties.User_state.eq("128")
            );
            qb.orderAsc(ContactDao.Properties.Pinyin); // 升序
            list = qb.list();
        }
        return list;
    }

    public List getDataWithOutTeam() {
        List<Contact> list = null;
        if (contactDao != null) {
            QueryBuilder<Contact> qb = contactDao.queryBuilder();
            // The isNull branch is needed because in SQL a NULL User_state makes notEq unknown, so
            // those rows would drop out; the result is rows that are null or neither "2" nor
            // "128".
            qb.whereOr(ContactDao.Properties.User_state.isNull(), qb.and(ContactDao.Properties.User_state.notEq("2"), ContactDao.Properties.User_state.notEq("128")));
            list = qb.list();
        }
        return list;
    }

    /**
     * 搜索联系人
     *
     * @param searchContent
     * @param maxNum
     * @return
     */
    public List<Contact> queryContactForSearch(String searchContent, int maxNum) {
        QueryBuilder<Contact> queryBuilder = contactDao.queryBuilder();
        // Matches searchContent as a substring of name, phone, pinyin or pinyin initials; LIKE
        // also treats % and _ in it as wildcards.
        queryBuilder.whereOr(
                ContactDao.Properties.Name.like("%" + searchContent + "%"),
                ContactDao.Properties.Phone.like("%" + searchContent + "%"),
                ContactDao.Properties.Pinyin.like("%" + searchContent + "%"),
                ContactDao.Properties.Pinyin_head.like("%" + searchContent + "%")
        );
        // greenDAO joins separate where calls with AND, so results must also have a User_state
        // that is null or not "2".
        queryBuilder.whereOr(
                ContactDao.Properties.User_state.isNull(),
                ContactDao.Properties.User_state.notEq("2")
        );
        // A maxNum of 0 or less means no limit; for example "zh" with maxNum 5 returns at most 5
        // rows.
        if (maxNum > 0) {
            queryBuilder.limit(maxNum);
        }
        return queryBuilder.list();
    }

    /**
     * 通过电话号码查询联系人
     *
     * @param searchContent
     * @return
     */
    public List<Contact> tempQueryContact(String searchContent, int maxNum) {
        QueryBuilder<Contact> queryBuilder = contactDao.queryBuilder();
        // Matches a phone substring only, with no User_state filter, ordered by Uid.
        queryBuilder.where(ContactDao.Properties.Phone.like("%" + searchContent + "%"));
        queryBuilder.orderAsc(ContactDao.Properties.Uid);
        if (maxNum > 0) {
            queryBuilder.limit(maxNum);
        }
        return queryBuilder.list();
    }


    /**
     * 获取所有的电话号码
     *
     * @return
     */
    public ArrayList<String> getAllPhone() {
        // Uses getAllData, so only its filtered contacts contribute; a missing DAO yields an empty
        // list.
        List<Contact> list = getAllData();
        ArrayList<String> phones = new ArrayList<>();
        if (list != null) {
            for (Contact contact : list) {
                phones.add(contact.getPhone());
            }
        }
        return phones;
    }

    @Override
    public boolean hasKey(String id) {
        boolean has = false;
        if (contactDao != null) {
            if (!TextUtils.isEmpty(id)) {
                QueryBuilder<Contact> qb = contactDao.queryBuilder();
                // Counts rows whose Uid equals id; a null or empty id gives false without a query.
                qb.where(ContactDao.Properties.Uid.eq(id));
                if (qb.buildCount().count() > 0) {
                    has = true;
                }
            }
        }
        return has;
    }

    @Override
    public long getTotalCount() {
        long count = 0;
        if (contactDao != null) {
            QueryBuilder<Contact> qb = contactDao.queryBuilder();
            // Counts every row, without the User_state filter that getAllData applies.
            count = qb.buildCount().count();
        }
        return count;
    }

    @Override
    public void deleteAll() {
        if (contactDao != null) {
            // Posts no ContactDaoEvent.
            contactDao.deleteAll();
        }
    }

    /**
     * 根据电话号码得到contact
     *
     * @param number
     * @return
     */
    public Contact getContactByNum(String number) {
        Contact contact = null;
        if (contactDao != null) {
            QueryBuilder<Contact> qb = contactDao.queryBuilder();
            // Matches either the full phone or the short phone field.
            qb.whereOr(ContactDao.Properties.Phone.eq(number), ContactDao.Properties.Shortphone.eq(number));
            // greenDAO's unique() throws when more than one row matches. Here the query is limited
            // to one row, whereas getContactByMail catches it and returns null.
            qb.limit(1);
            contact = qb.unique();
        }
        return contact;
    }

    /**
     * 根据user_state得到contact
     *
     * @param user_state
     * @return
     */
    public Contact getContactByUserState(String user_state) {
        Contact contact = null;
        if (contactDao != null) {
            QueryBuilder<Contact> qb = contactDao.queryBuilder();
            qb.where(ContactDao.Properties.User_state.eq(user_state));
            // unique() gives null when no row has this state.
            contact = qb.unique();
        }
        return contact;
    }

    /**
     * 根据uid得到contact
     *
     * @param uid
     * @return
     */
    public Contact getContactByUid(String uid) {
        // Delegates to getDataById, a primary-key load.
        return getDataById(uid);
    }

    /**
     * 根据email得到contact
     *
     * @param mail
     * @return
     */
    public Contact getContactByMail(String mail) {
        Contact contact = null;
        if (contactDao != null) {
            QueryBuilder<Contact> qb = contactDao.queryBuilder();
            qb.where(ContactDao.Properties.Mail.eq(mail));
            try {
                // Any exception from unique(), not only a multiple-row match, is swallowed and
                // gives null.
                contact = qb.unique();
            } catch (Exception e) {
            }
        }
        return contact;
    }


    @Override
    public void notifyEventBus(IEventType dmailEvent) {
        // Hands the event to the default EventBus, which delivers it to subscribers of that event
        // type.
        EventBus.getDefault().post(dmailEvent);
    }

    public void release() {
        // Only clears the static reference; the next getInstance builds a new helper and fetches
        // the DAO again.
        instance = null;
    }
}
