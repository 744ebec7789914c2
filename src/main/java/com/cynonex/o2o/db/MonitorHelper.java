/*
 * Reads and replaces Monitor device rows of the current phone's database, optionally limited to
 * one building.
 */
package com.cynonex.o2o.db;

import com.cynonex.o2o.db.estate.Monitor;
import com.cynonex.o2o.db.estate.MonitorDao;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * Monitor device table access.
 */
public class MonitorHelper {

    private static MonitorDao dao() {
        return DatabaseHelper.getInstance().getDaoSession().getMonitorDao();
    }

    /**
     * Devices of one building (their deviceArea), ordered by name; a null building gives all.
     */
    public static List<Monitor> loadByBuilding(String building) {
        QueryBuilder<Monitor> builder = dao().queryBuilder();
        if (building != null) {
            builder.where(MonitorDao.Properties.DeviceArea.eq(building));
        }
        // The result is sorted by device name ascending, whether or not the building filter was
        // added.
        return builder.orderAsc(MonitorDao.Properties.DeviceName).list();
    }

    public static void deleteAll() {
        dao().deleteAll();
    }

    public static void insertOrReplaceInTx(List<Monitor> monitors) {
        dao().insertOrReplaceInTx(monitors);
    }
}
