/*
 * Maps Community objects to and from the SQLite "community" table for greenDAO's AbstractDao. The
 * key is the String code rather than a row id, so inserting never changes the entity's key. As in
 * AccountDao, the Properties ordinal n is bind slot n+1 and cursor column offset+n. Booleans
 * travel as 1 or 0 integers, and Float coordinates travel as SQL REAL.
 */
package com.cynonex.o2o.db.estate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "community".
 */
public class CommunityDao extends AbstractDao<Community,String> {

    public static final String TABLENAME = "community";

    /**
     * Properties of entity Community.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * Ordinal 0 with the primary-key flag set: bound at slot 1 and read at offset+0.
         */
        public final static Property Code = new Property(0, String.class, "code", true, "CODE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Visit = new Property(2, boolean.class, "visit", false, "VISIT");
        public final static Property Cityid = new Property(3, long.class, "cityid", false, "CITYID");
        public final static Property LastVisit = new Property(4, boolean.class, "lastVisit", false, "LAST_VISIT");
        public final static Property Lat = new Property(5, Float.class, "lat", false, "LAT");
        public final static Property Lon = new Property(6, Float.class, "lon", false, "LON");
        public final static Property SdkCommunitiesId = new Property(7, Integer.class, "sdkCommunitiesId", false, "SDK_COMMUNITIES_ID");
        public final static Property Vid = new Property(8, long.class, "vid", false, "VID");
        /**
         * ID comes last and is not the key, even though its name suggests it is.
         */
        public final static Property Id = new Property(9, String.class, "id", false, "ID");
    };


    public CommunityDao(DaoConfig config) {
        super(config);
    }
    
    public CommunityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty constraint makes CREATE TABLE fail when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CODE is a TEXT primary key, so SQLite keeps a separate hidden row id that is never
        // copied into the entity. NAME, VISIT, CITYID, LAST_VISIT, VID and ID are required.
        db.execSQL("CREATE TABLE " + constraint + "\"community\" (" + //
                "\"CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: code
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"VISIT\" INTEGER NOT NULL ," + // 2: visit
                "\"CITYID\" INTEGER NOT NULL ," + // 3: cityid
                "\"LAST_VISIT\" INTEGER NOT NULL ," + // 4: lastVisit
                "\"LAT\" REAL," + // 5: lat
                "\"LON\" REAL," + // 6: lon
                "\"SDK_COMMUNITIES_ID\" INTEGER," + // 7: sdkCommunitiesId
                "\"VID\" INTEGER NOT NULL ," + // 8: vid
                "\"ID\" TEXT NOT NULL );"); // 9: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The table name is quoted in the same way as in createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"community\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Community entity) {
        // Cleared so that a null lat, lon or sdkCommunitiesId skipped below is stored as NULL and
        // not as the previous row's value.
        stmt.clearBindings();

        // code, name and id are bound with bindString without a null check, and bindString throws
        // on null, so each must be set.
        stmt.bindString(1, entity.getCode());
        stmt.bindString(2, entity.getName());
        // true becomes 1L and false becomes 0L; readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(3, entity.getVisit() ? 1L: 0L);
        stmt.bindLong(4, entity.getCityid());
        stmt.bindLong(5, entity.getLastVisit() ? 1L: 0L);
 
        Float lat = entity.getLat();
        if (lat != null) {
            // Widening the Float to double is exact, so reading it back with getFloat gives the
            // same value. For example, 31.25f is stored as 31.25 and returns as 31.25f.
            stmt.bindDouble(6, lat);
        }
 
        Float lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(7, lon);
        }
 
        Integer sdkCommunitiesId = entity.getSdkCommunitiesId();
        if (sdkCommunitiesId != null) {
            stmt.bindLong(8, sdkCommunitiesId);
        }
        stmt.bindLong(9, entity.getVid());
        stmt.bindString(10, entity.getId());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the TEXT key from the entity's first column.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Community readEntity(Cursor cursor, int offset) {
        // The boolean columns are read with getShort and compared to 0, which is the reverse of
        // the 1L or 0L written in bindValues. The nullable REAL and INTEGER columns are checked
        // with isNull first, because getFloat or getInt on NULL would return 0 and lose the null.
        Community entity = new Community( //
            cursor.getString(offset + 0), // code
            cursor.getString(offset + 1), // name
            cursor.getShort(offset + 2) != 0, // visit
            cursor.getLong(offset + 3), // cityid
            cursor.getShort(offset + 4) != 0, // lastVisit
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // lat
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // lon
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sdkCommunitiesId
            cursor.getLong(offset + 8), // vid
            cursor.getString(offset + 9) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Community entity, int offset) {
        // Overwrites every field of the given instance in column order so that a cached object can
        // be refreshed in place.
        entity.setCode(cursor.getString(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setVisit(cursor.getShort(offset + 2) != 0);
        entity.setCityid(cursor.getLong(offset + 3));
        entity.setLastVisit(cursor.getShort(offset + 4) != 0);
        entity.setLat(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setLon(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setSdkCommunitiesId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setVid(cursor.getLong(offset + 8));
        entity.setId(cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Community entity, long rowId) {
        // rowId is ignored because the key is the caller-supplied code, not SQLite's hidden row
        // id.
        return entity.getCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Community entity) {
        // Returns null for a null entity; otherwise returns code, which may itself be null on a
        // Community that was never filled.
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows update and in-place refresh of existing rows.
        return true;
    }
    
}
