/*
 * Plain data holder for one row of the "account" table. AccountDao fills it through the
 * twelve-argument constructor or the setters when reading a cursor, and reads it back through the
 * getters when binding an insert or update. Because the id is a primitive long, an Account that
 * was never loaded defaults to id 0 rather than null.
 */
package com.cynonex.o2o.db.estate;

/**
 * Account table entity.
 */
public class Account {
    /**
     * Mirrors the INTEGER PRIMARY KEY column, so AccountDao.updateKeyAfterInsert overwrites it
     * with the SQLite row id after an insert.
     */
    private long id;
    /**
     * Must be non-null before saving, because AccountDao binds it with bindString without a null
     * check and the column is NOT NULL.
     */
    private String name;
    private String addr;
    private String idcard;
    /**
     * Same rule as name: required and not null-checked when bound.
     */
    private String phonenum;
    /**
     * Boxed so that a missing value stays null instead of becoming 0. AccountDao writes nothing
     * for it when it is null and reads SQL NULL back as null.
     */
    private Integer sex;
    private Integer permission;
    /**
     * Third required field, together with name and phonenum, for any saved Account.
     */
    private String token;
    private String avatar;
    private String apartmentInfo;
    private String waveInfo;
    private String serverInfo;

    public Account() {
    }

    /**
     * Sets only the key, leaving name, phonenum and token null, so these must be set before the
     * object is inserted.
     */
    public Account(long id) {
        this.id = id;
    }

    /**
     * The parameter order matches the column order 0 to 11 that AccountDao.readEntity reads from
     * the cursor.
     */
    public Account(long id, String name, String addr, String idcard, String phonenum, Integer sex, Integer permission, String token, String avatar, String apartmentInfo, String waveInfo, String serverInfo) {
        this.id = id;
        this.name = name;
        this.addr = addr;
        this.idcard = idcard;
        this.phonenum = phonenum;
        this.sex = sex;
        this.permission = permission;
        this.token = token;
        this.avatar = avatar;
        this.apartmentInfo = apartmentInfo;
        this.waveInfo = waveInfo;
        this.serverInfo = serverInfo;
    }

    public String getAddr() {
        return addr;
    }

    public String getApartmentInfo() {
        return apartmentInfo;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getId() {
        return id;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getName() {
        return name;
    }

    public Integer getPermission() {
        return permission;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public String getServerInfo() {
        return serverInfo;
    }

    public Integer getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getWaveInfo() {
        return waveInfo;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setApartmentInfo(String apartmentInfo) {
        this.apartmentInfo = apartmentInfo;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public void setServerInfo(String serverInfo) {
        this.serverInfo = serverInfo;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWaveInfo(String waveInfo) {
        this.waveInfo = waveInfo;
    }

}
