package com.cynonex.o2o.db.estate;

/**
 * Received push table entity.
 */
public class Push {
    /**
     * One received push payload, kept as its raw JSON. The id stays null until the row is
     * inserted; the insert then sets it to the new rowid.
     */
    private Long id;
    private String json;

    public Push() {
    }

    public Push(Long id) {
        this.id = id;
    }

    public Push(Long id, String json) {
        this.id = id;
        this.json = json;
    }

    public Long getId() {
        return id;
    }

    public String getJson() {
        return json;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJson(String json) {
        this.json = json;
    }

}
