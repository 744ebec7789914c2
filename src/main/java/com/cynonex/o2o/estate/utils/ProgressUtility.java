/*
 * Keeps at most one progress dialog on screen through a static field shared by all callers. show
 * closes any current dialog, records the caller's id, and opens either an empty dialog or one with
 * text. dismiss(id) closes the dialog only if that id made the latest show call, so a caller
 * cannot close a dialog that a later call opened.
 */
package com.cynonex.o2o.estate.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cynonex.o2o.estate.ui.dialog.MessageProgressDialog;
import com.cynonex.o2o.estate.ui.dialog.EmptyProgressDialog;
import com.tonell.cqhodc.wuye.R;

public class ProgressUtility {
    static private Dialog dialog = null;

    /**
     * Holds the id of the latest show call, which dismiss(int) compares against.
     */
    public static int progressId = 0;

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                // Exceptions thrown while dismissing are swallowed.
                dialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    public static void dismiss(int id) {
        if (progressId == id && dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    public static void show(Context context, int id) {
        // Uses the general wait text and makes the dialog cancelable.
        show(context, id, context.getString(R.string.general_wait), true);
    }

    public static void show(Context context, int id, String msg, boolean cancelAble) {
        if (null == context) {
            // With no context, the current dialog and progressId stay untouched.
            return;
        }
        dismiss();
        progressId = id;
        try {
            // A null or empty msg gives EmptyProgressDialog; any other text gives
            // MessageProgressDialog.
            if (TextUtils.isEmpty(msg)) {
                dialog = new EmptyProgressDialog(context);
            } else {
                dialog = new MessageProgressDialog(context, msg);
            }
            dialog.setCancelable(false);
            if (!cancelAble) {
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consumes the first back-key event and returns true for it; repeated
                        // events return false and pass on.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            return true;
                        }

                        return false;
                    }
                });
            }
            dialog.setCancelable(cancelAble);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
