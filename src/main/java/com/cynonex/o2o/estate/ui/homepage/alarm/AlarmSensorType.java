/*
 * Translates an integer sensor type code into the resource ids for its alarm icon and its title
 * color. Both lookups are static, keep no state and switch on the same codes 1 to 5, so a new
 * sensor type has to be added to both switches.
 */
package com.cynonex.o2o.estate.ui.homepage.alarm;

import com.tonell.cqhodc.wuye.R;

public class AlarmSensorType {

	public AlarmSensorType() {
		super();
	}

	public static int getSensorIcon(int sensorType) {
		// The initial value and the default branch agree, so a code such as 0 or 9 yields
		// bg_alarm_unknown.
		int iconResId = R.drawable.bg_alarm_unknown;
		switch (sensorType) {
		case 1:// 红外
			iconResId = R.drawable.bg_alarm_infrared;
			break;
		case 2:// 门磁
			iconResId = R.drawable.bg_alarm_doormagnetic;
			break;
		case 3:// 烟雾
			iconResId = R.drawable.bg_alarm_smoke;
			break;
		case 4:// 燃气
			iconResId = R.drawable.bg_alarm_gas;
			break;
		case 5:// 紧急按钮
			iconResId = R.drawable.bg_alarm_emergency;
			break;
		default:
			iconResId = R.drawable.bg_alarm_unknown;
		}
		return iconResId;
	}

	public static int getSensorTitleColor(int sensorType) {
		int colorResId = R.color.text_alarm_title_unkonwn;
		switch (sensorType) {
		case 1:// 红外
			colorResId = R.color.text_alarm_title_infrared;
			break;
		case 2:// 门磁
			colorResId = R.color.text_alarm_title_doormagnetic;
			break;
		case 3:// 烟雾
			colorResId = R.color.text_alarm_title_smoke;
			break;
		case 4:// 燃气
			colorResId = R.color.text_alarm_title_gas;
			break;
		case 5:// 紧急按钮
			colorResId = R.color.text_alarm_title_emergency;
			break;
		default:
			colorResId = R.color.text_alarm_title_unkonwn;
		}
		return colorResId;
	}
}
