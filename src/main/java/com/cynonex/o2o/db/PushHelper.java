package com.cynonex.o2o.db;

import com.cynonex.o2o.db.estate.Push;
import com.cynonex.o2o.db.estate.PushDao;

import java.util.List;

/**
 * Received push table access.
 */
public class PushHelper {

    private static PushDao dao() {
        return DatabaseHelper.getInstance().getDaoSession().getPushDao();
    }

    /**
     * The stored push with exactly this JSON, or null.
     */
    public static Push loadByPush(String json) {
        List<Push> pushes = dao().queryBuilder()
                .where(PushDao.Properties.Json.eq(json))
                .limit(1)
                .list();
        return pushes.isEmpty() ? null : pushes.get(0);
    }

    /**
     * Returns the row id of the stored push.
     */
    public static long insertOrReplace(Push push) {
        return dao().insertOrReplace(push);
    }
}
