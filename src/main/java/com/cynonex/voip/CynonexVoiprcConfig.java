/*
 * Writes two built-in Linphone configuration texts, a default one and a factory one, into the
 * app's files directory and returns their paths. Each file is written only when absent. An
 * existing file is kept as it is, so changing these strings does not affect installs that already
 * have the files. Both texts use the section-and-key layout of Linphone rc files.
 */
package com.cynonex.voip;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CynonexVoiprcConfig {
    private static String mDefaultConfig = "[sip]\n"+
            "use_compression=1\n" +
            "chat_use_call_dialogs=0\n" +
            "use_info=0\n" +
            "use_ipv6=0\n" +
            "keepalive_period=60000\n" +
            "\n[video]\n" +
            "size=qvga\n" +
            "\n[sound]\n" +
            "echocancellation=1\n";

    private static String mFactoryConfig = 
            "[net]\n" +
            "mtu=1300\n" +
            "\n[sip]\n" +
            "guess_hostname=1\n" +
            "inc_timeout=65\n" +
            "sip_port=6050\n" +
            "sip_random_port=1\n" +
            "\n[rtp]\n" +
            "audio_rtp_port=7076\n" +
            "video_rtp_port=9078\n" +
            "audio_jitt_comp=60\n" +
            "video_jitt_comp=60\n" +
            "nortp_timeout=30\n" +
            "disable_upnp=1\n";

    /**
     * Does nothing when the file already exists; the content is written with the platform default
     * charset, which encodes these plain ASCII texts byte for byte.
     */
    private static void copyIfNotExist(String fileName, String content) {
          File file = new File(fileName);
          if (!file.exists()) {
               FileOutputStream out = null;
               try {
                    out = new FileOutputStream(file);
                    out.write(content.getBytes());
               } catch (IOException e) {
                    e.printStackTrace();
               } finally {
                    try {
                         if (out != null) {
                              out.flush();
                              out.close();
                         }
                    } catch (IOException e2) {
                    }
               }
          }
    }
    public static String getDefaultConfig(Context context) {
          // The path is returned whether or not a write took place.
          String filename = context.getFilesDir().getAbsoluteFile() + "/default.rc";
          copyIfNotExist(filename, mDefaultConfig);
          return filename;
    }

    public static String getFactoryConfig(Context context) {
          String filename = context.getFilesDir().getAbsoluteFile() + "/factory.rc";
          copyIfNotExist(filename, mFactoryConfig);
          return filename;
    }
}
