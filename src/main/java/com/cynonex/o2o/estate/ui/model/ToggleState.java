/*
 * On/off flag fixed at construction and read through isOn; it has no setter.
 */
package com.cynonex.o2o.estate.ui.model;

public class ToggleState {
    private boolean flag = false;

    public ToggleState(boolean flag){
        this.flag = flag;
    }

    public boolean isOn(){
        return flag;
    }
}
