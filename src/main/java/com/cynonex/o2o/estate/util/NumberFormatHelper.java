package com.cynonex.o2o.estate.util;

import java.text.DecimalFormat;

public class NumberFormatHelper {

    /**
     * 格式化float数字
     *
     * @param number  被格式化的数字
     * @param pattern 格式化样式
     * @return 格式化后的字符串
     */
    public static String format(float number, String pattern) {
        // Uses the default locale's symbols, so separators can differ between devices.
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return decimalFormat.format(number);
    }

}
