package com.cynonex.o2o.db;

import com.cynonex.o2o.db.estate.Version;
import com.cynonex.o2o.db.estate.VersionDao;
import com.cynonex.o2o.event.estate.bean.VersionBean;

/**
 * App version table access.
 */
public class VersionHelper {

    private static VersionDao dao() {
        return DatabaseHelper.getInstance().getDaoSession().getVersionDao();
    }

    /**
     * The stored row of this bean's version code, or null.
     */
    public static Version loadById(VersionBean versionBean) {
        return dao().load((long) versionBean.getVersionCode());
    }

    public static long insertOrReplace(Version version) {
        return dao().insertOrReplace(version);
    }
}
