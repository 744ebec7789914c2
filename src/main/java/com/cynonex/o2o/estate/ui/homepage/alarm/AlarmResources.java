/*
 * Maps an alarm type id to the drawable and text color used for that type. Both methods cover ids
 * 1 to 5 and fall back to an "unknown" resource for any other id, including 0 and negatives, so
 * callers always get a usable resource id.
 */
package com.cynonex.o2o.estate.ui.homepage.alarm;

import com.tonell.cqhodc.wuye.R;

public class AlarmResources {
    /**
     * Returns the row icon background; for example id 3 yields the smoke drawable and id 9 the
     * unknown one.
     */
    public static int getAlarmIconRes(int type) {
        int res;
        switch (type) {
            case 1:
                res = R.drawable.bg_alarm_infrared;
                break;
            case 2:
                res = R.drawable.bg_alarm_doormagnetic;
                break;
            case 3:
                res = R.drawable.bg_alarm_smoke;
                break;
            case 4:
                res = R.drawable.bg_alarm_gas;
                break;
            case 5:
                res = R.drawable.bg_alarm_emergency;
                break;
            default:
                res = R.drawable.bg_alarm_unknown;
                break;
        }

        return res;
    }

    /**
     * Returns a color resource id, not a color value; callers resolve it through
     * Resources.getColor.
     */
    public static int getAlarmColorRes(int type) {
        int res;

        switch (type) {
            case 1:
                res = R.color.text_alarm_title_infrared;
                break;
            case 2:
                res = R.color.text_alarm_title_doormagnetic;
                break;
            case 3:
                res = R.color.text_alarm_title_smoke;
                break;
            case 4:
                res = R.color.text_alarm_title_gas;
                break;
            case 5:
                res = R.color.text_alarm_title_emergency;
                break;
            default:
                res = R.color.text_alarm_title_unkonwn;
                break;
        }

        return res;
    }
}
