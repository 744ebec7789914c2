/*
 * Plain data holder for one row of the "community" table, filled and read by CommunityDao. The
 * String code is the primary key, and id is an ordinary required column. The visit flags and the
 * numeric ids cityid and vid are primitives, so they are never null and default to false or 0.
 * lat, lon and sdkCommunitiesId are boxed and may be null.
 */
package com.cynonex.o2o.db.estate;

/**
 * Community info table.
 */
public class Community {
    /**
     * Primary key of the table; CommunityDao.getKey returns it and it is never replaced after
     * insert.
     */
    private String code;
    private String name;
    /**
     * Stored as 1 or 0 in an INTEGER NOT NULL column.
     */
    private boolean visit;
    private long cityid;
    private boolean lastVisit;
    /**
     * Boxed so that an unknown position stays null; CommunityDao widens it to double when binding.
     */
    private Float lat;
    private Float lon;
    private Integer sdkCommunitiesId;
    private long vid;
    /**
     * Not the key, but still NOT NULL in the table, and CommunityDao binds it without a null
     * check, so it must be set before saving.
     */
    private String id;

    public Community() {
    }

    /**
     * Leaves name and id null, and both must be filled before the object is inserted.
     */
    public Community(String code) {
        this.code = code;
    }

    /**
     * The parameter order matches cursor columns 0 to 9 in CommunityDao.readEntity.
     */
    public Community(String code, String name, boolean visit, long cityid, boolean lastVisit, Float lat, Float lon, Integer sdkCommunitiesId, long vid, String id) {
        this.code = code;
        this.name = name;
        this.visit = visit;
        this.cityid = cityid;
        this.lastVisit = lastVisit;
        this.lat = lat;
        this.lon = lon;
        this.sdkCommunitiesId = sdkCommunitiesId;
        this.vid = vid;
        this.id = id;
    }

    public long getCityid() {
        return cityid;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public boolean getLastVisit() {
        return lastVisit;
    }

    public Float getLat() {
        return lat;
    }

    public Float getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public Integer getSdkCommunitiesId() {
        return sdkCommunitiesId;
    }

    public long getVid() {
        return vid;
    }

    public boolean getVisit() {
        return visit;
    }

    public void setCityid(long cityid) {
        this.cityid = cityid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastVisit(boolean lastVisit) {
        this.lastVisit = lastVisit;
    }

    public void setLat(Float lat) {
        this.lat = lat;
    }

    public void setLon(Float lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSdkCommunitiesId(Integer sdkCommunitiesId) {
        this.sdkCommunitiesId = sdkCommunitiesId;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public void setVisit(boolean visit) {
        this.visit = visit;
    }

}
