/*
 * Builds one database session over seven estate DAOs. For each DAO class it clones the DaoConfig
 * from the given map, gives the clone an identity scope of the requested type, builds the DAO on
 * that clone, and registers the DAO under its entity class with the base session. Callers then
 * reach each DAO through its getter. All seven DAOs share this session and its database.
 */
package com.cynonex.o2o.db.estate;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config belongs to this session only and is handed to exactly one DAO, so it is never
     * changed after the constructor.
     */
    private final DaoConfig accountDaoConfig;
    private final DaoConfig repairDaoConfig;
    private final DaoConfig alarmDaoConfig;
    private final DaoConfig monitorDaoConfig;
    private final DaoConfig pushDaoConfig;
    private final DaoConfig versionDaoConfig;
    private final DaoConfig communityDaoConfig;

    /**
     * Built once in the constructor and returned as is by the getters, so repeated calls give the
     * same instance.
     */
    private final AccountDao accountDao;
    private final RepairDao repairDao;
    private final AlarmDao alarmDao;
    private final MonitorDao monitorDao;
    private final PushDao pushDao;
    private final VersionDao versionDao;
    private final CommunityDao communityDao;

    /**
     * Each DAO gets its own copy of the config registered by DaoMaster, so every session keeps
     * its own identity scope of the given type.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for every one of the seven DAO classes; a missing one makes
        // get return null and the clone call throw NullPointerException.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        repairDaoConfig = daoConfigMap.get(RepairDao.class).clone();
        repairDaoConfig.initIdentityScope(type);

        alarmDaoConfig = daoConfigMap.get(AlarmDao.class).clone();
        alarmDaoConfig.initIdentityScope(type);

        monitorDaoConfig = daoConfigMap.get(MonitorDao.class).clone();
        monitorDaoConfig.initIdentityScope(type);

        pushDaoConfig = daoConfigMap.get(PushDao.class).clone();
        pushDaoConfig.initIdentityScope(type);

        versionDaoConfig = daoConfigMap.get(VersionDao.class).clone();
        versionDaoConfig.initIdentityScope(type);

        communityDaoConfig = daoConfigMap.get(CommunityDao.class).clone();
        communityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because a greenDAO
        // DAO takes its identity scope from the config it is given.
        accountDao = new AccountDao(accountDaoConfig, this);
        repairDao = new RepairDao(repairDaoConfig, this);
        alarmDao = new AlarmDao(alarmDaoConfig, this);
        monitorDao = new MonitorDao(monitorDaoConfig, this);
        pushDao = new PushDao(pushDaoConfig, this);
        versionDao = new VersionDao(versionDaoConfig, this);
        communityDao = new CommunityDao(communityDaoConfig, this);

        // registerDao maps the entity class to its DAO, so the base session's generic calls such
        // as insert(entity) or load(Monitor.class, key) reach the right DAO.
        registerDao(Account.class, accountDao);
        registerDao(Repair.class, repairDao);
        registerDao(Alarm.class, alarmDao);
        registerDao(Monitor.class, monitorDao);
        registerDao(Push.class, pushDao);
        registerDao(Version.class, versionDao);
        registerDao(Community.class, communityDao);
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public RepairDao getRepairDao() {
        return repairDao;
    }

    public AlarmDao getAlarmDao() {
        return alarmDao;
    }

    public MonitorDao getMonitorDao() {
        return monitorDao;
    }

    public PushDao getPushDao() {
        return pushDao;
    }

    public VersionDao getVersionDao() {
        return versionDao;
    }

    public CommunityDao getCommunityDao() {
        return communityDao;
    }
}
