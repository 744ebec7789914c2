/*
 * Mutable holder for one choice: a type fixed at construction, plus a name, value and checked flag
 * set afterwards. Name and value start null and checked starts false.
 */
package com.cynonex.o2o.estate.ui.base;

public class SelectableItem {

    private int type;
    private String name;
    private String value;
    private boolean checked;

    public SelectableItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }
}
