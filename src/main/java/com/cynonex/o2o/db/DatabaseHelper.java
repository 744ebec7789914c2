package com.cynonex.o2o.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cynonex.o2o.db.estate.DaoMaster;
import com.cynonex.o2o.db.estate.DaoSession;

/**
 * Opens the database of the logged-in phone number (one database file per phone) and holds its
 * DaoSession for the table helpers.
 */
public class DatabaseHelper {
    private static final String DB_NAME_PREFIX = "estate_";

    private static DatabaseHelper instance = null;

    private final Context context;
    private DaoMaster.DevOpenHelper openHelper = null;
    private DaoSession daoSession = null;
    private long phone = -1;

    private DatabaseHelper(Context context) {
        this.context = context;
    }

    /**
     * Called once by BusinessService; later calls keep the first instance.
     */
    public static synchronized DatabaseHelper newInstace(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Null until newInstace has run.
     */
    public static DatabaseHelper getInstance() {
        return instance;
    }

    /**
     * Opens (creating it if needed) the database of this phone and starts a new session on it. The
     * database of another phone opened before is closed. Opening the current phone again keeps
     * the open session.
     */
    public synchronized void createDatabase(long phone) {
        if (daoSession != null && this.phone == phone) {
            return;
        }
        if (openHelper != null) {
            openHelper.close();
        }
        openHelper = new DaoMaster.DevOpenHelper(context, DB_NAME_PREFIX + phone + ".db", null);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
        this.phone = phone;
    }

    /**
     * Null until createDatabase has run.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
