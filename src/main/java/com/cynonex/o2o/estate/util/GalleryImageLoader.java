package com.cynonex.o2o.estate.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;

/**
 * Loads local gallery images. The default constructor uses RGB_565, and another Bitmap.Config can
 * be passed instead.
 */
public class GalleryImageLoader implements cn.finalteam.galleryfinal.e {
    private Bitmap.Config bitmapConfig;

    public GalleryImageLoader() {
        this(Bitmap.Config.RGB_565);
    }

    public GalleryImageLoader(Bitmap.Config imageConfig) {
        bitmapConfig = imageConfig;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(Activity activity, String path, GFImageView imageView, Drawable drawable, int width, int height) {
        c_2 displayOptions = new c_2.a_2().b(false).a(false)
                .a(bitmapConfig).a();

        com.c.a.b.a.e targetSize = new com.c.a.b.a.e(width, height);
        d_2.a().a("file://" + path, new com.c.a.b.e.b_2(imageView), displayOptions, targetSize, null, null);
    }

}
