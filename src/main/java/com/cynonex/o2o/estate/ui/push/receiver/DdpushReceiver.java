/*
 * Parses DDPush byte packets that arrive by broadcast and passes them to EventRegistry under tag
 * 2. onReceive takes the byte array from the MESSAGE action. dispatchPacket checks a four-byte
 * marker, reads an offset, and splits a JSON head from the body at that offset before dispatching
 * both.
 */
package com.cynonex.o2o.estate.ui.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.cynonex.o2o.push.EventRegistry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DDPush广播接收器
 */
public class DdpushReceiver extends BroadcastReceiver {


    /**
     * 分发ddpush数据包
     */
    private void dispatchPacket(Context context, byte[] data) {
        // Eight bytes is the minimum length: four marker bytes plus the four offset bytes read
        // below.
        if (data == null || data.length < 8) {
            Logger.d("body data is too short");
            return;
        }

        //分发ddpush消息
        if (data[0] == 0x78 && data[1] == 0x56 && data[2] == 0x34 && data[3] == 0x12) {
            //解析json数据区长度
            int dataOffset = ((data[7] & 0xff) << 24) | ((data[6] & 0xff) << 16) | ((data[5] & 0xff) << 8) | (data[4] & 0xff);
            Logger.d("dataOffset=" + dataOffset);
            // Bytes 4 to 7 hold the offset, lowest byte first. For example, 20 00 00 00 gives 32,
            // so the head is bytes 8 to 31 and the body runs from 32 to the end. An offset equal
            // to the length leaves an empty body. A set top bit in byte 7 makes the offset
            // negative, so it is rejected.
            if (dataOffset < 8 || dataOffset > data.length) {
                Logger.d("dataOffset error");
                return;
            } else {
                //解析主要数据
                String headJson = new String(data, 8, dataOffset - 8);
                Logger.d("headJson=" + headJson);
                String bodyJson = new String(data, dataOffset, data.length - dataOffset);
                Logger.d("bodyJson=" + bodyJson);

                // 仅校验headJson能否解析
                try {
                    // The parsed object is thrown away and a parse error is only printed, so
                    // dispatch below still runs with the raw head.
                    JSONObject headObject = new JSONObject(headJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                EventRegistry.getInstance().dispatchMessage(2, bodyJson, headJson);

            }
        } else {
            Logger.d("head is not 0x12345678");
        }

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.cynonex.push.android.intent.MESSAGE".equals(intent.getAction())) {
            byte[] data = intent.getByteArrayExtra("extra.message");
            dispatchPacket(context, data);
        }
    }
}
