/*
 * Joins lists into delimited strings and splits them back, with a comma as the default delimiter.
 */
package com.cynonex.o2o.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {
    public static String joinStrings(List<String> strings) {
        return joinStrings(strings, ",");
    }

    public static String joinStrings(List<String> strings, String delim) {
        // A null list gives null, an empty list an empty string, and null items appear as the text
        // null.
        if (strings == null) {
            return null;
        }

        StringBuilder joined = new StringBuilder();
        boolean first = true;
        for (String item : strings) {
            if (!first) {
                joined.append(delim);
            } else {
                first = false;
            }
            joined.append(item);
        }

        return joined.toString();
    }

    public static ArrayList<String> splitStrings(String strings){
        return splitStrings(strings, ",");
    }

    public static ArrayList<String> splitStrings(String strings, String delim){
        ArrayList<String> list = new ArrayList<String>();
        // Null or empty input gives null rather than an empty list; String.split treats delim as a
        // regular expression and drops trailing empty parts, so a,b, gives [a, b].
        if(TextUtils.isEmpty(strings)){
            return null;
        }
        for(String item : strings.split(delim)){
            list.add(item);
        }
        return list;
    }


    public static boolean isBlank(String str) {
        return str == null ? true : str.trim().isEmpty();
    }
}
