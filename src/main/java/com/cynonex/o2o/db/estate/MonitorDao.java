/*
 * Maps Monitor objects to the SQLite table "monitor" for greenDAO. The static createTable and
 * dropTable build and remove the table. bindValues turns an entity into statement parameters for
 * inserts and updates. The readKey and readEntity methods turn a cursor row back into a key or an
 * entity, reading columns in the order set by Properties. The key is the entity's long id, and
 * that column is also the table's rowid.
 */
package com.cynonex.o2o.db.estate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "monitor".
 */
public class MonitorDao extends AbstractDao<Monitor,Long> {

    /**
     * Maps Monitor to "monitor", keyed by the server device id, which is also the SQLite rowid.
     */
    public static final String TABLENAME = "monitor";

    /**
     * Properties of entity Monitor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * Ordinals 0 to 7 are the column positions: bindValues binds ordinal plus 1, because
         * statement indexes start at 1, and readEntity reads offset plus ordinal.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property CommunityId = new Property(1, String.class, "communityId", false, "COMMUNITY_ID");
        public final static Property DeviceCode = new Property(2, String.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceArea = new Property(4, String.class, "deviceArea", false, "DEVICE_AREA");
        /**
         * Declared as primitive boolean, which matches the NOT NULL ONLINE column and the 1 or 0
         * that bindValues writes.
         */
        public final static Property Online = new Property(5, boolean.class, "online", false, "ONLINE");
        public final static Property ThumbUrl = new Property(6, String.class, "thumbUrl", false, "THUMB_URL");
        public final static Property VoipUserName = new Property(7, String.class, "voipUserName", false, "VOIP_USER_NAME");
    };


    /**
     * Builds a DAO with no session; only the two-argument form is tied to a DaoSession.
     */
    public MonitorDao(DaoConfig config) {
        super(config);
    }
    
    public MonitorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "monitor" and
        // does nothing on an existing table; with false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes ID an alias of SQLite's rowid, which is why
        // updateKeyAfterInsert can take the rowid as the id.
        db.execSQL("CREATE TABLE " + constraint + "\"monitor\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"COMMUNITY_ID\" TEXT," + // 1: communityId
                "\"DEVICE_CODE\" TEXT," + // 2: deviceCode
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"DEVICE_AREA\" TEXT," + // 4: deviceArea
                "\"ONLINE\" INTEGER NOT NULL ," + // 5: online
                "\"THUMB_URL\" TEXT," + // 6: thumbUrl
                "\"VOIP_USER_NAME\" TEXT);"); // 7: voipUserName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; with true it is a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"monitor\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Monitor entity) {
        // The base class reuses statements, and null strings below are skipped rather than bound,
        // so without this reset a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
        // The id is always bound, even when it is 0, so an insert stores the given id rather than
        // letting SQLite pick one.
        stmt.bindLong(1, entity.getId());
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(2, communityId);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(3, deviceCode);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }
 
        String deviceArea = entity.getDeviceArea();
        if (deviceArea != null) {
            stmt.bindString(5, deviceArea);
        }
        // Example: online true binds 1 and false binds 0; the column is NOT NULL, so this is never
        // skipped.
        stmt.bindLong(6, entity.getOnline() ? 1L: 0L);
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(7, thumbUrl);
        }
 
        String voipUserName = entity.getVoipUserName();
        if (voipUserName != null) {
            stmt.bindString(8, voipUserName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, 0 for a plain query; the id is
        // its first column.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Monitor readEntity(Cursor cursor, int offset) {
        // Strings are checked with isNull so a NULL column gives null, not an empty or default
        // string; id and online skip the check because their columns are NOT NULL.
        Monitor entity = new Monitor( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // communityId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceArea
            cursor.getShort(offset + 5) != 0, // online
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumbUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // voipUserName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Monitor entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setCommunityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceArea(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero stored value reads as true; for example 1 gives true and 0 gives false.
        entity.setOnline(cursor.getShort(offset + 5) != 0);
        entity.setThumbUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVoipUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Monitor entity, long rowId) {
        // For this table the rowid is the ID column, so it equals the id that bindValues bound;
        // setting it keeps the entity in step with the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Monitor entity) {
        // A null entity yields a null key instead of throwing; otherwise the primitive id is
        // boxed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports true, so the base class may refill existing Monitor objects through the
        // three-argument readEntity and the setters.
        return true;
    }
    
}
