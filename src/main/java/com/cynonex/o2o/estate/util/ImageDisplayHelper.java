/*
 * Configures the Universal Image Loader singletons and sends image requests to them with preset
 * display options and scale-type listeners. init must run first: it sizes the memory caches from
 * the device's memory class, initialises both the main loader and the thumbnail loader, and builds
 * roundedOptions, which needs a Context. displayByType then picks the loader, option set, listener
 * and URI rewriting from an integer type code, and falls back to display for unknown codes. The
 * option and listener objects are static and shared by every call.
 */
package com.cynonex.o2o.estate.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;
import com.cynonex.o2o.common.StringUtils;
import com.tonell.cqhodc.wuye.R;

import java.util.Date;

public class ImageDisplayHelper {
    /**
     * Built in init because its corner radius comes from resources, so it stays null until init
     * runs and type 1 depends on that.
     */
    private static DisplayImageOptions roundedOptions;

    /**
     * Shows the launcher icon only for an empty URI, with no loading or failure image.
     */
    public static DisplayImageOptions launcherOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.ic_launcher).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).build();

    /**
     * Default set: the launcher icon while loading, for an empty URI and on failure, cached in
     * memory and on disk.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher)
            .showImageOnFail(R.mipmap.ic_launcher).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).build();

    /**
     * Monitor snapshots show a monitor thumbnail for an empty URI or on failure, and nothing while
     * loading.
     */
    public static DisplayImageOptions monitorOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.ic_thumbnail_monitor_).showImageOnFail(R.mipmap.ic_thumbnail_monitor_)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public static DisplayImageOptions plainOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).build();

    /**
     * Avatars use the default avatar for an empty URI or on failure, are cached on disk only, and
     * decode at ARGB_8888 with NONE_SAFE scaling.
     */
    private static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.ic_avatar_default)
            .showImageOnFail(R.drawable.ic_avatar_default)
            .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.NONE_SAFE).bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    /**
     * Reacts only to failures, switching the view to CENTER_INSIDE so the placeholder fits whole.
     * The view passed must be an ImageView or the cast throws.
     */
    public static ImageLoadingListener centerInsideListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    /**
     * Keeps CENTER_CROP on start, success and failure, and switches to CENTER_INSIDE only when the
     * load is cancelled.
     */
    public static ImageLoadingListener centerCropListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
    };

    /**
     * Uses CENTER_INSIDE in every state except a successful load of a non-blank URI, which gets
     * CENTER_CROP, so placeholders fit whole while real photos fill the view.
     */
    public static ImageLoadingListener adaptiveListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            if (view != null) {
                ((ImageView) view).setScaleType(StringUtils.isBlank(imageUri) ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
    };


    /**
     * Must run before any display or displayByType call. The two loaders share one memory budget:
     * three quarters goes to full-size images and one quarter to thumbnails.
     */
    public static void init(Context context) {
        int memoryClass = 0;
        // Budget kept only when the ECLAIR check fails.
        int maxMemory = 2 * 1024 * 1024;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            memoryClass = ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            memoryClass = memoryClass > 16 ? 16 : memoryClass;
            // Integer arithmetic: a memory class capped at 16 gives 16 / 8 = 2, so 2 MB, and a
            // class of 12 gives 1 MB.
            maxMemory = memoryClass / 8 * 1024 * 1024;
        }

        // Full-size loader keeps one cached size per image, decodes no larger than 720x1280 in
        // memory and on disk, and uses an LRU cache of 75% of the budget (1.5 MB out of 2 MB) plus
        // a 20 MB disk cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .denyCacheImageMultipleSizesInMemory().memoryCacheExtraOptions(720, 1280)
                .memoryCache(new LruMemoryCache(maxMemory * 3 / 4)).diskCacheExtraOptions(720, 1280, null)
                .diskCacheSize(20 * 1024 * 1024).build();

        ImageLoader.getInstance().init(config);

        // Thumbnail loader follows the same layout but caps images at 120x120, takes a quarter of
        // the budget (512 KB out of 2 MB) and has a 5 MB disk cache.
        ImageLoaderConfiguration thumbConfig = new ImageLoaderConfiguration.Builder(context)
                .denyCacheImageMultipleSizesInMemory().memoryCacheExtraOptions(120, 120).memoryCache(new LruMemoryCache(maxMemory / 4))
                .diskCacheExtraOptions(120, 120, null).diskCacheSize(5 * 1024 * 1024)
                .build();

        ThumbnailImageLoader.getInstance().init(thumbConfig);

        // Rounded thumbnails with loading and error images, cached on disk only, decoded as
        // RGB_565 to halve memory per pixel compared with ARGB_8888.
        roundedOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_img_loading).showImageForEmptyUri(R.mipmap.ic_img_loading).showImageOnFail(R.mipmap.ic_img_load_error)
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.general_radius)))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        L.writeLogs(false);
    }

    /**
     * Loads the URL unchanged with the default placeholders, and the view turns CENTER_INSIDE on
     * failure.
     */
    public static void display(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, imageOptions, centerInsideListener);
    }

    public static void displayByType(ImageView imageView, String url, int type) {
        String tempUrl = null;
        String random = null;
        switch (type) {
            case 1:
                ThumbnailImageLoader.getInstance().displayImage(toFileUri(url), imageView, roundedOptions, adaptiveListener);
                break;
            case 2:
                ImageLoader.getInstance().displayImage(url, imageView, launcherOptions, centerInsideListener);
                break;
            case 3:
                ImageLoader.getInstance().displayImage(toDisplayUrl(url), imageView, imageOptions, centerCropListener);
                break;
            case 4:
                tempUrl = toDisplayUrl(url);
                // A null url loads nothing and leaves the view as it is.
                if (tempUrl != null) {
                    if (!tempUrl.contains("?")) {
                        tempUrl += "?";
                    }
                    // Minutes since the epoch divided by 2, so the value changes every two
                    // minutes. Because the loader caches by URL, a new snapshot is fetched at most
                    // once per two-minute window.
                    random = "&time=" + (new Date().getTime() / 1000 / 60 / 2);
                    tempUrl += random;
                    ImageLoader.getInstance().displayImage(tempUrl, imageView, monitorOptions, centerCropListener);
                }
                break;
            case 5:
                ImageLoader.getInstance().displayImage(toFileUri(url), imageView, plainOptions, centerInsideListener);
                break;
            // 头像
            case 20:
                // Avatar options skip the memory cache, so every call decodes again from disk or
                // network.
                ImageLoader.getInstance().displayImage(toFileUri(url), imageView, avatarOptions, centerInsideListener);
                break;

            default:
                display(imageView, url);
                break;
        }
    }

    /**
     * Substring test, so any string containing 'http' (which also covers 'https') or 'www'
     * anywhere counts as remote. url must not be null.
     */
    public static boolean isRemoteUrl(String url) {
        return url.contains("https") || url.contains("http") || url.contains("www");
    }

    private static String toDisplayUrl(String url) {
        if (url != null) {
            if (!url.contains("http") && !url.contains("www")) {
                url = "file://" + url;
            } else {
                url = ImageUrlHelper.appendThumbnailParams(url);
            }
        }

        return url;
    }

    private static String toFileUri(String url) {
        if (url != null && !url.contains("http") && !url.contains("www")) {
            return "file://" + url;
        }

        return url;
    }

}
