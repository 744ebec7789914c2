/*
 * Fragment that owns the on-screen video area for a call. It builds a plain FrameLayout as its
 * view, and on each resume fills it with a full-size GL rendering surface plus a one-pixel capture
 * surface. It wraps both in an AndroidVideoWindowImpl and hands that to the Linphone core. On
 * pause the core's video window is cleared and the wrapper released, so the surfaces are rebuilt
 * on every resume. The listener given to the wrapper passes the preview and rendering surfaces to
 * the core once they are ready.
 */
package com.cynonex.voip.sdk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.linphone.mediastream.video.AndroidVideoWindowImpl;
import org.linphone.mediastream.video.display.GL2JNIView;
import org.linphone.sdk.LinphoneManager;

public final class EVVideoView extends Fragment {
	
	private AndroidVideoWindowImpl androidVideoWindowImpl;
	private FrameLayout contentView;

	

	/**
	 * Must run after onCreateView, because it uses contentView; clearing the layout first drops
	 * the surfaces left from a previous resume.
	 */
	public AndroidVideoWindowImpl newAndroidVideoWindow() {
		
        SurfaceView mVideoView;
        SurfaceView mCaptureView;
        
		contentView.removeAllViews();

		mVideoView = new GL2JNIView(getActivity());
		
		mCaptureView = new SurfaceView(getActivity());

        contentView.addView(mVideoView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// The capture view is 1x1 pixel at the right edge, so the camera preview surface exists
		// for the core without being visibly shown.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(1, 1);

        rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentView.addView(mCaptureView, rl);
    	
        mVideoView.setZOrderOnTop(false);
        // The capture surface is put on top as a media overlay so the GL surface beneath it does
        // not hide it.
        mCaptureView.setZOrderOnTop(true);
        mCaptureView.setZOrderMediaOverlay(true);
		contentView.requestLayout();
		return new AndroidVideoWindowImpl(mVideoView, mCaptureView,new AndroidVideoWindowImpl.VideoWindowListener() {

			@Override
			public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl view) {
		        
			}

			@Override
			public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl view, SurfaceView surface) {
		        if (surface != null)LinphoneManager.getLc().setPreviewWindow(surface);

			}

			@Override
			public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl view) {
				
			}

			@Override
			public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl view, SurfaceView surface) {
		        if (surface != null) {
		        	LinphoneManager.getLc().setVideoWindow(view);

		    	}
			}			
		});
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		 contentView = new FrameLayout(getActivity());
		return contentView;
	}

	@Override
	public void onPause() {
		
    	if (androidVideoWindowImpl != null) {
            synchronized (androidVideoWindowImpl) {
                LinphoneManager.getLc().setVideoWindow(null);
                androidVideoWindowImpl.release();
                androidVideoWindowImpl = null;
            }
        }

		super.onPause();
	}
	@Override
	public void onResume() {
		androidVideoWindowImpl = newAndroidVideoWindow();
        if (androidVideoWindowImpl != null) {
            synchronized (androidVideoWindowImpl) {
                LinphoneManager.getLc().setVideoWindow(androidVideoWindowImpl);
            }
        }
		super.onResume();
	}


	
	public void setVisibility(int Visibility) {
		contentView.setVisibility(Visibility);
	}
	

}
