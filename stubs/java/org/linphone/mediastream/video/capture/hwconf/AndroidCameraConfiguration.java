// Stand-in for the linphone SDK (mediastreamer2 Java part): org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration.
package org.linphone.mediastream.video.capture.hwconf;

import android.hardware.Camera;

/**
 * The device's cameras, as the camera API reports them.
 */
public class AndroidCameraConfiguration {
    /**
     * This stub keeps only the camera's id and facing. The SDK's camera entry also carries the
     * orientation and the supported resolutions.
     */
    public static class AndroidCamera {
        public int id;
        public boolean frontFacing;

        AndroidCamera(int id, boolean frontFacing) {
            this.id = id;
            this.frontFacing = frontFacing;
        }
    }

    @SuppressWarnings("deprecation")
    public static AndroidCamera[] retrieveCameras() {
        int n = Camera.getNumberOfCameras();
        AndroidCamera[] cameras = new AndroidCamera[n];
        for (int i = 0; i < n; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            cameras[i] = new AndroidCamera(i, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        return cameras;
    }
}
