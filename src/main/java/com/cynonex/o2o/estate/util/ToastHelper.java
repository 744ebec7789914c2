/*
 * Shows short toasts with the toast_custom layout through one static Toast that is created on
 * first use and then reused, with a freshly inflated view each time. Messages are either string
 * resource ids or strings. The IfForeground variants first call isAppInBackground, which looks for
 * the app's own process among the running processes.
 */
package com.cynonex.o2o.estate.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

import java.util.List;

public class ToastHelper {
    private static Toast toast;

    public static void showToast(Context context, int messageId) {
        showToastInternal(context, messageId);
    }

    /**
     * Accepts only String or Integer content, and any other type returns before the Toast is
     * touched. The Toast is created with whichever context the first call passes.
     */
    private static void showToastInternal(Context context, Object toastContent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View toastView = inflater.inflate(R.layout.toast_custom, null);
        if (toastView != null) {
            TextView messageTextView = ButterKnife.findById(toastView, R.id.messageTextView);
            if (toastContent instanceof String) {
                String content = (String) toastContent;
                messageTextView.setText(content);
            } else if (toastContent instanceof Integer) {
                int messageId = (Integer) toastContent;
                messageTextView.setText(messageId);
            } else {
                return;
            }

            if (toast == null) {
                toast = new Toast(context);
            }
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastView);
            toast.show();
        }
    }

    public static void showToast(Context context, String message) {
        showToastInternal(context, message);
    }

    /**
     * These variants show the message only while the app is in the foreground.
     */
    public static void showToastIfForeground(Context context, int messageId) {
        if (!isAppInBackground(context)) {
            showToastInternal(context, messageId);
        }
    }

    public static void showToastIfForeground(Context context, String message) {
        if (!isAppInBackground(context)) {
            showToastInternal(context, message);
        }
    }

    /**
     * Background means the app's own process has an importance above IMPORTANCE_FOREGROUND, where
     * larger values mean less important, so a process that is merely visible counts as background.
     * If the process list is unavailable or the pid is not listed, the app is treated as
     * foreground and the toast still shows.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

}
