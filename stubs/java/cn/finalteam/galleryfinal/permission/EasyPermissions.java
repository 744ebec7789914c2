/*
 * Stand-in for GalleryFinal's bundled EasyPermissions (cn.finalteam.galleryfinal.permission.EasyPermissions);
 * members the app calls only. It asks the system directly (no rationale dialog of its own) and, when every
 * permission of a request is granted, runs the receiver's @AfterPermissionGranted(requestCode) method.
 */
package cn.finalteam.galleryfinal.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;

public class EasyPermissions {

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** rationale is what the real library shows first when the user refused before; the stand-in does not show it. */
    public static void requestPermissions(Object object, String rationale, int requestCode, String... perms) {
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, perms, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);
        } else {
            throw new IllegalArgumentException("Object must be an Activity or a support Fragment");
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object object) {
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        for (Method method : object.getClass().getDeclaredMethods()) {
            AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
            if (ann != null && ann.value() == requestCode && method.getParameterTypes().length == 0) {
                try {
                    method.setAccessible(true);
                    method.invoke(object);
                } catch (Exception e) {
                    throw new RuntimeException("Cannot run @AfterPermissionGranted method " + method.getName(), e);
                }
            }
        }
    }
}
