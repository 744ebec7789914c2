/*
 * Downloads a URL over HttpURLConnection into a local file and reports the outcome as an int: 1 on
 * success, 0 when the file exists and overwrite is false, -1 when the folder cannot be made or a
 * URL or I/O error occurs, and -2 when fewer bytes arrive than Content-Length announced. Failed
 * downloads delete the partial file.
 */
package com.cynonex.o2o.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * FileName: FileDownloader
 * Fun: 文件下載器
 */
public class FileDownloader {

    public static int downloadFile(String url, String fileName, boolean overwrite) {
        int ret = -1;

        File f = new File(fileName);

        File dir = f.getParentFile();
        if (!dir.exists()) {
            boolean b = dir.mkdirs();
            if (!b) {
                com.orhanobut.logger.Logger.t("business").e("download fail. mkdir fails. dir:" + dir.getAbsolutePath());
                return ret;
            }
        }

        // 文件已存在
        if (f.exists()) {
            //不覆盖
            if (!overwrite) {
                return 0;
            }
            // 覆盖
            else {
                f.delete();
            }
        }

        InputStream is = null;
        OutputStream os = null;

        try {

            if (!f.exists()) // 文件不存在
            {
                f.createNewFile();
            }

            URL url_ = new URL(url);
            HttpURLConnection con = (HttpURLConnection) url_.openConnection();
            is = con.getInputStream();
            os = new FileOutputStream(f);
            byte[] buf = new byte[8192];
            int size = 0;
            // Counts down from the announced length; an unknown length is -1, so the count stays
            // negative and the download counts as complete. With 10,000 announced and 8,192
            // received, 1,808 remain and the result is -2.
            long tatol = con.getContentLength();
            while ((size = is.read(buf)) != -1) // 读取下载到流文件
            {
                os.write(buf, 0, size);
                tatol -= size;
            }
            os.flush();
            is.close();

            //判断文件是否完整
            if (tatol > 0) {
                //文件不完整，删除
                f.delete();
                ret = -2;
                com.orhanobut.logger.Logger.t("business").e("download total error. total=" + tatol);
            } else {
                ret = 1;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Deletes the partly written file so a later call without overwrite does not return 0
            // for it.
            f.delete();
            com.orhanobut.logger.Logger.t("business").e("download error.");

        } catch (IOException e) {
            e.printStackTrace();
            f.delete();
            com.orhanobut.logger.Logger.t("business").e("download error.");
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

}
