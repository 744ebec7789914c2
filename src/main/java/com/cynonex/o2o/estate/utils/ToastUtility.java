/*
 * Shows short toasts with the app's custom layout, taking the text either as a String or as a
 * string resource id. One static Toast is reused, so each new message replaces the view of the
 * previous one. The showIfAllowed variants skip the toast while ToastHelper reports that the app
 * is in the background.
 */
package com.cynonex.o2o.estate.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cynonex.o2o.estate.util.ToastHelper;
import com.tonell.cqhodc.wuye.R;

public class ToastUtility {
    // 全局唯一的Toast
    private static Toast toast = null;
    
    public static void show(Context context, int textId) {
        
        showToast(context, textId);
    }
    
    private static void showToast(Context context,Object obj) {
        // A fresh view is inflated on every call, while the Toast itself is created only once,
        // from the first context passed.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        if (view != null) {
            TextView text = ButterKnife.findById(view, R.id.messageTextView);
            if (obj instanceof String) {
                text.setText((String)obj);
            } else if (obj instanceof Integer) {
                // An Integer is treated as a string resource id. Any other type returns before the
                // toast is touched.
                text.setText((Integer)obj);
            } else {
                return;
            }
            
            if (toast == null) {
                toast = new Toast(context);
            }
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }
    }
    
    public static void show(Context context, String message) {
        showToast(context, message);
    }
    
    public static void showIfAllowed(Context context, int textId) {
        if (!ToastHelper.isAppInBackground(context)) {
            showToast(context, textId);
        }
    }
    
    public static void showIfAllowed(Context context, String message) {
        if (!ToastHelper.isAppInBackground(context)) {
            showToast(context, message);
        }
    }
    
}
