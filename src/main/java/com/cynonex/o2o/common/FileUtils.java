/*
 * Measures file sizes and empties directories with java.io.File; missing paths count as zero
 * bytes.
 */
package com.cynonex.o2o.common;

import java.io.File;
import java.util.List;

public class FileUtils {
    public static long computeSize(File dir) throws Exception {
        long size = 0;
        try {
            // listFiles gives null for a non-directory or unreadable path; the resulting exception
            // is caught and that level adds nothing.
            File fileList[] = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + computeSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static long computeTotalSize(List<String> paths) {
        long totalSize = 0L;
        if (paths != null) {
            for (String path : paths) {
                // Nonexistent paths contribute 0 through getFileLength.
                totalSize += getFileLength(path);
            }
        }
        return totalSize;
    }

    /**
     * 清空文件夹
     *
     * @param path
     */
    public static void clearDirectory(String path) {
        deleteChildren(new File(path));
    }

    /**
     * 获取指定位置文件的大小
     */
    public static long getFileLength(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }
        return file.length();
    }

    private static void deleteChildren(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            // Only direct children are deleted; File.delete removes a subdirectory only when it is
            // already empty.
            for (File file : files) {
                file.delete();
            }
        }
    }
}
