/*
 * Entry point of the estate schema. It creates or drops all seven tables through each DAO's static
 * methods, and it opens the database at SCHEMA_VERSION. Its constructor registers every DAO class
 * with AbstractDaoMaster, which builds the shared daoConfigMap. Each newSession call hands that
 * map and the same database to a fresh DaoSession. The helper classes tie table creation and
 * upgrade to SQLiteOpenHelper's version check.
 */
package com.cynonex.o2o.db.estate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 12): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper, and when the stored database version is lower, the helper calls
     * onUpgrade.
     */
    public static final int SCHEMA_VERSION = 12;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each create is independent; none of the shown tables declares a foreign key, so the
        // order only sets the order in which CREATE statements run.
        AccountDao.createTable(db, ifNotExists);
        RepairDao.createTable(db, ifNotExists);
        AlarmDao.createTable(db, ifNotExists);
        MonitorDao.createTable(db, ifNotExists);
        PushDao.createTable(db, ifNotExists);
        VersionDao.createTable(db, ifNotExists);
        CommunityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, the first missing table makes execSQL throw, and the drops after it
        // do not run.
        AccountDao.dropTable(db, ifExists);
        RepairDao.dropTable(db, ifExists);
        AlarmDao.dropTable(db, ifExists);
        MonitorDao.dropTable(db, ifExists);
        PushDao.dropTable(db, ifExists);
        VersionDao.dropTable(db, ifExists);
        CommunityDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because onUpgrade is left to subclasses, since SQLiteOpenHelper requires it.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only on a brand-new database file, so the tables cannot yet exist and
            // IF NOT EXISTS is not needed.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // AbstractDaoMaster keeps db and a config for each class registered below; a DAO missing
        // from this list gets no config in sessions.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccountDao.class);
        registerDaoClass(RepairDao.class);
        registerDaoClass(AlarmDao.class);
        registerDaoClass(MonitorDao.class);
        registerDaoClass(PushDao.class);
        registerDaoClass(VersionDao.class);
        registerDaoClass(CommunityDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches entities by key within one DaoSession, so loading the same key
        // twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick another scope, such as none, when a shared cache is not wanted.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
