package com.cynonex.o2o.db;

import com.cynonex.o2o.db.estate.Repair;
import com.cynonex.o2o.db.estate.RepairDao;
import com.cynonex.o2o.event.estate.RepairListEvent;

import java.util.List;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * Repair order table access.
 */
public class RepairHelper {

    private static RepairDao dao() {
        return DatabaseHelper.getInstance().getDaoSession().getRepairDao();
    }

    /**
     * Rows stored for the community; a null community id selects the rows stored without one.
     */
    private static QueryBuilder<Repair> queryCommunity(String communityId) {
        QueryBuilder<Repair> builder = dao().queryBuilder();
        if (communityId == null) {
            builder.where(RepairDao.Properties.CommunityId.isNull());
        } else {
            builder.where(RepairDao.Properties.CommunityId.eq(communityId));
        }
        return builder;
    }

    /**
     * The time column a RepairListEvent sort name stands for; create time otherwise.
     */
    private static Property orderColumn(String orderBy) {
        if (RepairListEvent.ORDER_BY_BEGIN_TIME.equals(orderBy)) {
            return RepairDao.Properties.AcceptTime;
        } else if (RepairListEvent.ORDER_BY_FINISH_TIME.equals(orderBy)) {
            return RepairDao.Properties.DoneTime;
        }
        return RepairDao.Properties.SubmitTime;
    }

    public static Repair loadById(String id) {
        return dao().load(id);
    }

    /**
     * One page (cursor is the zero-based page) of the community's orders, newest first by the
     * orderBy time. A null curFlow means every state; the create-time range (ms) applies only
     * when both bounds are positive, as on the server.
     */
    public static List<Repair> load(String communityId, int cursor, int size, long startTime, long endTime,
                                    Integer curFlow, String orderBy) {
        QueryBuilder<Repair> builder = queryCommunity(communityId);
        if (curFlow != null) {
            builder.where(RepairDao.Properties.State.eq(curFlow));
        }
        if (startTime > 0 && endTime > 0) {
            builder.where(RepairDao.Properties.SubmitTime.between(startTime, endTime));
        }
        return builder.orderDesc(orderColumn(orderBy))
                .limit(size)
                .offset(cursor * size)
                .list();
    }

    public static int count(String communityId) {
        return (int) queryCommunity(communityId).count();
    }

    /**
     * Unread orders in this state.
     */
    public static int unreadCount(int state) {
        return (int) dao().queryBuilder()
                .where(RepairDao.Properties.IsRead.eq(false), RepairDao.Properties.State.eq(state))
                .count();
    }

    /**
     * Deletes the community's rows in this state (every state when curFlow is null). The rows
     * stay in the session cache, so loadById still finds them until they are written again.
     */
    public static void delete(String communityId, Integer curFlow) {
        QueryBuilder<Repair> builder = queryCommunity(communityId);
        if (curFlow != null) {
            builder.where(RepairDao.Properties.State.eq(curFlow));
        }
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void insertOrReplaceInTx(List<Repair> repairs) {
        dao().insertOrReplaceInTx(repairs);
    }
}
