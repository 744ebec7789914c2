/*
 * Maps Version to the SQLite table "version" through greenDAO's AbstractDao. createTable and
 * dropTable build and remove the schema. bindValues copies an entity into a prepared insert or
 * update statement, and the two readEntity methods build or refill an entity from a cursor row.
 * getKey, readKey and updateKeyAfterInsert make the int versionCode the Long key. One column order
 * runs through Properties, the CREATE statement, the 1-based statement indexes and the 0-based
 * cursor offsets, so a column added or moved must change in all four places together.
 */
package com.cynonex.o2o.db.estate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "version".
 */
public class VersionDao extends AbstractDao<Version,Long> {

    /**
     * Maps Version to "version", keyed by the version code, which is also the SQLite rowid.
     */
    public static final String TABLENAME = "version";

    /**
     * Properties of entity Version.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * Ordinal 0 with the primary-key flag true; each ordinal is the column's position, and
         * readEntity reads it at offset plus that ordinal.
         */
        public final static Property VersionCode = new Property(0, int.class, "versionCode", true, "VERSION_CODE");
        public final static Property VersionName = new Property(1, String.class, "versionName", false, "VERSION_NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Notes = new Property(4, String.class, "notes", false, "NOTES");
        /**
         * A Java boolean kept in an INTEGER column as 0 or 1.
         */
        public final static Property ForceUpdate = new Property(5, boolean.class, "forceUpdate", false, "FORCE_UPDATE");
        public final static Property ReleaseTime = new Property(6, String.class, "releaseTime", false, "RELEASE_TIME");
        public final static Property UpdateTime = new Property(7, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property SaveFile = new Property(8, String.class, "saveFile", false, "SAVE_FILE");
        public final static Property InsertTime = new Property(9, String.class, "insertTime", false, "INSERT_TIME");
    };


    public VersionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument form, but also hands the DaoSession to AbstractDao.
     */
    public VersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds on a database that already has the table;
        // with false it fails there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VERSION_CODE is declared INTEGER PRIMARY KEY, so in SQLite it is the rowid itself, which
        // updateKeyAfterInsert relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"version\" (" + //
                "\"VERSION_CODE\" INTEGER PRIMARY KEY NOT NULL ," + // 0: versionCode
                "\"VERSION_NAME\" TEXT," + // 1: versionName
                "\"URL\" TEXT," + // 2: url
                "\"TITLE\" TEXT," + // 3: title
                "\"NOTES\" TEXT," + // 4: notes
                "\"FORCE_UPDATE\" INTEGER NOT NULL ," + // 5: forceUpdate
                "\"RELEASE_TIME\" TEXT," + // 6: releaseTime
                "\"UPDATE_TIME\" TEXT," + // 7: updateTime
                "\"SAVE_FILE\" TEXT," + // 8: saveFile
                "\"INSERT_TIME\" TEXT);"); // 9: insertTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"version\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Version entity) {
        // The statement is reused for every entity; clearing first resets all parameters to NULL,
        // so a null field below stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Statement parameters count from 1, so column ordinal i is bound at i + 1, e.g.
        // VERSION_CODE (ordinal 0) at 1 and INSERT_TIME (ordinal 9) at 10.
        stmt.bindLong(1, entity.getVersionCode());
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(2, versionName);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(5, notes);
        }
        // true binds 1 and false binds 0, matching the NOT NULL INTEGER column.
        stmt.bindLong(6, entity.getForceUpdate() ? 1L: 0L);
 
        String releaseTime = entity.getReleaseTime();
        if (releaseTime != null) {
            stmt.bindString(7, releaseTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(8, updateTime);
        }
 
        String saveFile = entity.getSaveFile();
        if (saveFile != null) {
            stmt.bindString(9, saveFile);
        }
 
        String insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.bindString(10, insertTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column; offset lets the entity's columns start later in a
        // wider cursor row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Version readEntity(Cursor cursor, int offset) {
        // Each nullable TEXT column is checked with isNull first, so SQL NULL becomes Java null;
        // the values go to the constructor in column order.
        Version entity = new Version( //
            cursor.getInt(offset + 0), // versionCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // versionName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // notes
            cursor.getShort(offset + 5) != 0, // forceUpdate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // releaseTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // updateTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // saveFile
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // insertTime
        );
        // A new instance for every call; the overload below refills an existing one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Version entity, int offset) {
        // Refills the given entity in place with the same column mapping as the constructor call
        // above; any nonzero FORCE_UPDATE value reads as true.
        entity.setVersionCode(cursor.getInt(offset + 0));
        entity.setVersionName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNotes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setForceUpdate(cursor.getShort(offset + 5) != 0);
        entity.setReleaseTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSaveFile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInsertTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Version entity, long rowId) {
        // The INTEGER PRIMARY KEY column is the rowid, so rowId equals the version code.
        entity.setVersionCode((int) rowId);
        // The rowid is returned as the key, e.g. an insert of versionCode 42 returns rowid 42 and
        // the key 42L.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Version entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            // The int code widened to long, e.g. 7 becomes 7L, so it matches the Long that readKey
            // returns.
            return (long) entity.getVersionCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets AbstractDao run updates on existing rows of this table.
        return true;
    }
    
}
