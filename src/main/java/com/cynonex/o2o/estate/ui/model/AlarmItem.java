/*
 * Pairs an AlarmBean with an int position; the position can be changed later, while the alarm set
 * at construction stays fixed.
 */
package com.cynonex.o2o.estate.ui.model;

import com.cynonex.o2o.event.estate.bean.AlarmBean;

public class AlarmItem {
    private AlarmBean alarm;
    private int position;

    public AlarmItem(AlarmBean alarm, int position){
        this.alarm = alarm;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public AlarmBean getAlarm() {
        return alarm;
    }
}
