/*
 * Receives JPush broadcasts and logs every extra in readable form. It forwards custom messages to
 * EventRegistry under tag 1, with the message text as body and the title as head. Actions other
 * than ACTION_MESSAGE_RECEIVED are only logged.
 */
package com.cynonex.o2o.estate.ui.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;
import com.cynonex.o2o.push.EventRegistry;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光广播接收器
 */
public class JPushReceiver extends BroadcastReceiver {


    /**
     * Builds one log line per extra and reads each key with the type it is stored under: the
     * notification id as int, the connection flag as boolean, and everything else as a string. The
     * JSON extra is expanded into one line per inner key.
     */
    private static String describeExtras(Bundle extras) {
        StringBuilder sb = new StringBuilder();
        for (String key : extras.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + extras.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + extras.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra adds no line, and the loop moves on to the next key.
                if (extras.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Logger.d("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(extras.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON adds no lines for this key, and the remaining keys are still
                    // described.
                    Logger.e("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + extras.getString(key));
            }
        }


        return sb.toString();
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Broadcasts without extras are ignored entirely, including message actions.
        if (bundle != null) {
            Logger.d(describeExtras(bundle));

            //消息推送成功事件
            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {


                EventRegistry.getInstance().dispatchMessage(1,
                        bundle.getString(JPushInterface.EXTRA_MESSAGE),
                        bundle.getString(JPushInterface.EXTRA_TITLE));
                Logger.d("Jpush message :" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            }


        }
    }
}
