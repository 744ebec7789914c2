/*
 * Maps Account objects to and from the SQLite "account" table for greenDAO's AbstractDao, which
 * owns the prepared statements and the identity scope. Properties gives each column an ordinal,
 * and that ordinal is used everywhere. bindValues writes field n to statement slot n+1 because
 * binding starts at 1. The readEntity methods read column offset+n, where offset is the first
 * column of this entity in the cursor. The long id doubles as the SQLite row id and is copied back
 * into the entity after insert.
 */
package com.cynonex.o2o.db.estate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "account".
 */
public class AccountDao extends AbstractDao<Account,Long> {

    public static final String TABLENAME = "account";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * The first constructor argument is the column ordinal, and it must match both the cursor
         * offsets and the bind slots below. For example, Addr has ordinal 2, is bound at slot 3
         * and is read at offset+2. The boolean true marks ID as the primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Addr = new Property(2, String.class, "addr", false, "ADDR");
        public final static Property Idcard = new Property(3, String.class, "idcard", false, "IDCARD");
        public final static Property Phonenum = new Property(4, String.class, "phonenum", false, "PHONENUM");
        public final static Property Sex = new Property(5, Integer.class, "sex", false, "SEX");
        public final static Property Permission = new Property(6, Integer.class, "permission", false, "PERMISSION");
        public final static Property Token = new Property(7, String.class, "token", false, "TOKEN");
        public final static Property Avatar = new Property(8, String.class, "avatar", false, "AVATAR");
        public final static Property ApartmentInfo = new Property(9, String.class, "apartmentInfo", false, "APARTMENT_INFO");
        public final static Property WaveInfo = new Property(10, String.class, "waveInfo", false, "WAVE_INFO");
        public final static Property ServerInfo = new Property(11, String.class, "serverInfo", false, "SERVER_INFO");
    };


    /**
     * Builds a DAO with no session.
     */
    public AccountDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO owned by a DaoSession, which is the path DaoMaster.newSession takes.
     */
    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, repeating the call against an existing table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID, NAME, PHONENUM and TOKEN are NOT NULL; every other column accepts NULL. Because ID
        // is declared INTEGER PRIMARY KEY, SQLite uses it as the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"account\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"ADDR\" TEXT," + // 2: addr
                "\"IDCARD\" TEXT," + // 3: idcard
                "\"PHONENUM\" TEXT NOT NULL ," + // 4: phonenum
                "\"SEX\" INTEGER," + // 5: sex
                "\"PERMISSION\" INTEGER," + // 6: permission
                "\"TOKEN\" TEXT NOT NULL ," + // 7: token
                "\"AVATAR\" TEXT," + // 8: avatar
                "\"APARTMENT_INFO\" TEXT," + // 9: apartmentInfo
                "\"WAVE_INFO\" TEXT," + // 10: waveInfo
                "\"SERVER_INFO\" TEXT);"); // 11: serverInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"account\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Account entity) {
        // The statement is reused across entities, so the old bindings are cleared first. A
        // nullable field that is skipped below then binds NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        // The id is always bound, including the default 0 of an Account that has just been built.
        stmt.bindLong(1, entity.getId());
        // Null is not checked here: bindString with null throws IllegalArgumentException, so name
        // must be set.
        stmt.bindString(2, entity.getName());
 
        // Optional columns follow the same pattern: they are bound only when non-null, and the
        // cleared slot stands for NULL otherwise.
        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(3, addr);
        }
 
        String idcard = entity.getIdcard();
        if (idcard != null) {
            stmt.bindString(4, idcard);
        }
        stmt.bindString(5, entity.getPhonenum());
 
        Integer sex = entity.getSex();
        if (sex != null) {
            // The Integer is unboxed and widened to long, since SQLite has a single integer
            // binding.
            stmt.bindLong(6, sex);
        }
 
        Integer permission = entity.getPermission();
        if (permission != null) {
            stmt.bindLong(7, permission);
        }
        stmt.bindString(8, entity.getToken());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }
 
        String apartmentInfo = entity.getApartmentInfo();
        if (apartmentInfo != null) {
            stmt.bindString(10, apartmentInfo);
        }
 
        String waveInfo = entity.getWaveInfo();
        if (waveInfo != null) {
            stmt.bindString(11, waveInfo);
        }
 
        String serverInfo = entity.getServerInfo();
        if (serverInfo != null) {
            stmt.bindString(12, serverInfo);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives the key without building the entity. getLong never returns null, so the result is
        // a boxed primitive.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // Fills a new Account from cursor columns offset to offset+11. The nullable columns are
        // tested with isNull first, because getInt or getString on SQL NULL would return 0 or null
        // depending on type, and sex and permission would lose the difference between null and 0.
        Account entity = new Account( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // addr
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // idcard
            cursor.getString(offset + 4), // phonenum
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sex
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // permission
            cursor.getString(offset + 7), // token
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // avatar
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // apartmentInfo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // waveInfo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // serverInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // Overwrites every field of an existing instance in the same column order, which lets
        // AbstractDao refresh a cached object in place.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setAddr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIdcard(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhonenum(cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPermission(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setToken(cursor.getString(offset + 7));
        entity.setAvatar(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setApartmentInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWaveInfo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setServerInfo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Account entity, long rowId) {
        // Copies the SQLite row id into the entity so that later updates and deletes find the
        // right row. For example, inserting into an empty table returns rowId 1, and id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Account entity) {
        // A null entity has no key, so null is returned instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao.update and refresh-style readEntity work on existing rows.
        return true;
    }
    
}
