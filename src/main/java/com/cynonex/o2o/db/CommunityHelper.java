/*
 * Reads and writes Community rows of the current phone's database, including the last-visited flag
 * that getLastVisitedCommunity reads and setUnLastCommunity clears.
 */
package com.cynonex.o2o.db;

import com.cynonex.o2o.db.estate.Community;
import com.cynonex.o2o.db.estate.CommunityDao;

import java.util.List;

/**
 * Community table access.
 */
public class CommunityHelper {

    private static CommunityDao dao() {
        return DatabaseHelper.getInstance().getDaoSession().getCommunityDao();
    }

    public static List<Community> loadAll() {
        return dao().loadAll();
    }

    /**
     * The row flagged as last visited, or null.
     */
    public static Community getLastVisitedCommunity() {
        // If more than one row is flagged, the query has no ordering, so the database decides
        // which row comes first.
        List<Community> communities = dao().queryBuilder()
                .where(CommunityDao.Properties.LastVisit.eq(true))
                .limit(1)
                .list();
        return communities.isEmpty() ? null : communities.get(0);
    }

    /**
     * Looks the row up by its id column (the key is the code), or null.
     */
    public static Community loadById(String id) {
        // limit(1) returns at most one row; if an id is stored twice, the result is whichever row
        // the database returns first.
        List<Community> communities = dao().queryBuilder()
                .where(CommunityDao.Properties.Id.eq(id))
                .limit(1)
                .list();
        return communities.isEmpty() ? null : communities.get(0);
    }

    /**
     * Clears the last-visited flag of every row.
     */
    public static void setUnLastCommunity() {
        List<Community> communities = dao().queryBuilder()
                .where(CommunityDao.Properties.LastVisit.eq(true))
                .list();
        for (Community community : communities) {
            community.setLastVisit(false);
        }
        // Writes all changed rows in one transaction; when no row was flagged, the list is empty
        // and nothing changes.
        dao().updateInTx(communities);
    }

    public static long insertOrReplace(Community community) {
        return dao().insertOrReplace(community);
    }

    public static void clearAll() {
        // Empties the table of this phone's database only; every other phone has its own database
        // file.
        dao().deleteAll();
    }

    public static void insertOrReplaceInTx(List<Community> communities) {
        dao().insertOrReplaceInTx(communities);
    }
}
