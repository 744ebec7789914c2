/*
 * Plain data holder for a local menu entry. It has an id fixed at construction, plus a title,
 * description and checked state that can change later.
 */
package com.cynonex.o2o.estate.ui.base;

/**
 * 本地菜单实体类
 */
public class MenuItem {

    /**
     * There is no setter, so the id cannot change after construction.
     */
    private int id;
    private String title;
    private String description;
    private boolean checked;

    public MenuItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public boolean isChecked() {
        return checked;
    }
}
