// Stand-in for the linphone SDK (mediastreamer2 Java part): org.linphone.mediastream.video.display.GL2JNIView.
package org.linphone.mediastream.video.display;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface the remote video is drawn on.
 */
public class GL2JNIView extends SurfaceView {

    public GL2JNIView(Context context) {
        super(context);
    }
}
