/*
 * Builds a thumbnail URL by appending a fixed query suffix to a source URL.
 */
package com.cynonex.o2o.estate.utils;

import android.text.TextUtils;

public class QiniuUtil {
    private static String thumbnailSuffix = "?imageView2/2/w/256/h/256/q/66";
    private static String largeSuffix = "?imageView2/2/w/512/h/512/q/75";

    public static String thumbnailUrl(String url) {
        // Null or empty input returns "" rather than a bare suffix.
        return TextUtils.isEmpty(url) ? "" : url + thumbnailSuffix;
    }

}
