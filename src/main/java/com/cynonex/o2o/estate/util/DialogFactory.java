/*
 * Static helpers that build the app's confirm, message and download-error dialogs. Each one hands
 * the context, the text and a caller-supplied tag straight to the dialog's constructor and returns
 * the dialog to the caller.
 */
package com.cynonex.o2o.estate.util;

import android.content.Context;

import com.cynonex.o2o.estate.ui.dialog.ConfirmDialog;
import com.cynonex.o2o.estate.ui.dialog.ConfirmWithTitleDialog;
import com.cynonex.o2o.estate.ui.dialog.DownErrorDialog;
import com.cynonex.o2o.estate.ui.dialog.ShowMsgDialog;
import com.cynonex.o2o.estate.ui.dialog.ShowMsgDialogWithTitle;

public class DialogFactory {
	/**
	 * A String argument binds to the String overload below, since Java chooses the most specific
	 * parameter type; other CharSequence text, such as styled text, lands here.
	 */
	public static ConfirmDialog createConfirmDialog(Context context,
			CharSequence msg, Object tag) {
		return new ConfirmDialog(context, msg, tag);
	}

	public static ConfirmDialog createConfirmDialog(Context context,
			String msg, Object tag) {
		return new ConfirmDialog(context, msg, tag);
	}

	public static ConfirmWithTitleDialog createConfirmDialogWithTitle(
			Context context, String title, String msg, Object tag) {
		return new ConfirmWithTitleDialog(context, title, msg, tag);
	}

	public static ShowMsgDialog createMsgDialog(Context context, String msg,
			Object tag) {
		return new ShowMsgDialog(context, msg, tag);
	}

	public static ShowMsgDialogWithTitle createMsgDialogWithTitle(
			Context context, String title, String msg, Object tag) {
		return new ShowMsgDialogWithTitle(context, title, msg, tag);
	}

	public static DownErrorDialog createDownErrorDialog(Context context, String str, Object tag) {
		return new DownErrorDialog(context, str, tag);
	}

}
