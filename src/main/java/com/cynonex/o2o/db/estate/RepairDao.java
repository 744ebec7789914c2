/*
 * Maps Repair objects to the SQLite table "repair" for greenDAO, keyed by the text id. The static
 * createTable and dropTable build and remove the table. bindValues writes an entity's 21 fields as
 * statement parameters, binding only those that are not null. The two readEntity methods read the
 * same 21 columns back from a cursor, either into a new Repair or into an existing one. Because
 * the key is text, inserts keep the caller's id and ignore SQLite's rowid.
 */
package com.cynonex.o2o.db.estate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "repair".
 */
public class RepairDao extends AbstractDao<Repair,String> {

    /**
     * Maps Repair to "repair", keyed by the order id text column. STATE is the order state
     * (0 untreated, 1 accepted, 2 finished); times are epoch milliseconds.
     */
    public static final String TABLENAME = "repair";

    /**
     * Properties of entity Repair.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * Ordinals 0 to 20 are the column positions: bindValues binds ordinal plus 1, because
         * statement indexes start at 1, so Id binds at 1 and IsRead at 21, and readEntity reads
         * offset plus ordinal.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Serial = new Property(1, String.class, "serial", false, "SERIAL");
        public final static Property Addr = new Property(2, String.class, "addr", false, "ADDR");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property SubmitTime = new Property(4, Long.class, "submitTime", false, "SUBMIT_TIME");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property TypeName = new Property(6, String.class, "typeName", false, "TYPE_NAME");
        public final static Property TypeDetail = new Property(7, String.class, "typeDetail", false, "TYPE_DETAIL");
        public final static Property Pics = new Property(8, String.class, "pics", false, "PICS");
        /**
         * int.class, not Integer, because the STATE column is NOT NULL and the field is a
         * primitive.
         */
        public final static Property State = new Property(9, int.class, "state", false, "STATE");
        public final static Property CommunityId = new Property(10, String.class, "communityId", false, "COMMUNITY_ID");
        public final static Property WorkmanName = new Property(11, String.class, "workmanName", false, "WORKMAN_NAME");
        public final static Property WorkmanPhone = new Property(12, String.class, "workmanPhone", false, "WORKMAN_PHONE");
        public final static Property DealDetail = new Property(13, String.class, "dealDetail", false, "DEAL_DETAIL");
        public final static Property DoneTime = new Property(14, Long.class, "doneTime", false, "DONE_TIME");
        public final static Property DonePics = new Property(15, String.class, "donePics", false, "DONE_PICS");
        public final static Property AcceptTime = new Property(16, Long.class, "acceptTime", false, "ACCEPT_TIME");
        public final static Property Star = new Property(17, Integer.class, "star", false, "STAR");
        public final static Property Comment = new Property(18, String.class, "comment", false, "COMMENT");
        public final static Property CommentPics = new Property(19, String.class, "commentPics", false, "COMMENT_PICS");
        /**
         * Boolean, not boolean, so the IS_READ column may hold NULL next to 1 and 0.
         */
        public final static Property IsRead = new Property(20, Boolean.class, "isRead", false, "IS_READ");
    };


    /**
     * Builds a DAO with no session; only the two-argument form is tied to a DaoSession.
     */
    public RepairDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession with its cloned config, so this DAO shares that session's identity scope.
     */
    public RepairDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "repair" and
        // leaves an existing table alone; with false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT PRIMARY KEY does not replace SQLite's hidden rowid, so the rowid stays a separate
        // number that this DAO never uses as the key; only ID and STATE are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"repair\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"SERIAL\" TEXT," + // 1: serial
                "\"ADDR\" TEXT," + // 2: addr
                "\"PHONE\" TEXT," + // 3: phone
                "\"SUBMIT_TIME\" INTEGER," + // 4: submitTime
                "\"TYPE\" INTEGER," + // 5: type
                "\"TYPE_NAME\" TEXT," + // 6: typeName
                "\"TYPE_DETAIL\" TEXT," + // 7: typeDetail
                "\"PICS\" TEXT," + // 8: pics
                "\"STATE\" INTEGER NOT NULL ," + // 9: state
                "\"COMMUNITY_ID\" TEXT," + // 10: communityId
                "\"WORKMAN_NAME\" TEXT," + // 11: workmanName
                "\"WORKMAN_PHONE\" TEXT," + // 12: workmanPhone
                "\"DEAL_DETAIL\" TEXT," + // 13: dealDetail
                "\"DONE_TIME\" INTEGER," + // 14: doneTime
                "\"DONE_PICS\" TEXT," + // 15: donePics
                "\"ACCEPT_TIME\" INTEGER," + // 16: acceptTime
                "\"STAR\" INTEGER," + // 17: star
                "\"COMMENT\" TEXT," + // 18: comment
                "\"COMMENT_PICS\" TEXT," + // 19: commentPics
                "\"IS_READ\" INTEGER);"); // 20: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; with true it is a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"repair\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Repair entity) {
        // The base class reuses statements, and null fields below are skipped rather than bound,
        // so without this reset a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
        // The id is bound with no null check; Android's bindString throws IllegalArgumentException
        // on null, so an insert or update of a Repair with no id fails here.
        stmt.bindString(1, entity.getId());
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(2, serial);
        }
 
        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(3, addr);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        Long submitTime = entity.getSubmitTime();
        if (submitTime != null) {
            // Auto-unboxing is safe here because the null check has passed; the value goes to the
            // INTEGER SUBMIT_TIME column unchanged.
            stmt.bindLong(5, submitTime);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // The Integer widens to long for bindLong, and SQLite stores it in the INTEGER TYPE
            // column; for example type 3 binds as 3L.
            stmt.bindLong(6, type);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(7, typeName);
        }
 
        String typeDetail = entity.getTypeDetail();
        if (typeDetail != null) {
            stmt.bindString(8, typeDetail);
        }
 
        String pics = entity.getPics();
        if (pics != null) {
            stmt.bindString(9, pics);
        }
        // Always bound, even at its default 0, which satisfies the NOT NULL STATE column.
        stmt.bindLong(10, entity.getState());
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(11, communityId);
        }
 
        String workmanName = entity.getWorkmanName();
        if (workmanName != null) {
            stmt.bindString(12, workmanName);
        }
 
        String workmanPhone = entity.getWorkmanPhone();
        if (workmanPhone != null) {
            stmt.bindString(13, workmanPhone);
        }
 
        String dealDetail = entity.getDealDetail();
        if (dealDetail != null) {
            stmt.bindString(14, dealDetail);
        }
 
        Long doneTime = entity.getDoneTime();
        if (doneTime != null) {
            stmt.bindLong(15, doneTime);
        }
 
        String donePics = entity.getDonePics();
        if (donePics != null) {
            stmt.bindString(16, donePics);
        }
 
        Long acceptTime = entity.getAcceptTime();
        if (acceptTime != null) {
            stmt.bindLong(17, acceptTime);
        }
 
        Integer star = entity.getStar();
        if (star != null) {
            // A null star leaves the column NULL through the reset above; a value such as 4 binds
            // as 4L.
            stmt.bindLong(18, star);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(19, comment);
        }
 
        String commentPics = entity.getCommentPics();
        if (commentPics != null) {
            stmt.bindString(20, commentPics);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // Example: true binds 1 and false binds 0; null is skipped, so the column stays NULL
            // and the three states survive a round trip.
            stmt.bindLong(21, isRead ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, 0 for a plain query; the text id
        // is read with no null check since the column is NOT NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Repair readEntity(Cursor cursor, int offset) {
        // Every nullable column is checked with isNull first, so a NULL becomes null instead of 0
        // or an empty value; only id and state are read directly.
        Repair entity = new Repair( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serial
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // addr
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // submitTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // typeName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // typeDetail
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pics
            cursor.getInt(offset + 9), // state
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // communityId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // workmanName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // workmanPhone
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // dealDetail
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // doneTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // donePics
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // acceptTime
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // star
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // comment
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // commentPics
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0 // isRead
        );
        // Example with offset 0: a row whose IS_READ is NULL gives isRead null, and one holding 1
        // gives true.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Repair entity, int offset) {
        // Refills an existing Repair in place with the same column mapping as the two-argument
        // readEntity, overwriting every field, including ones now NULL.
        entity.setId(cursor.getString(offset + 0));
        entity.setSerial(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubmitTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTypeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTypeDetail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPics(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // No isNull check because STATE is NOT NULL; with offset 0 it comes from column 9.
        entity.setState(cursor.getInt(offset + 9));
        entity.setCommunityId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWorkmanName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWorkmanPhone(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDealDetail(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDoneTime(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setDonePics(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAcceptTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setStar(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setComment(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCommentPics(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // Any nonzero stored value reads as true; NULL stays null rather than turning into false.
        entity.setIsRead(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Repair entity, long rowId) {
        // A text primary key is not the rowid SQLite assigns, so rowId is ignored.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Repair entity) {
        // A null entity yields a null key instead of throwing; an entity with a null id also
        // yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports true, so the base class may refill existing Repair objects through the
        // three-argument readEntity and the setters.
        return true;
    }
    
}
