/*
 * Turns a byte count into a short, readable size string with a binary unit.
 */
package com.cynonex.o2o.estate.utils;

public class DisplayUtils {
    private static final String[] UNITS =
        new String[] { "B", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB" };

    /**
     * 将文件大小转化成带单位的字符串，保留两位小数
     * 
     * @param size
     *            单位：Byte
     */
    public static String formatSize(long size) {
        String res = "";
        int unitInd = 0;
        if (size == 0) {
            res = "0 " + UNITS[unitInd];
        } else {
            // 换合适的单位
            double tempSize = size;
            // Divides only while the value is strictly above 1024, so exactly 1024 bytes stays
            // "1024 B".
            while (tempSize > 1024 && (unitInd < UNITS.length)) {
                tempSize /= 1024d;
                unitInd++;
            }
            // 保留两位小数，向上取整
            tempSize = (int)(tempSize * 100 + 1);
            tempSize = tempSize / 100;

            if (unitInd <= 1) {
                // B,kB为单位保留整数
                res = (int)tempSize + " " + UNITS[unitInd];
            } else {
                res = tempSize + " " + UNITS[unitInd];
            }
        }
        return res;
    }
}
