package com.cynonex.voip.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Sound files of the SIP core: the ring tone of incoming calls and the ringback tone heard while
 * an outgoing call rings. The app ships no sound files, so both are written once as WAV tones
 * (450 Hz, 8 kHz mono 16-bit) under the app's files directory.
 */
public class EVVoipConstants {
    private static final int RATE = 8000;

    /** incoming ring: 1 s tone, 1 s pause */
    public static String getRinging(Context context) {
        return toneFile(context, "ringing.wav", 1000, 1000);
    }

    /** ringback: 1 s tone, 4 s pause */
    public static String getCalling(Context context) {
        return toneFile(context, "ringback.wav", 1000, 4000);
    }

    private static String toneFile(Context context, String name, int onMs, int offMs) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            int samples = RATE * (onMs + offMs) / 1000;
            int onSamples = RATE * onMs / 1000;
            byte[] wav = new byte[44 + samples * 2];
            writeHeader(wav, samples * 2);
            for (int i = 0; i < onSamples; i++) {
                short s = (short) (Math.sin(2 * Math.PI * 450 * i / RATE) * 8000);
                wav[44 + i * 2] = (byte) s;
                wav[45 + i * 2] = (byte) (s >> 8);
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                out.write(wav);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return file.getAbsolutePath();
    }

    private static void writeHeader(byte[] b, int dataLen) {
        put(b, 0, "RIFF");
        putInt(b, 4, 36 + dataLen);
        put(b, 8, "WAVEfmt ");
        putInt(b, 16, 16);
        putShort(b, 20, 1);            // PCM
        putShort(b, 22, 1);            // mono
        putInt(b, 24, RATE);
        putInt(b, 28, RATE * 2);       // byte rate
        putShort(b, 32, 2);            // block align
        putShort(b, 34, 16);           // bits per sample
        put(b, 36, "data");
        putInt(b, 40, dataLen);
    }

    private static void put(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        putShort(b, off, v);
        putShort(b, off + 2, v >> 16);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }
}
