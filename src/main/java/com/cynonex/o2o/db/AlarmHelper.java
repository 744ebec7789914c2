package com.cynonex.o2o.db;

import com.cynonex.o2o.db.estate.Alarm;
import com.cynonex.o2o.db.estate.AlarmDao;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * Alarm table access.
 */
public class AlarmHelper {

    private static AlarmDao dao() {
        return DatabaseHelper.getInstance().getDaoSession().getAlarmDao();
    }

    /**
     * Rows stored for the community; a null community id selects the rows stored without one.
     */
    private static QueryBuilder<Alarm> queryCommunity(String communityId) {
        QueryBuilder<Alarm> builder = dao().queryBuilder();
        if (communityId == null) {
            builder.where(AlarmDao.Properties.CommunityId.isNull());
        } else {
            builder.where(AlarmDao.Properties.CommunityId.eq(communityId));
        }
        return builder;
    }

    /**
     * One page of the community's alarms, newest first. curPage is zero-based. The time range (ms)
     * applies only when both bounds are positive, as on the server.
     */
    public static List<Alarm> load(String communityId, int curPage, int pageSize, long startTime, long endTime) {
        QueryBuilder<Alarm> builder = queryCommunity(communityId);
        if (startTime > 0 && endTime > 0) {
            builder.where(AlarmDao.Properties.AlarmTime.between(startTime, endTime));
        }
        return builder.orderDesc(AlarmDao.Properties.AlarmTime)
                .limit(pageSize)
                .offset(curPage * pageSize)
                .list();
    }

    public static int count(String communityId) {
        return (int) queryCommunity(communityId).count();
    }

    public static Alarm loadById(String id) {
        return dao().load(id);
    }

    public static void insertOrReplaceInTx(List<Alarm> alarms) {
        dao().insertOrReplaceInTx(alarms);
    }

    /**
     * Unread alarms whose process status is the deal method (AlarmDealEvent.STATE_*, e.g. "0"
     * untreated, "1" done).
     */
    public static int unreadCount(int dealMethod) {
        return (int) dao().queryBuilder()
                .where(AlarmDao.Properties.IsRead.eq(false),
                        AlarmDao.Properties.ProcessStatus.eq(String.valueOf(dealMethod)))
                .count();
    }
}
