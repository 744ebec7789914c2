/*
 * Prepares photos for saving: it reads EXIF orientation, turns the bitmap upright, shrinks it to
 * fit a box and writes it as JPEG. compressImage runs these steps in order, decoding with a sample
 * size taken from the file length, rotating, then scaling to 1024 by 1024 and saving at quality
 * 50.
 */
package com.cynonex.o2o.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 旋转角度值
     *
     * @param filePath 文件路径
     * @return 旋转角度
     */
    public static int getExifRotation(String filePath) {
        int rotationInDegrees = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation tags map to angles; flipped, transposed, missing or
            // unreadable orientation gives 0.
            switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationInDegrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationInDegrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationInDegrees = 270;
                    break;
                default:
                    rotationInDegrees = 0;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotationInDegrees;
    }

    /**
     * 缩放比例
     *
     * @param bitmap
     * @param width
     * @param height
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap != null) {
            int realw = bitmap.getWidth();
            int realh = bitmap.getHeight();
            // The longer side sets the scale: a square or landscape image is fitted to width, a
            // portrait one to height. For 3000 by 2000 and width 1024, the height becomes 2000 *
            // 1024 / 3000 = 682 after integer division. Images already inside the limit come back
            // unchanged.
            if (realw >= realh && realw > width) {
                int w = width;
                int h = realh * width / realw;
                Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
                // The input bitmap is recycled, so a caller must use only the returned bitmap
                // afterwards.
                bitmap.recycle();
                bitmap = newBitmap;
            } else if (realw < realh && realh > height) {
                int w = realw * height / realh;
                int h = height;
                Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
                bitmap.recycle();
                bitmap = newBitmap;
            }
        }
        return bitmap;
    }

    /**
     * 根据角度旋转图片
     *
     * @param bitmap   图片位图
     * @param filePath 文件路径
     * @return 旋转后图片位图
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, String filePath) {
        int rotationInDegrees = getExifRotation(filePath);
        if (rotationInDegrees != 0) {
            Matrix matrix = new Matrix();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // A 90 or 270 degree turn swaps width and height in the new bitmap; filtering is on
            // for smoother results.
            matrix.setRotate(rotationInDegrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }
        return bitmap;
    }

    /**
     * 保存图片到本地
     *
     * @param bitmap    图片位图
     * @param path      保存路径
     * @param quality   质量(1-100）
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     * @return true 保存成功
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality, int maxWidth, int maxHeight) {
        // Stays false on any exception, including a null bitmap coming back from scaleBitmap.
        boolean result = false;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            BufferedOutputStream out = new BufferedOutputStream(fileOutputStream);
            // Scaling may recycle the passed bitmap, so the caller's reference is unusable after a
            // scaled save.
            Bitmap newBitmap = scaleBitmap(bitmap, maxWidth, maxHeight);
            boolean compressed = newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
            result = compressed;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 压缩上传文件
     *
     * @param filePath     文件路径
     * @param compressPath 压缩后,存放路径
     * @return
     */
    public static boolean compressImage(String filePath, String compressPath) {
        try {
            File sourceFile = new File(filePath);
            FileInputStream inputStream = new FileInputStream(sourceFile);
            File file = new File(compressPath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            long length = sourceFile.length();
            // The quotient is rounded up: 2,000,000 bytes gives 3. Files up to 819,200 bytes give
            // 1 (an empty one 0, which the decoder treats as 1), and the decoder rounds other
            // values down to a power of two.
            int sampleSize = (int) Math.ceil((length / (800 * 1024.0)));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bm = BitmapFactory.decodeStream(inputStream, null, options);
            // Rotation runs on the sampled bitmap before scaling, so the 1024 limits apply to the
            // upright width and height.
            bm = rotateBitmap(bm, filePath);
            inputStream.close(); // 关闭输入流

            int quality = 50;
            int maxWidth = 1024;
            int maxHeight = 1024;
            // A file that cannot be decoded gives a null bitmap, which ends in an exception caught
            // here or in saveBitmap, so the result is false.
            return saveBitmap(bm, compressPath, quality, maxWidth, maxHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
