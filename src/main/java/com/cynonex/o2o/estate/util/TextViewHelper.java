/*
 * Sets a TextView to the first non-blank string in the list, or to an empty string when all are
 * blank or the list is null. A null TextView is ignored.
 */
package com.cynonex.o2o.estate.util;

import android.widget.TextView;

import com.cynonex.o2o.common.StringUtils;

public class TextViewHelper {
    public static void setText(TextView textView, String content) {
        setFirstNonEmptyText(textView, content, "");
    }

    public static void setFirstNonEmptyText(TextView textView, String... contents) {
        if (textView == null) {
            return;
        }

        textView.setText("");
        if (contents != null) {
            for (String text : contents) {
                if (StringUtils.isBlank(text)) {
                    continue;
                }

                textView.setText(text);
                break;
            }
        }
    }
}
