/*
 * Creates the app's confirm, message and download-error dialogs through one static method per
 * dialog type. Each method forwards its arguments unchanged to that dialog's constructor and
 * returns the new instance. None of them calls show(), so the caller decides when the dialog is
 * displayed.
 */
package com.cynonex.o2o.estate.utils;

import android.content.Context;

import com.cynonex.o2o.estate.ui.dialog.ConfirmDialog;
import com.cynonex.o2o.estate.ui.dialog.ConfirmWithTitleDialog;
import com.cynonex.o2o.estate.ui.dialog.DownErrorDialog;
import com.cynonex.o2o.estate.ui.dialog.ShowMsgDialog;
import com.cynonex.o2o.estate.ui.dialog.ShowMsgDialogWithTitle;

public class DialogUtil {

	public static ConfirmDialog createConfirmDialog(Context context, String msg,
			Object tag) {
		return new ConfirmDialog(context, msg, tag);
	}
	
	public static ConfirmWithTitleDialog createConfirmWithTitleDialog(Context context, String title,
			String msg, Object tag) {
		return new ConfirmWithTitleDialog(context, title, msg, tag);
	}
	
	public static ShowMsgDialog createShowMsgDialog(Context context, String msg, Object tag) {
		return new ShowMsgDialog(context, msg, tag);
	}
	
	public static ShowMsgDialogWithTitle createShowMsgDialogWithTitle(Context context, String title,
			String msg, Object tag) {
		return new ShowMsgDialogWithTitle(context, title, msg, tag);
	}

    public static DownErrorDialog createDownErrorDialog(Context context, String title,
			Object tag) {
		return new DownErrorDialog(context, title, tag);
	}


}
