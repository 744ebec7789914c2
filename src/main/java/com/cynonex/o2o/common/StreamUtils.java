/*
 * Copies an input stream into a file while giving cumulative byte counts to a ProgressListener,
 * either after every read or once per step size. Both copies create missing parent folders, close
 * the file in finally and call finish only after a normal end.
 */
package com.cynonex.o2o.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 输入输出流工具
 */
public class StreamUtils {

    public static void copyWithProgress(InputStream src, File target, long stepSize, ProgressListener prgListener)
            throws IOException {
        // Registers the target for deletion when the VM terminates normally.
        target.deleteOnExit();
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        OutputStream dst = new FileOutputStream(target);
        byte[] buffer = new byte[1024 * 256];
        int bytesRead = 0;
        int bytes = 0;
        int step = 0;
        try {
            // A read of 0 bytes also ends the copy, as does -1 at end of stream.
            while ((bytesRead = src.read(buffer)) > 0) {
                dst.write(buffer, 0, bytesRead);
                bytes += bytesRead;
                // A report fires once the count passes the last reported value plus stepSize: with
                // 262,144-byte reads and stepSize 1,000,000, the first report comes at 1,048,576
                // and the next at 2,097,152.
                if ((prgListener != null) && (bytes > step + stepSize)) {
                    prgListener.progress(bytes);
                    step = bytes;
                }
            }
        } finally {
            dst.close();
        }
        if (prgListener != null) {
            prgListener.finish();
        }
    }

    public static void copyStream(InputStream src, File target, ProgressListener progressListener)
            throws IOException {
        target.deleteOnExit();
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        OutputStream dst = new FileOutputStream(target);
        byte[] buffer = new byte[1024 * 256];
        int bytesRead = 0;
        int bytes = 0;
        try {
            while ((bytesRead = src.read(buffer)) > 0) {
                dst.write(buffer, 0, bytesRead);
                bytes += bytesRead;
                if (progressListener != null) {
                    progressListener.progress(bytes);
                }
            }
        } finally {
            dst.close();
        }
        if (progressListener != null) {
            progressListener.finish();
        }
    }

    /**
     * 获取路径中最后一个"/"及其后的部分
     *
     * @param path
     * @return
     */
    public static String getPathSuffix(String path) {
        if (StringUtils.isBlank(path)) {
            return "";
        }
        if (path.contains("/") && path.contains(".")) {
            // Keeps the last slash and what follows: a/b/c.jpg gives /c.jpg; the dot may be
            // anywhere, so a.b/c gives /c.
            return path.substring(path.lastIndexOf("/"), path.length());
        }
        return "";
    }

    /**
     * 流复制进度监听器
     */
    public interface ProgressListener {

        void finish();

        void progress(long bytes);
    }
}
