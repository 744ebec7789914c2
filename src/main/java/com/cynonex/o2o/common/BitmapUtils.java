package com.cynonex.o2o.common;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * 按比例缩放图片
     *
     * @param bitmap 原图
     * @param scale  缩放比例，例如 0.25 把 4000 像素宽的图缩成 1000 像素宽
     * @return 缩放后的新图；比例为 1 或原图为空时返回原图。原图的像素格式保持不变。
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null || scale <= 0 || scale == 1f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
