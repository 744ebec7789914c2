package com.cynonex.o2o.estate.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class GalleryImageLoader implements cn.finalteam.galleryfinal.ImageLoader {
    private Bitmap.Config bitmapConfig;

    public GalleryImageLoader() {
        this(Bitmap.Config.RGB_565);
    }

    public GalleryImageLoader(Bitmap.Config imageConfig) {
        bitmapConfig = imageConfig;
    }

    /**
     * Nothing to clear, since displayImage turns memory caching off for its only request.
     */
    @Override
    public void clearMemoryCache() {
    }

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable drawable, int width, int height) {
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(false).cacheInMemory(false)
                .bitmapConfig(bitmapConfig).build();

        ImageSize targetSize = new ImageSize(width, height);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + path, new ImageViewAware(imageView), displayOptions, targetSize, null, null);
    }

}
