/* Stand-in for GalleryFinal's ImageLoader interface (cn.finalteam.galleryfinal.ImageLoader). */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
