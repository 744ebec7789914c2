/*
 * Drives the face-unlock screen, reached from the settings row after login, and judges the picture
 * on screen by its centre pixel, compared by colour within a tolerance. Test photos are
 * solid-colour images written to the public DCIM folder with a modification time in the future, so
 * each new one is the newest there when the album or camera button is clicked. The stub server's
 * list of face keys for an account tells a create from an update, and removing those faces makes
 * the next update fail. Each test ends with AppHost.tearDown.
 */
package com.cynonex.o2o.estate.ui.homepage.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.Screens;
import com.cynonex.o2o.upload.QiniuUploader;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import estate.stub.StubServer;

/**
 * The stored face is shown; a face is set from the album (create), changed with the camera (update), and a save
 * the server refuses puts the last saved picture back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceUnlockTest {

    /**
     * The three permissions granted together in the album step; their order matches the
     * three-element grant array handed to onRequestPermissionsResult.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theStoredFaceIsShown() throws Exception {
        FaceUnlockActivity face = openFaceScreen("13800000001");
        byte[] seeded = StubServer.file("seed/face-13800000001.png");
        Bitmap stored = BitmapFactory.decodeByteArray(seeded, 0, seeded.length);
        // Sampled at the middle, the same spot pixel() reads, so the two compare even when the
        // displayed bitmap has another size than the seeded file.
        int color = stored.getPixel(stored.getWidth() / 2, stored.getHeight() / 2);
        // Both parts are needed: the container may show before the image is loaded, and until then
        // pixel() gives 0, whose alpha of 0 fails near().
        AppHost.await("the stored face", () -> shown(face, R.id.face_unlock_has_img_container) && near(pixel(face), color));
    }

    @Test
    public void setChangeAndFailToChangeTheFacePicture() throws Exception {
        FaceUnlockActivity face = openFaceScreen("13800000002");
        AppHost.await("no face yet", () -> shown(face, R.id.face_unlock_no_img_container));

        // the album asks for the camera and storage first; once granted it opens
        photo("album.jpg", Color.RED);
        face.findViewById(R.id.face_unlock_open_album).performClick();
        // The album click must first ask for permissions with request code 1; the same code is
        // passed back below.
        assertEquals(1, shadowOf(face).getLastRequestedPermission().requestCode);
        // Robolectric shows no permission prompt, so the grant is recorded on the application and
        // the activity's result callback is called by hand.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        face.onRequestPermissionsResult(1, PERMS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Screens.awaitToast("上传成功");
        // The upload event leaving BusinessInterface marks the request as answered, so the face
        // keys read next reflect the finished save.
        AppHost.await("the upload request answered",
                () -> BusinessInterface.getInstance().getEvent(QiniuUploader.EVENT_FILE_UPLOAD) == null);
        List<String> first = StubServer.faceKeys("13800000002");
        // A single key after the first save shows it was a create.
        assertEquals(1, first.size());
        AppHost.await("the red face", () -> shown(face, R.id.face_unlock_has_img_container) && near(pixel(face), Color.RED));

        // the camera's photo replaces it: the second save is an update
        photo("camera.jpg", Color.BLUE);
        face.findViewById(R.id.face_unlock_open_camera).performClick();
        Screens.awaitToast("更新成功");
        // The key list differs from the one after the create, so the camera save replaced the
        // stored face.
        assertNotEquals(first, StubServer.faceKeys("13800000002"));
        AppHost.await("the blue face", () -> near(pixel(face), Color.BLUE));

        // the office removed the face meanwhile, so the next update is refused and the blue face comes back
        StubServer.removeFaces("13800000002");
        photo("album2.jpg", Color.GREEN);
        face.findViewById(R.id.face_unlock_open_album).performClick();
        // The refused update is reported by this toast before the picture is restored.
        Screens.awaitToast("更新失败");
        AppHost.await("the blue face again", () -> near(pixel(face), Color.BLUE));
    }

    private static FaceUnlockActivity openFaceScreen(String phone) throws Exception {
        // Logs in with the shared password and opens the face row from settings, returning the
        // started activity.
        return Screens.settingRow(AppHost.login(phone, "123456"), R.string.setting_item_face, FaceUnlockActivity.class);
    }

    /** A photo on the device, newest of all (what the album and the camera stand-in hand back). */
    private static void photo(String name, int color) throws Exception {
        // The result of mkdirs is not checked; the folder may already exist from an earlier photo.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        // A 200 by 240 bitmap filled with one colour, so any pixel the screen keeps carries that
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // One second ahead of now, so this file sorts after every photo written before it, even
        // one written within the same second.
        file.setLastModified(System.currentTimeMillis() + 1000);
    }

    private static boolean shown(FaceUnlockActivity face, int id) {
        return face.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The same colour give or take what JPEG and RGB_565 change. */
    private static boolean near(int a, int b) {
        // Alpha must be exactly 255 and each channel within 23: displayed (250, 3, 2) passes for
        // Color.RED (255, 0, 0), while the 0 that pixel() returns when nothing is shown fails.
        return Color.alpha(a) == 255 && Math.abs(Color.red(a) - Color.red(b)) < 24
                && Math.abs(Color.green(a) - Color.green(b)) < 24 && Math.abs(Color.blue(a) - Color.blue(b)) < 24;
    }

    private static int pixel(FaceUnlockActivity face) {
        ImageView view = face.findViewById(R.id.face_unlock_face_img);
        // Any drawable that is not a bitmap, including none, counts as no picture yet and yields
        // 0, which near() never accepts.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }
}
