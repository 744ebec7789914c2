/*
 * Sets a TextView to the first non-blank string among its candidates, or clears it when none
 * qualifies.
 */
package com.cynonex.o2o.estate.utils;

import android.widget.TextView;

import com.cynonex.o2o.common.StringUtils;

/**
 * 
 * @Description 将字符串填充到View中
 */
public class ViewFillUtil {

	public static void fillText(TextView view, String text) {
		fillFirstNonEmpty(view, text, "");
	}
	
	public static void fillFirstNonEmpty(TextView targetView, String... texts) {
		if (targetView != null) {
			// The view is cleared first, so a null array or all-blank candidates leave it empty. A
			// null view is ignored.
			targetView.setText("");
			if (texts != null) {
				for (String text : texts) {
					if (!StringUtils.isBlank(text)) {
						targetView.setText(text);
						return;
					}
				}
			}
		}
	}
}
