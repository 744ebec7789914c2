/*
 * Wraps a Linphone-based SIP core behind static calls for start-up, login, outgoing calls,
 * incoming-call notification, INFO messages and ringing. init() stores the caller's callbacks and
 * system services, creates and starts the core, and attaches a listener whose callState handler
 * drives everything else: it starts and stops the ringtone, switches the audio mode and focus, and
 * forwards state changes to the EVVoipCall wrappers kept in mCalls. Wrappers enter mCalls from
 * call() or from an incoming call and leave it on CallReleased. All state is static, so init()
 * must run before any method that reaches the core through getLc().
 */
package com.cynonex.voip.sdk;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.cynonex.voip.CynonexVoipManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.linphone.LinphonePreferences;
import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneContent;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.LinphoneInfoMessage;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.video.capture.hwconf.Hacks;
import org.linphone.sdk.LinphoneManager;

/**
 * CynoNex VOIP manager class
 */
public final class EVVoipManager {
    private static final String TAG = "EVVoipManager";

    /**
     * Reports how init() ended: complete() after the core has started and the listener is
     * attached, error() with the exception if any step threw.
     */
    public interface OnInitCallback {
        void complete();

        void error(Throwable error);
    }


    public interface IncomingCallback {
        void inComing(EVVoipCall call);
    }

    /**
     * The incoming flag gives the direction of the call the digit arrived on, not the direction of
     * the digit itself.
     */
    public interface OnDtmfReceived {
        public void onDtmfReceived(int dtmf, boolean incoming);
    }

    private static final String VERSION = "2.1.0";

    private static Context mContext;
    private static AudioManager mAudioManager;

    /**
     * Set by init() and cleared by deInit(), so a callback that arrives after deInit() reaches no
     * listener.
     */
    protected static OnInitCallback initCallback;
    protected static IncomingCallback incomingCallback ;

    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True only while an audio-focus request has been granted and not yet abandoned; it keeps
     * requestAudioFocus() from stacking requests and tells the CallEnd branch whether focus must
     * be returned.
     */
    private static boolean mAudioFocused;
    private static MediaPlayer mRingerPlayer;
    /**
     * Set at the end of startRinging() and cleared by stopRinging(); any later call state checks
     * it so the ringtone stops as soon as a call leaves IncomingReceived.
     */
    private static boolean isRinging;


    private static OnDtmfReceived mDtmfReceived;
    private static Vibrator mVibrator;

    /**
     * Maps each core call to its wrapper so listener callbacks reach the same EVVoipCall the app
     * holds; calls missing from this map are ignored by callState and infoReceived.
     */
    private static Map<LinphoneCall, EVVoipCall> mCalls = new HashMap<LinphoneCall, EVVoipCall>();

    public static void addListener(LinphoneCoreListener listener)
    {
        EVVoipManager.getLc().addListener(listener);
    }

    public static void setOnDtmfReceivedListener(OnDtmfReceived listener)
    {
        mDtmfReceived = listener;
    }

    public static void removeListener(LinphoneCoreListener listener)
    {
        EVVoipManager.getLc().removeListener(listener);
    }

    /**
     * check current status is readly
     */
    public static boolean isReadly()
    {

        return true;
    }


    /**
     * create outgoing call
     * @param callNumber
     * @param callParams
     * @return EVVoipCall
     * @throws EVVoipException
     */
    public static EVVoipCall call(String callNumber, EVVoipCallParams callParams) throws EVVoipException{
        // Checks run in order, so an empty number is reported before missing parameters or an
        // offline account.
        if(TextUtils.isEmpty(callNumber)) {
            throw new EVVoipException("callNumber illegal");
        }

        if(callParams == null)
            throw new EVVoipException("EVVoipCallParams is empty");

        // Calls are placed only while an account exists and is in the ONLINE state; anything else,
        // including an account that is still registering, is rejected.
        if(EVVoipAccountManager.currentAccount == null ||
                EVVoipAccount.AccountState.ONLINE != EVVoipAccountManager.currentAccount.getState())
        {
            throw new EVVoipException("account is no login");
        }

        // The two boolean arguments ask for video according to callParams.hasVideo and pass false
        // for the last option; the address argument is left null.
        LinphoneCall call = CynonexVoipManager.newOutgoingCall(callNumber, null, callParams.hasVideo, false);
        // No call was placed (bad address, own number, no network or a failed invite).
        if(call == null)
            throw new EVVoipException("call failed");
        EVVoipCall eVVoipCall = new EVVoipCall(call);


        // The video view is attached before the wrapper is stored, so it is already in place when
        // the first state callback looks the call up.
        if(callParams.videoView != null) {
            eVVoipCall.setDisplay(callParams.videoView);
        }

        // The wrapper has to be registered here, because callState ignores any call it cannot find
        // in mCalls and would never report this call's progress.
        mCalls.put(call, eVVoipCall);

        return  eVVoipCall;
    }

    /**
     * getVersion of this sdk
     */
    public static String getVersion()
    {
        return VERSION;
    }

    /**
     * check whether the default proxy config is registered
     */
    public static boolean isRegistered()
    {
        // Without a default proxy config the state stays RegistrationNone, so the method returns
        // false instead of dereferencing null.
        LinphoneCore.RegistrationState registrationState = LinphoneCore.RegistrationState.RegistrationNone;
        if(getLc().getDefaultProxyConfig() != null)
            registrationState = getLc().getDefaultProxyConfig().getState();
        return registrationState == LinphoneCore.RegistrationState.RegistrationOk;
    }


    public static void deInit(Context context)
    {
        initCallback = null;
        // The core is released first and the background service is stopped after it; initCallback
        // was cleared above so no late init result is reported.
        LinphoneManager.getInstance().release();
        context.stopService(new Intent(context, EVVoipService.class));
    }

    /**
     * login with username,password,domain
     */
    static public EVVoipAccount login(final String username, final String password,
                                  final String displayName, final String domain, final int port)
            throws EVVoipException
    {
        // Every configured account is deleted before logging in, so at most one account is set up
        // when the account manager registers the new one.
        LinphoneManager.getInstance().deleteAllAccount();
        return EVVoipAccountManager.getInstance().login(username, password, displayName, domain, port);
    }

    /**
     * refresh registers
     */
    public static void refreshRegisters()  {
        EVVoipAccountManager.getInstance().refreshRegisters();
    }

    /**
     * get default ProxyConfig
     */
    public static LinphoneProxyConfig getDefaultProxyConfig()
    {
        return getLc().getDefaultProxyConfig();
    }


    /**
     * get default ProxyConfig Address
     */
    public static LinphoneAddress getDefaultProxyConfigAddress()
    {
        LinphoneProxyConfig linphoneProxyConfig = getLc().getDefaultProxyConfig();
        if(linphoneProxyConfig == null) {
            return null;
        }
        return linphoneProxyConfig.getAddress();
    }

    /**
     * get default ProxyConfig State
     */
    public static LinphoneCore.RegistrationState getDefaultProxyConfigState()
    {
        // Same fallback as isRegistered(): RegistrationNone when there is no default proxy config.
        LinphoneCore.RegistrationState registrationState = LinphoneCore.RegistrationState.RegistrationNone;
        if(getLc().getDefaultProxyConfig() != null)
            registrationState = getLc().getDefaultProxyConfig().getState();

        return  registrationState;
    }

    /**
     * send INFO Message
     * @return true: success false: fail
     */
    public static boolean sendInfoMessage(String type, String subType, String content)
    {
        LinphoneCore lc = LinphoneManager.getLc();
        LinphoneCall call = lc.getCurrentCall();

        if(lc == null ||
                call == null) {
            return false;
        }

        // The INFO message goes only to the core's current call; type and subType become the
        // content's MIME type and subtype, and content is its body.
        LinphoneInfoMessage info = lc.createInfoMessage();

        LinphoneCoreFactory linphoneCoreFactory = LinphoneCoreFactory.instance();
        LinphoneContent linphoneContent = linphoneCoreFactory.createLinphoneContent(type, subType,content);
        info.setContent(linphoneContent);
        call.sendInfoMessage(info);
        return true;
    }


    /**
     * get LinphoneCore for advanced operations
     * @return LinphoneCore
     */
    public static LinphoneCore getLc()
    {
        return LinphoneManager.getLc();
    }


    protected static void callbackInitComplete()
    {
        if(initCallback != null)
            initCallback.complete();
    }

    protected static void callbackInitError(Throwable throwable)
    {
        if(initCallback != null)
            initCallback.error(throwable);
    }

    protected static void callbackIncoming(EVVoipCall eVVoipCall)
    {
        if(incomingCallback != null)
            incomingCallback.inComing(eVVoipCall);
    }

    /**
     * set IncomingCallback with new call
     * @param receivedCall
     */
    public static void setIncomingCallback(IncomingCallback receivedCall)
    {
        incomingCallback = receivedCall;
    }

    /**
     * init sdk
     * @param context context
     * @param initCallback callback
     */
    public static void init(final Context context, OnInitCallback initCallback) {
        // The callback is stored before the core starts so that the complete() or error() call
        // below can reach it.
        EVVoipManager.initCallback = initCallback;
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        try{
            LinphoneCoreListenerBase l = new LinphoneCoreListenerBase() {
                public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
                    Log.i("ZHANG", String.format("callState(%d): %s", call.hashCode(), state.toString()));

                    // An incoming call always gets a wrapper and an app callback, but ringing and
                    // ring-stream focus start only when it is the only call; a second call
                    // arriving during a conversation does not ring.
                    if(state == LinphoneCall.State.IncomingReceived) {
                        if(lc.getCallsNb() == 1) {
                            requestAudioFocus(AudioManager.STREAM_RING);
                            startRinging();
                        }

                        EVVoipCall eVVoipCall = new EVVoipCall(call);
                        mCalls.put(call, eVVoipCall);

                        callbackIncoming(eVVoipCall);
                    }else{

                        // Any state other than IncomingReceived, for any call, stops a ringtone
                        // that is playing; answering, declining or a remote hang-up all end the
                        // ringing this way.
                        if(isRinging) {
                            stopRinging();
                        }

                        EVVoipCall eVVoipCall = mCalls.get(call);

                        // Calls with no wrapper, such as those placed straight on the core instead
                        // of through call(), are left alone after the ringing check.
                        if(eVVoipCall == null)
                        {
                            return ;
                        }



                        if(state == LinphoneCall.State.OutgoingInit)
                            setAudioManagerInCallMode();
                        else if(state == LinphoneCall.State.OutgoingProgress)
                        {
                            if(eVVoipCall != null)
                                eVVoipCall.callbackState();

                        }else if(state == LinphoneCall.State.Connected)
                        {
                            // With only one call the transient focus taken for ringing is given up
                            // once the call connects; the mode check below still forces
                            // MODE_IN_COMMUNICATION when there are several calls.
                            if(getLc().getCallsNb() == 1) {
                                setAudioManagerInCallMode();
                                mAudioManager.abandonAudioFocus(null);
                                mAudioFocused = false;
                            }

                            if(mAudioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION)
                                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

                            if(eVVoipCall != null)
                                eVVoipCall.callbackState();
                        }else if(state == LinphoneCall.State.StreamsRunning ){
                            // The video view follows the negotiated media: visible when video is
                            // active on the running streams, hidden otherwise, for example after
                            // the peer drops video.
                            if(eVVoipCall.isVideoActive()) {

                                eVVoipCall.setDisplayVisibility(View.VISIBLE);
                            } else{

                                eVVoipCall.setDisplayVisibility(View.INVISIBLE);
                            }

                        }else if(state == LinphoneCall.State.CallEnd ||state == LinphoneCall.State.Error )
                        {
                            // Ending or failing calls put the device back in MODE_NORMAL even when
                            // other calls are still up.
                            if(mAudioManager.getMode() != AudioManager.MODE_NORMAL)
                                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                            // Focus still held for the ringtone (the call ended without connecting) is given back.
                            if(mAudioFocused) {
                                mAudioManager.abandonAudioFocus(null);
                                mAudioFocused = false;
                            }
                            if(eVVoipCall != null)
                                eVVoipCall.callbackState();
                        }else if(state == LinphoneCall.State.CallReleased)
                        {
                            // The wrapper is dropped only on CallReleased, which comes after
                            // CallEnd or Error, so the end state can still be delivered to it
                            // above.
                            mCalls.remove(call);
                        }
                    }
                }


                public void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf) {
                    if(mDtmfReceived != null)
                        mDtmfReceived.onDtmfReceived(dtmf, call.getDirection() == CallDirection.Incoming);
                }

                @Override
                public void infoReceived(LinphoneCore lc, LinphoneCall call, LinphoneInfoMessage info) {
                    EVVoipCall eVVoipCall = mCalls.get(call);
                    // INFO messages are handed only to tracked calls; the wrapper's
                    // handleApplyRemoteMicphone decides what the message means.
                    if(eVVoipCall != null)
                        eVVoipCall.handleApplyRemoteMicphone(info);
                }

                @Override
                public void registrationState(LinphoneCore lc, LinphoneProxyConfig proxy, LinphoneCore.RegistrationState state,String smessage)
                {
                    EVVoipLog.d(TAG,"registrationState:" + state.toString());
                    // Registration changes for every proxy are forwarded so the account manager
                    // can update the account state that call() checks for ONLINE.
                    EVVoipAccountManager.callbackAccountState(lc, proxy, state, smessage);
                }
            };

            // The listener is attached only after the core has been created and started, and video
            // capture and display are both enabled before complete() is reported.
            LinphoneManager.createAndStart(mContext);
            LinphoneManager.getLc().addListener(l);
            LinphoneManager.getLc().enableVideo(true, true);
            if(EVVoipManager.initCallback != null)
                EVVoipManager.initCallback.complete();
        }catch (Exception e)
        {
            if(EVVoipManager.initCallback != null)
                EVVoipManager.initCallback.error(e);
        }

        // The service is started whether or not start-up succeeded, so after an error a later
        // deInit() is still needed to stop it.
        context.startService(new Intent(context,EVVoipService.class));
    }


    private static void requestAudioFocus(int stream) {
        if (!mAudioFocused) {
            // Transient focus is requested on the given stream; when it is denied mAudioFocused
            // stays false, so the next call asks again.
            int res = mAudioManager.requestAudioFocus(null, stream, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            Log.d("Audio focus requested: "
                    + (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "Granted" : "Denied"));
            if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) mAudioFocused = true;
        }
    }

    public void resetLogCollection() {
        getLc().resetLogCollection();
    }

    public void uploadLogCollection() {
        getLc().uploadLogCollection();
    }

    public static void terminateAllCalls() {
        getLc().terminateAllCalls();
    }

    public static void routeAudioToSpeaker() {
        routeAudioToSpeakerHelper(true);
    }

    private static void setAudioManagerInCallMode() {
        // Skipping when the mode is already set avoids changing the mode twice, since both
        // OutgoingInit and Connected call this method.
        if (mAudioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            Log.w("[AudioManager] already in MODE_IN_COMMUNICATION, skipping...");
            return;
        }
        Log.d("[AudioManager] Mode: MODE_IN_COMMUNICATION");
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }
    private static void routeAudioToSpeakerHelper(boolean speakerOn) {
        getLc().enableSpeaker(speakerOn);
    }

    private static synchronized void stopRinging() {
        if (mRingerPlayer != null) {
            mRingerPlayer.stop();
            mRingerPlayer.release();
            mRingerPlayer = null;
        }
        // Cancels the looping pattern started in startRinging(); without this the phone would keep
        // vibrating after the call is answered.
        if (mVibrator != null) mVibrator.cancel();

        // On devices where the Galaxy S audio workaround applies, the mode set to MODE_RINGTONE in
        // startRinging() is put back to MODE_NORMAL here.
        if (Hacks.needGalaxySAudioHack()) mAudioManager.setMode(AudioManager.MODE_NORMAL);
        isRinging = false;
    }


    /**
     * Synchronized with stopRinging() on the class lock, so the player is never created and
     * released at the same time.
     */
    private static synchronized void startRinging() {
        Log.i("RING","startRinging");
        // With the device ringtone disabled, audio is routed to the speaker and the method returns
        // before isRinging is set, so stopRinging() is never triggered for this call.
        if (!LinphonePreferences.instance().isDeviceRingtoneEnabled()) {
            routeAudioToSpeaker();
            return;
        }

        mAudioManager.setMode(AudioManager.MODE_RINGTONE);
        try {
            // Vibration runs in normal and vibrate ringer modes but not in silent mode. In the
            // pattern {0, 1000, 1000}, playback starts at once, vibrates 1000 ms and pauses 1000
            // ms, and repeat index 1 keeps cycling on and off until cancel().
            if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE || mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                if (mVibrator != null) {
                    long[] pattern = {0, 1000, 1000};
                    mVibrator.vibrate(pattern, 1);
                }
            }

            // A player that already exists means a ringtone is already playing, so no second one
            // is created.
            if (mRingerPlayer == null) {
                requestAudioFocus(AudioManager.STREAM_RING);

                mRingerPlayer = new MediaPlayer();
                mRingerPlayer.setAudioStreamType(AudioManager.STREAM_RING);

                String ringtone = LinphonePreferences.instance().getRingtone(Settings.System.DEFAULT_RINGTONE_URI.toString());

                Log.i("ZHANG","ringtone = " + ringtone);
                try {
                    if (ringtone.startsWith("content://")) {
                        mRingerPlayer.setDataSource(mContext, Uri.parse(ringtone));
                    } else {
                        FileInputStream fis = new FileInputStream(ringtone);
                        try {
                            mRingerPlayer.setDataSource(fis.getFD());
                        } finally {
                            fis.close();
                        }
                    }
                } catch (IOException e) {
                    // A ringtone that cannot be opened is only logged; the code still goes on to
                    // prepare the player.
                    Log.e(e, "Cannot set ringtone");
                }

                mRingerPlayer.setLooping(true);
                mRingerPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                // Preparing asynchronously keeps the listener thread from blocking; playback
                // starts in onPrepared and loops until stopRinging() stops and releases the
                // player.
                mRingerPlayer.prepareAsync();
            } else {
                Log.w("already ringing");
            }
        } catch (Exception e) {
            Log.e(e, "cannot handle incoming call");
        }
        // Reached even when an exception was caught above, so stopRinging() still runs on the next
        // call state and cleans up whatever was started.
        isRinging = true;
    }

}
