/*
 * Converts dp to pixels using the app's display density, and formats byte counts as text with a
 * unit from B upward.
 */
package com.cynonex.o2o.estate.util;

import com.cynonex.o2o.estate.MainApplication;

public class FileSizeUtils {
	private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB", "PB",
			"EB", "ZB", "YB" };

	public static int dpToPx(int dp) {
		return (int) (MainApplication.getInstance().getResources().getDisplayMetrics().density * dp + 0.5);
	}

	public static String formatFileSize(long fileS) {
		String fileSizeString = "";
		if (fileS == 0) {
			fileSizeString = "0" + " " + UNITS[0];
		} else {
			double value;
			int unitIndex = 0;
			value = fileS;
			// Divides only while the value is above 1024, so 1024 stays 1024 B. Example: 1536
			// becomes 1.5 with unitIndex 1, and B and KB amounts are printed truncated to a whole
			// number, so it reads 1 KB.
			while (value > 1024 && unitIndex < UNITS.length) {
				value = value / 1024;
				unitIndex++;
			}
			double WEIGHT = 0.5;
			// Rounds to two decimals. Example: 1.505 MB becomes (int)(150.5 + 0.5) / 100.0 = 1.51 MB,
			// and 2 MB stays 2.0 MB.
			value = (int) (value * 100 + WEIGHT) / 100.0;
			if (unitIndex <= 1) {
				fileSizeString = (int) value + " " + UNITS[unitIndex];
			}else {
				fileSizeString = value + " " + UNITS[unitIndex];
			}
			
		}
		return fileSizeString;
	}
}
