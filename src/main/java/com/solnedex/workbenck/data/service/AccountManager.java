/*
 * Stores and looks up login account rows in the address book database, going through the DAO
 * session of the AddressBookHelper singleton on every call. Saving overwrites any row with the
 * same primary key, and both lookups return null when nothing matches.
 */
package com.solnedex.workbenck.data.service;

import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.LoginAccount;
import com.solnedex.workbenck.data.greenDao.db.dao.LoginAccountDao;
import com.solnedex.workbenck.data.greenDao.db.helper.AddressBookHelper;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.util.List;

public class AccountManager {

    public static void saveLoginAccount(LoginAccount account) {
        AddressBookHelper.getInstance().getDaoSession().getLoginAccountDao().insertOrReplace(account);
    }

    public static LoginAccount getLoginAccount(long accountId) {
        LoginAccount account = AddressBookHelper.getInstance().getDaoSession().getLoginAccountDao().load(accountId);
        return account;
    }

    /**
     * Selects accounts whose Tel column equals the user name held by TokenResponseEntity; with
     * several matches the first row of the query wins, and with none the result stays null.
     */
    public static LoginAccount getLoginAccount() {
        List<LoginAccount> listData = AddressBookHelper.getInstance().getDaoSession().getLoginAccountDao().queryBuilder()
                .where(LoginAccountDao.Properties.Tel.eq(TokenResponseEntity.getUserName())).list();
        LoginAccount result = null;
        if (listData != null && listData.size() > 0) {
            result = listData.get(0);
        }
        return result;
    }


}
