/* Stand-in for GalleryFinal's bundled EasyPermissions annotation (cn.finalteam.galleryfinal.permission). */
package cn.finalteam.galleryfinal.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method to run again once the permissions of request code value() are all granted. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
