/*
 * greenDAO DAO that maps Alarm objects to the alarm table. createTable and dropTable manage the
 * schema, bindValues writes an entity into an insert or update statement, and readKey and both
 * readEntity methods rebuild keys and entities from a query cursor. All of them rely on one column
 * order, the ordinal of each Properties entry, so adding or moving a column means changing
 * createTable, Properties, bindValues and both readEntity methods together. The key is the alarm's
 * own text id, never SQLite's rowid.
 */
package com.cynonex.o2o.db.estate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "alarm".
 */
public class AlarmDao extends AbstractDao<Alarm,String> {

    /**
     * Maps Alarm to "alarm", keyed by the alarm id text column; ALARM_TIME is epoch milliseconds.
     */
    public static final String TABLENAME = "alarm";

    /**
     * Properties of entity Alarm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * The ordinal is the column's position in the cursor, read at offset + ordinal, and plus
         * one it is the column's bind index in bindValues; true marks the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * A nullable Long, so an alarm without a time is stored as NULL; AlarmHelper filters pages
         * by this column and sorts them on it.
         */
        public final static Property AlarmTime = new Property(1, Long.class, "alarmTime", false, "ALARM_TIME");
        public final static Property AlarmTypeId = new Property(2, Integer.class, "alarmTypeId", false, "ALARM_TYPE_ID");
        public final static Property AlarmType = new Property(3, String.class, "alarmType", false, "ALARM_TYPE");
        public final static Property DeviceType = new Property(4, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property AlarmArea = new Property(5, String.class, "alarmArea", false, "ALARM_AREA");
        public final static Property AlarmPosition = new Property(6, String.class, "alarmPosition", false, "ALARM_POSITION");
        public final static Property ThumbUrl = new Property(7, String.class, "thumbUrl", false, "THUMB_URL");
        public final static Property Processor = new Property(8, String.class, "processor", false, "PROCESSOR");
        /**
         * Stored as text, while AlarmHelper.unreadCount compares it with String.valueOf of an int,
         * so a stored "01" would not match 1.
         */
        public final static Property ProcessStatus = new Property(9, String.class, "processStatus", false, "PROCESS_STATUS");
        public final static Property ProcessTime = new Property(10, String.class, "processTime", false, "PROCESS_TIME");
        public final static Property ProcessResult = new Property(11, String.class, "processResult", false, "PROCESS_RESULT");
        /**
         * A Boolean kept in an INTEGER column as 1 or 0; see bindValues and readEntity.
         */
        public final static Property IsRead = new Property(12, Boolean.class, "isRead", false, "IS_READ");
        /**
         * AlarmHelper selects pages by this column, and the rows stored with it NULL are the ones
         * it returns for a null community id.
         */
        public final static Property CommunityId = new Property(13, String.class, "communityId", false, "COMMUNITY_ID");
    };


    public AlarmDao(DaoConfig config) {
        super(config);
    }
    
    public AlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true an existing table is left as it is, so the call can safely run
        // more than once.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals. ID is TEXT and NOT NULL, so
        // every alarm needs an id before it is written.
        db.execSQL("CREATE TABLE " + constraint + "\"alarm\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"ALARM_TIME\" INTEGER," + // 1: alarmTime
                "\"ALARM_TYPE_ID\" INTEGER," + // 2: alarmTypeId
                "\"ALARM_TYPE\" TEXT," + // 3: alarmType
                "\"DEVICE_TYPE\" TEXT," + // 4: deviceType
                "\"ALARM_AREA\" TEXT," + // 5: alarmArea
                "\"ALARM_POSITION\" TEXT," + // 6: alarmPosition
                "\"THUMB_URL\" TEXT," + // 7: thumbUrl
                "\"PROCESSOR\" TEXT," + // 8: processor
                "\"PROCESS_STATUS\" TEXT," + // 9: processStatus
                "\"PROCESS_TIME\" TEXT," + // 10: processTime
                "\"PROCESS_RESULT\" TEXT," + // 11: processResult
                "\"IS_READ\" INTEGER," + // 12: isRead
                "\"COMMUNITY_ID\" TEXT);"); // 13: communityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"alarm\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Alarm entity) {
        // The statement is reused for many rows, so old bindings are cleared first. A field left
        // unbound below is then written as NULL instead of the previous row's value.
        stmt.clearBindings();
        // Bind indexes are the ordinal plus one, because SQLiteStatement counts from 1. A null id
        // is not checked here and makes bindString throw IllegalArgumentException.
        stmt.bindString(1, entity.getId());
 
        Long alarmTime = entity.getAlarmTime();
        // Each nullable field is bound only when present, which leaves its column NULL otherwise.
        if (alarmTime != null) {
            stmt.bindLong(2, alarmTime);
        }
 
        Integer alarmTypeId = entity.getAlarmTypeId();
        if (alarmTypeId != null) {
            stmt.bindLong(3, alarmTypeId);
        }
 
        String alarmType = entity.getAlarmType();
        if (alarmType != null) {
            stmt.bindString(4, alarmType);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(5, deviceType);
        }
 
        String alarmArea = entity.getAlarmArea();
        if (alarmArea != null) {
            stmt.bindString(6, alarmArea);
        }
 
        String alarmPosition = entity.getAlarmPosition();
        if (alarmPosition != null) {
            stmt.bindString(7, alarmPosition);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(8, thumbUrl);
        }
 
        String processor = entity.getProcessor();
        if (processor != null) {
            stmt.bindString(9, processor);
        }
 
        String processStatus = entity.getProcessStatus();
        if (processStatus != null) {
            stmt.bindString(10, processStatus);
        }
 
        String processTime = entity.getProcessTime();
        if (processTime != null) {
            stmt.bindString(11, processTime);
        }
 
        String processResult = entity.getProcessResult();
        if (processResult != null) {
            stmt.bindString(12, processResult);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // true is stored as 1 and false as 0, the values readEntity turns back into a Boolean.
            stmt.bindLong(13, isRead ? 1L: 0L);
        }
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            // Example: communityId has ordinal 13, so it binds at index 14 and is read back at
            // offset + 13.
            stmt.bindString(14, communityId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first selected column; offset lets greenDAO read an Alarm from inside a
        // wider row.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Alarm readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the ordinal order, and each column read as SQL NULL
        // becomes null rather than 0 or false.
        Alarm entity = new Alarm( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // alarmTime
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // alarmTypeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alarmType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // alarmArea
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // alarmPosition
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // thumbUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // processor
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // processStatus
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // processTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // processResult
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isRead
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // communityId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Alarm entity, int offset) {
        // Refills an existing entity from the cursor, using the same column order and null
        // handling as the constructor path above.
        entity.setId(cursor.getString(offset + 0));
        entity.setAlarmTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAlarmTypeId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAlarmType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlarmArea(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlarmPosition(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setThumbUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProcessor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProcessStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProcessTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProcessResult(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any non-zero stored value reads back as true.
        entity.setIsRead(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setCommunityId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Alarm entity, long rowId) {
        // A text primary key is not the rowid SQLite assigns, so rowId is ignored.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Alarm entity) {
        // A null entity yields a null key instead of throwing an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
