// Stand-in for the linphone SDK (mediastreamer2 Java part): org.linphone.mediastream.video.AndroidVideoWindowImpl.
package org.linphone.mediastream.video;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Pairs the view that renders the remote video with the one that shows the camera preview, and
 * tells the listener when their surfaces become ready or go away.
 */
public class AndroidVideoWindowImpl {
    public interface VideoWindowListener {
        void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

        void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw);

        void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

        void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw);
    }

    private final SurfaceView renderingView;
    private final SurfaceView previewView;
    private final SurfaceHolder.Callback renderingCallback;
    private final SurfaceHolder.Callback previewCallback;

    /**
     * This stub only passes the two views' surface events on to the listener and draws nothing
     * itself. The SDK's class also drives an OpenGL renderer on the rendering view.
     */
    public AndroidVideoWindowImpl(final SurfaceView renderingSurface, final SurfaceView previewSurface, final VideoWindowListener listener) {
        renderingView = renderingSurface;
        previewView = previewSurface;
        renderingCallback = new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (listener != null) {
                    listener.onVideoRenderingSurfaceReady(AndroidVideoWindowImpl.this, renderingView);
                }
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                if (listener != null) {
                    listener.onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl.this);
                }
            }
        };
        previewCallback = new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                if (listener != null) {
                    listener.onVideoPreviewSurfaceReady(AndroidVideoWindowImpl.this, previewView);
                }
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                if (listener != null) {
                    listener.onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl.this);
                }
            }
        };
        if (renderingView != null) {
            renderingView.getHolder().addCallback(renderingCallback);
        }
        if (previewView != null) {
            previewView.getHolder().addCallback(previewCallback);
        }
    }

    public void release() {
        if (renderingView != null) {
            renderingView.getHolder().removeCallback(renderingCallback);
        }
        if (previewView != null) {
            previewView.getHolder().removeCallback(previewCallback);
        }
    }
}
