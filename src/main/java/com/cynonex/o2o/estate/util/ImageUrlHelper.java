/*
 * Turns an image URL into its thumbnail form by appending smallSuffix. Null or empty input yields
 * an empty string rather than a bare suffix.
 */
package com.cynonex.o2o.estate.util;

import android.text.TextUtils;

public class ImageUrlHelper {

    private static String smallSuffix = "?imageView2/2/w/256/h/256/q/66";
    private static String largeSuffix = "?imageView2/2/w/512/h/512/q/75";

    public static String appendThumbnailParams(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl).append(smallSuffix);

        return sb.toString();
    }

}
