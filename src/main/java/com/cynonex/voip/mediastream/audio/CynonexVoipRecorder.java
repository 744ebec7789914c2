/*
 * Holds process-wide audio capture settings and a listener through which outside code records
 * audio, with captured bytes handed to native code through putStream. All state is static, so the
 * rate, frame count and listener set once apply to every instance. startRecording and
 * stopRecording on any instance toggle the one shared recording flag.
 */
package com.cynonex.voip.mediastream.audio;

public class CynonexVoipRecorder {
	public static final String TAG = CynonexVoipRecorder.class.getSimpleName();
	
	private static boolean isRecording = false;
	private static int mRate = 8000;
	private static int mFrames = 480;
	private static RecorderListener mRecorderListener = null;
	
	public interface RecorderListener {
		public abstract void startRecording();
		public abstract void stopRecording();
	}
	
	public static native void putStream(byte[] samples, int offset, int length);
	
	public static void setCynonexVoipRecorderListener (int rate, int frames, RecorderListener listener) {
		mRate = rate;
		mFrames = frames;
		mRecorderListener = listener;
	}
	
	public static int getRecordingRate() {
		return mRate;
	}

	public static int getRecordingFrames() {
		return mFrames;
	}
	
	public static boolean isCynonexVoipRecorderEnabled() {
		return (mRecorderListener != null);
	}
	
	public static boolean isRecording() {
		return isRecording;
	}
	
	/**
	 * The listener is told first and the flag raised after, while stopRecording lowers the flag
	 * before telling the listener, so isRecording reads true only between the two listener calls.
	 */
	public void startRecording() {
		if (mRecorderListener != null) {
			mRecorderListener.startRecording();
		}
		isRecording = true;
	}
	
	public void stopRecording() {
		isRecording = false;
		if (mRecorderListener != null) {
			mRecorderListener.stopRecording();
		}
	}
	
}
