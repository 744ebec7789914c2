/*
 * Keeps one app-wide progress dialog and ties it to the id of the request that opened it.
 * showLoading closes any dialog already shown, records the new id and shows a fresh dialog.
 * dismissLoading(int) closes the dialog only while that id still matches, so an older request
 * finishing cannot close a newer request's dialog. dismissLoading() closes it whatever the id.
 */
package com.cynonex.o2o.estate.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cynonex.o2o.estate.ui.dialog.EmptyProgressDialog;
import com.cynonex.o2o.estate.ui.dialog.MessageProgressDialog;
import com.tonell.cqhodc.wuye.R;

public class LoadingDialogHelper {
    private static Dialog dialog = null;
    public static int currentRequestId = 0;

    /**
     * Failures while dismissing are swallowed, so callers need no handling.
     */
    public static void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    public static void dismissLoading(int requestId) {
        if (currentRequestId == requestId && dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    public static void showLoading(Context context, int requestId) {
        showLoading(context, requestId, context.getString(R.string.general_wait), true);
    }

    public static void showLoading(Context context, int requestId, String msg) {
        showLoading(context, requestId, msg, true);
    }

    public static void showLoading(Context context, int requestId, String msg, boolean canCancel) {
        // A null context does nothing and leaves the current dialog and id in place.
        if (context != null) {
            dismissLoading();
            currentRequestId = requestId;
            try {
                // An empty or null message selects the dialog without text.
                if (TextUtils.isEmpty(msg)) {
                    dialog = new EmptyProgressDialog(context);
                } else {
                    dialog = new MessageProgressDialog(context, msg);
                }
                dialog.setCancelable(false);
                // When not cancellable, the first Back press is consumed. The final cancelable
                // flag is set from canCancel just below.
                if (!canCancel) {
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK
                                    && event.getRepeatCount() == 0) {
                                return true;
                            }
                            return false;
                        }
                    });
                }
                dialog.setCancelable(canCancel);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
