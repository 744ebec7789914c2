package com.cynonex.o2o.estate.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.cynonex.o2o.common.StringUtils;
import com.tonell.cqhodc.wuye.R;

import java.util.Date;

/**
 * Display options and scale-type listeners for image loading. init must run before displayByType
 * type 1, because roundedOptions stays null until init builds it.
 */
public class ImageDisplayHelper {
    private static c_2 roundedOptions;

    public static c_2 launcherOptions = new c_2.a_2()
            .b(R.mipmap.ic_launcher).a(true).b(true)
            .c(true).a();

    public static c_2 imageOptions = new c_2.a_2()
            .a(R.mipmap.ic_launcher).b(R.mipmap.ic_launcher)
            .c(R.mipmap.ic_launcher).a(true).b(true)
            .c(true).a();

    public static c_2 monitorOptions = new c_2.a_2()
            .b(R.mipmap.ic_thumbnail_monitor_).c(R.mipmap.ic_thumbnail_monitor_)
            .a(true).b(true).c(true).a();

    public static c_2 plainOptions = new c_2.a_2()
            .a(true).b(true)
            .c(true).a();

    private static c_2 avatarOptions = new c_2.a_2()
            .b(R.drawable.ic_avatar_default)
            .c(R.drawable.ic_avatar_default)
            .a(false).b(true).c(true)
            .a(com.c.a.b.a.d.NONE_SAFE).a(Bitmap.Config.ARGB_8888)
            .a();

    /**
     * Every listener here casts the view to ImageView, so any view passed along with one of them
     * must be an ImageView.
     */
    public static com.c.a.b.f.a_2 centerInsideListener = new com.c.a.b.f.a_2() {
        @Override
        public void a(String imageUri, View view) {

        }

        @Override
        public void a(String imageUri, View view, Bitmap bitmap) {

        }

        // Only the overload that receives a failure reason acts, switching to CENTER_INSIDE so the
        // whole drawable shows uncropped.
        @Override
        public void a(String imageUri, View view, com.c.a.b.a.b_2 failReason) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        @Override
        public void b(String imageUri, View view) {

        }
    };

    public static com.c.a.b.f.a_2 centerCropListener = new com.c.a.b.f.a_2() {
        @Override
        public void a(String imageUri, View view) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void a(String imageUri, View view, Bitmap bitmap) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void a(String imageUri, View view, com.c.a.b.a.b_2 failReason) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        // This overload alone switches to CENTER_INSIDE; the other three always crop.
        @Override
        public void b(String imageUri, View view) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
    };

    public static com.c.a.b.f.a_2 adaptiveListener = new com.c.a.b.f.a_2() {
        @Override
        public void a(String imageUri, View view) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        @Override
        public void a(String imageUri, View view, Bitmap bitmap) {
            // A bitmap that arrives for a blank URI is shown whole, while a real URI is cropped to
            // fill the view.
            if (view != null) {
                ((ImageView) view).setScaleType(StringUtils.isBlank(imageUri) ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void a(String imageUri, View view, com.c.a.b.a.b_2 failReason) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        @Override
        public void b(String imageUri, View view) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
    };


    public static void init(Context context) {
        int memoryClass = 0;
        int maxMemory = 2 * 1024 * 1024;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            memoryClass = ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            // The memory class is capped at 16, so maxMemory is at most 2 MB. With integer
            // division, class 64 gives 16 / 8 = 2 MB and class 12 gives 1 MB.
            memoryClass = memoryClass > 16 ? 16 : memoryClass;
            maxMemory = memoryClass / 8 * 1024 * 1024;
        }

        // The full-size setup gets three quarters of maxMemory (1.5 MB at the cap) and the
        // thumbnail setup below gets the remaining quarter.
        e_2 config = new e_2.a_2(context)
                .a().a(720, 1280)
                .a(new com.c.a.a.b.a.c_2(maxMemory * 3 / 4)).a(720, 1280, null)
                .a(20 * 1024 * 1024).b();

        d_2.a().a(config);

        // The 120×120 setup gets maxMemory / 4, which is 512 KB at the 2 MB cap.
        e_2 thumbConfig = new e_2.a_2(context)
                .a().a(120, 120).a(new com.c.a.a.b.a.c_2(maxMemory / 4))
                .a(120, 120, null).a(5 * 1024 * 1024)
                .b();

        d_2.b().a(thumbConfig);

        // Built here rather than as a field initializer because the corner radius is read from the
        // context's resources.
        roundedOptions = new c_2.a_2()
                .a(R.mipmap.ic_img_loading).b(R.mipmap.ic_img_loading).c(R.mipmap.ic_img_load_error)
                .a(false).b(true).c(true)
                .a(com.c.a.b.a.d.NONE_SAFE)
                .a(new com.c.a.b.c.b_2(context.getResources().getDimensionPixelSize(R.dimen.general_radius)))
                .a(Bitmap.Config.RGB_565)
                .a();

        com.c.a.c.c_2.b(false);
    }

    public static void display(ImageView imageView, String url) {
        d_2.a().a(url, imageView, imageOptions, centerInsideListener);
    }

    public static void displayByType(ImageView imageView, String url, int type) {
        String tempUrl = null;
        String random = null;
        switch (type) {
            case 1:
                d_2.b().a(toFileUri(url), imageView, roundedOptions, adaptiveListener);
                break;
            case 2:
                d_2.a().a(url, imageView, launcherOptions, centerInsideListener);
                break;
            case 3:
                d_2.a().a(toDisplayUrl(url), imageView, imageOptions, centerCropListener);
                break;
            case 4:
                tempUrl = toDisplayUrl(url);
                // A null URL loads nothing and leaves the view as it was.
                if (tempUrl != null) {
                    if (!tempUrl.contains("?")) {
                        tempUrl += "?";
                    }
                    // Milliseconds / 1000 / 60 / 2 counts two-minute windows, so the URL stays the
                    // same within a window and changes after it. A URL without a query ends up as
                    // "?&time=N".
                    random = "&time=" + (new Date().getTime() / 1000 / 60 / 2);
                    tempUrl += random;
                    d_2.a().a(tempUrl, imageView, monitorOptions, centerCropListener);
                }
                break;
            case 5:
                d_2.a().a(toFileUri(url), imageView, plainOptions, centerInsideListener);
                break;
            // 头像
            case 20:
                d_2.a().a(toFileUri(url), imageView, avatarOptions, centerInsideListener);
                break;

            // Any other type, including 0, uses display with the URL unchanged.
            default:
                display(imageView, url);
                break;
        }
    }

    /**
     * Matches these substrings anywhere in the string, not only as a prefix. A null url throws.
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
