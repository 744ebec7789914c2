/*
 * Looks up and stores Account rows in the current phone's database through DatabaseHelper's
 * session.
 */
package com.cynonex.o2o.db;

import com.cynonex.o2o.db.estate.Account;
import com.cynonex.o2o.db.estate.AccountDao;

import java.util.List;

/**
 * Account table access.
 */
public class AccountHelper {

    /**
     * Fetched on every call, so it follows the database of the phone opened last. Before
     * DatabaseHelper has an instance and a session, this throws NullPointerException.
     */
    private static AccountDao dao() {
        return DatabaseHelper.getInstance().getDaoSession().getAccountDao();
    }

    /**
     * The first account with this phone number, or null.
     */
    public static Account loadByPhonenum(String phonenum) {
        List<Account> accounts = dao().queryBuilder()
                .where(AccountDao.Properties.Phonenum.eq(phonenum))
                .limit(1)
                .list();
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    public static long insertOrReplace(Account account) {
        return dao().insertOrReplace(account);
    }
}
