package com.cynonex.o2o.estate.util;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A second Universal-Image-Loader instance, set up by ImageDisplayHelper.init with its own small
 * memory and disk caches, for thumbnails.
 */
public class ThumbnailImageLoader extends ImageLoader {
    private static volatile ThumbnailImageLoader instance;

    public static ThumbnailImageLoader getInstance() {
        if (instance == null) {
            synchronized (ThumbnailImageLoader.class) {
                if (instance == null) {
                    instance = new ThumbnailImageLoader();
                }
            }
        }
        return instance;
    }

    protected ThumbnailImageLoader() {
    }
}
