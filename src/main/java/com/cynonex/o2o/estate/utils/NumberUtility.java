/*
 * Formats a float with a DecimalFormat built from the caller's pattern, creating a new formatter
 * on each call.
 */
package com.cynonex.o2o.estate.utils;

import java.text.DecimalFormat;

public class NumberUtility {

	public static String formatNumber(float number, String pattern) {
		DecimalFormat df = new DecimalFormat(pattern);
		String result = df.format(number);
		return result;
	}
}
