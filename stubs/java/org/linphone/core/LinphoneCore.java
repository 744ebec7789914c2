// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.LinphoneCore.
// A plain device stack with no SIP wire: it keeps the accounts and reports their registration,
// places calls that the called door station answers (unless it went offline: setPeerRegistered),
// takes calls that a door station starts (receiveCall; both are the stand-in's own entry points),
// and reports every change through the listeners from iterate(), which the app calls every 100 ms.
package org.linphone.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinphoneCore {
    public enum RegistrationState {
        RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed
    }

    public enum MediaDirection {
        Inactive, SendOnly, RecvOnly, SendRecv
    }

    public static class Transports {
        public int udp;
        public int tcp;
        public int tls;

        public Transports() {
        }

        Transports(Transports t) {
            udp = t.udp;
            tcp = t.tcp;
            tls = t.tls;
        }
    }

    private static final String TAG = "LinphoneCore";
    /** iterations (100 ms each) a called door station rings before it answers */
    private static final int ANSWER_AFTER = 10;
    private static final int ITERATIONS_PER_SECOND = 10;

    private static class Task {
        final long due;
        final Runnable run;

        Task(long due, Runnable run) {
            this.due = due;
            this.run = run;
        }
    }

    private final Context context;
    private final Map<String, String> config;
    private final List<LinphoneCoreListener> listeners = new CopyOnWriteArrayList<LinphoneCoreListener>();
    private final List<LinphoneProxyConfig> proxies = new ArrayList<LinphoneProxyConfig>();
    private final List<LinphoneAuthInfo> authInfos = new ArrayList<LinphoneAuthInfo>();
    private final List<LinphoneCall> calls = new ArrayList<LinphoneCall>();
    private final List<Task> tasks = new ArrayList<Task>();
    private LinphoneProxyConfig defaultProxy;
    private long iteration;
    private boolean destroyed;

    private boolean videoCapture;
    private boolean videoDisplay;
    private boolean micMuted;
    private boolean speakerOn;
    private int maxCalls = 5;
    private Transports transports = new Transports();
    /**
     * These codec lists are fixed, whereas liblinphone reports the codecs its build and platform
     * provide.
     */
    private final PayloadType[] audioCodecs = {
            new PayloadType("opus", 48000), new PayloadType("speex", 16000),
            new PayloadType("PCMU", 8000), new PayloadType("PCMA", 8000)};
    private final PayloadType[] videoCodecs = {
            new PayloadType("VP8", 90000), new PayloadType("H264", 90000)};
    private final Set<PayloadType> enabledCodecs = new HashSet<PayloadType>();
    /** SIP users (door stations) whose registration at the SIP server has lapsed */
    private final Set<String> unregisteredPeers = new HashSet<String>();

    LinphoneCore(LinphoneCoreListener listener, Map<String, String> config, Context context) {
        this.context = context;
        this.config = config;
        if (listener != null) {
            listeners.add(listener);
        }
        transports.udp = intConfig("sip.sip_port", 5060);
        transports.tcp = transports.udp;
        transports.tls = -1;
        for (PayloadType pt : audioCodecs) {
            enabledCodecs.add(pt);
        }
        enabledCodecs.add(videoCodecs[0]);
    }

    private int intConfig(String key, int def) {
        try {
            return config.containsKey(key) ? Integer.parseInt(config.get(key).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- loop

    private synchronized void schedule(int afterIterations, Runnable run) {
        tasks.add(new Task(iteration + 1 + afterIterations, run));
    }

    /**
     * Runs the work that is due: the next steps of registrations and calls. All listener
     * notifications are made from here, on the thread that iterates.
     */
    public void iterate() {
        List<Runnable> due = new ArrayList<Runnable>();
        synchronized (this) {
            if (destroyed) {
                return;
            }
            iteration++;
            for (Iterator<Task> it = tasks.iterator(); it.hasNext(); ) {
                Task t = it.next();
                if (t.due <= iteration) {
                    due.add(t.run);
                    it.remove();
                }
            }
        }
        for (Runnable r : due) {
            r.run();
        }
    }

    public synchronized void destroy() {
        destroyed = true;
        tasks.clear();
        calls.clear();
        proxies.clear();
        defaultProxy = null;
        listeners.clear();
    }

    public void addListener(LinphoneCoreListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LinphoneCoreListener listener) {
        listeners.remove(listener);
    }

    private void callState(LinphoneCall call, LinphoneCall.State state, String message) {
        call.state = state;
        log("call " + call.remote.asStringUriOnly() + ": " + state + " (" + message + ")");
        for (LinphoneCoreListener l : listeners) {
            l.callState(this, call, state, message);
        }
    }

    private void registrationState(LinphoneProxyConfig cfg, RegistrationState state, String message) {
        cfg.state = state;
        log("registration " + cfg.getIdentity() + ": " + state + " (" + message + ")");
        for (LinphoneCoreListener l : listeners) {
            l.registrationState(this, cfg, state, message);
        }
    }

    // ---------------------------------------------------------------- accounts

    public LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister) throws LinphoneCoreException {
        LinphoneAddress id = LinphoneAddress.parse(identity);
        LinphoneAddress px = LinphoneAddress.parse(proxy);
        if (id == null || id.getUserName() == null) {
            throw new LinphoneCoreException("bad identity: " + identity);
        }
        if (px == null) {
            throw new LinphoneCoreException("bad proxy: " + proxy);
        }
        return new LinphoneProxyConfig(id, px, enableRegister);
    }

    public synchronized void addAuthInfo(LinphoneAuthInfo info) {
        authInfos.add(info);
    }

    public synchronized void addProxyConfig(LinphoneProxyConfig cfg) throws LinphoneCoreException {
        if (destroyed) {
            throw new LinphoneCoreException("core destroyed");
        }
        proxies.add(cfg);
        if (defaultProxy == null) {
            defaultProxy = cfg;
        }
        if (cfg.registerEnabled()) {
            register(cfg);
        }
    }

    public synchronized void setDefaultProxyConfig(LinphoneProxyConfig cfg) {
        defaultProxy = cfg;
    }

    public synchronized LinphoneProxyConfig getDefaultProxyConfig() {
        return defaultProxy;
    }

    public synchronized LinphoneProxyConfig[] getProxyConfigList() {
        return proxies.toArray(new LinphoneProxyConfig[proxies.size()]);
    }

    /**
     * Removes an account. A registered one is unregistered, which its listeners see as Cleared.
     */
    public synchronized void removeProxyConfig(final LinphoneProxyConfig cfg) {
        if (!proxies.remove(cfg)) {
            return;
        }
        if (defaultProxy == cfg) {
            defaultProxy = proxies.isEmpty() ? null : proxies.get(0);
        }
        if (cfg.state == RegistrationState.RegistrationOk) {
            schedule(0, new Runnable() {
                public void run() {
                    registrationState(cfg, RegistrationState.RegistrationCleared, "Unregistration done");
                }
            });
        }
    }

    public synchronized void refreshRegisters() {
        for (LinphoneProxyConfig cfg : proxies) {
            if (cfg.registerEnabled()) {
                register(cfg);
            }
        }
    }

    /**
     * Progress first, then Ok when the network is up and credentials for the identity's user are
     * known, else Failed.
     */
    private void register(final LinphoneProxyConfig cfg) {
        schedule(0, new Runnable() {
            public void run() {
                if (isKept(cfg)) {
                    registrationState(cfg, RegistrationState.RegistrationProgress, "Registration in progress");
                }
            }
        });
        schedule(1, new Runnable() {
            public void run() {
                if (!isKept(cfg)) {
                    return;
                }
                if (!isNetworkReachable()) {
                    registrationState(cfg, RegistrationState.RegistrationFailed, "io error");
                } else if (findAuthInfo(cfg.getAddress()) == null) {
                    registrationState(cfg, RegistrationState.RegistrationFailed, "Unauthorized");
                } else {
                    registrationState(cfg, RegistrationState.RegistrationOk, "Registration successful");
                }
            }
        });
    }

    private synchronized boolean isKept(LinphoneProxyConfig cfg) {
        return proxies.contains(cfg) && !destroyed;
    }

    private synchronized LinphoneAuthInfo findAuthInfo(LinphoneAddress identity) {
        for (LinphoneAuthInfo info : authInfos) {
            if (identity.getUserName().equals(info.getUsername())
                    && (info.getDomain() == null || info.getDomain().equals(identity.getDomain()))) {
                return info;
            }
        }
        return null;
    }

    private synchronized LinphoneProxyConfig registeredProxy() {
        for (LinphoneProxyConfig cfg : proxies) {
            if (cfg.state == RegistrationState.RegistrationOk) {
                return cfg;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- addresses

    /**
     * A full SIP address, or a bare user/number that is completed with the default account's
     * domain.
     */
    public synchronized LinphoneAddress interpretUrl(String url) throws LinphoneCoreException {
        if (url == null || url.trim().length() == 0) {
            throw new LinphoneCoreException("empty address");
        }
        String s = url.trim();
        LinphoneAddress addr;
        if (s.indexOf('@') >= 0 || s.startsWith("sip:") || s.indexOf('<') >= 0) {
            addr = LinphoneAddress.parse(s);
        } else {
            if (defaultProxy == null) {
                throw new LinphoneCoreException("no account to complete " + s);
            }
            addr = new LinphoneAddress(null, s, defaultProxy.getAddress().getDomain(), 0);
        }
        if (addr == null || addr.getUserName() == null) {
            throw new LinphoneCoreException("cannot interpret " + url);
        }
        return addr;
    }

    /**
     * This asks Android's ConnectivityManager on every call. With no context it reports reachable.
     * In liblinphone, the app sets reachability through setNetworkReachable instead.
     */
    public boolean isNetworkReachable() {
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---------------------------------------------------------------- calls

    public synchronized LinphoneCallParams createCallParams(LinphoneCall call) {
        boolean video = isVideoEnabled() && (call == null || call.remoteVideo);
        return new LinphoneCallParams(video);
    }

    private boolean isVideoEnabled() {
        return videoCapture || videoDisplay;
    }

    private MediaDirection videoDirection(boolean remoteVideo) {
        if (remoteVideo && videoDisplay) {
            return videoCapture ? MediaDirection.SendRecv : MediaDirection.RecvOnly;
        }
        return videoCapture ? MediaDirection.SendOnly : MediaDirection.Inactive;
    }

    public synchronized int getCallsNb() {
        return calls.size();
    }

    public synchronized LinphoneCall getCurrentCall() {
        for (int i = calls.size() - 1; i >= 0; i--) {
            LinphoneCall c = calls.get(i);
            if (!c.isEnded() && c.state != LinphoneCall.State.IncomingReceived && c.state != LinphoneCall.State.Idle) {
                return c;
            }
        }
        return null;
    }

    /**
     * Calls the address. The door station at the other end rings, then answers: OutgoingInit,
     * OutgoingProgress, OutgoingRinging, Connected, StreamsRunning.
     */
    public synchronized LinphoneCall inviteAddressWithParams(LinphoneAddress to, LinphoneCallParams params) throws LinphoneCoreException {
        if (destroyed) {
            throw new LinphoneCoreException("core destroyed");
        }
        if (calls.size() >= maxCalls) {
            throw new LinphoneCoreException("too many calls (" + maxCalls + ")");
        }
        LinphoneCallParams p = new LinphoneCallParams(params.getVideoEnabled() && isVideoEnabled());
        final LinphoneCall call = new LinphoneCall(this, CallDirection.Outgoing, to, p.getVideoEnabled(), p);
        calls.add(call);
        // as in liblinphone, the call is already starting (and its listeners told) when it is returned
        callState(call, LinphoneCall.State.OutgoingInit, "Starting outgoing call");
        schedule(1, new Runnable() {
            public void run() {
                if (call.isEnded()) {
                    return;
                }
                if (!isNetworkReachable()) {
                    end(call, Reason.IOError, LinphoneCall.State.Error, "Network unreachable");
                } else if (!isPeerRegistered(call.remote)) {
                    end(call, Reason.TemporarilyUnavailable, LinphoneCall.State.Error, "Temporarily unavailable");
                } else {
                    callState(call, LinphoneCall.State.OutgoingProgress, "Outgoing call in progress");
                }
            }
        });
        schedule(2, new Runnable() {
            public void run() {
                if (call.state == LinphoneCall.State.OutgoingProgress) {
                    callState(call, LinphoneCall.State.OutgoingRinging, "Remote ringing");
                }
            }
        });
        schedule(2 + ANSWER_AFTER, new Runnable() {
            public void run() {
                if (call.state == LinphoneCall.State.OutgoingRinging && !call.settled) {
                    call.settled = true;
                    connect(call);
                }
            }
        });
        return call;
    }

    /**
     * The stand-in's own entry point: a door station (its SIP user name) goes offline, so its
     * registration at the SIP server lapses and calls to it fail as temporarily unavailable, or
     * comes back. Door stations are registered until this says otherwise.
     */
    public synchronized void setPeerRegistered(String userName, boolean registered) {
        if (registered) {
            unregisteredPeers.remove(userName);
        } else {
            unregisteredPeers.add(userName);
        }
    }

    private synchronized boolean isPeerRegistered(LinphoneAddress peer) {
        return !unregisteredPeers.contains(peer.getUserName());
    }

    /**
     * The stand-in's own entry point: a door station calls the registered account. The call
     * rings here (IncomingReceived) until it is accepted, terminated, or the incoming timeout of
     * the config (sip.inc_timeout) ends it as not answered. Returns null when no account is
     * registered or the maximum number of calls is reached, as the call then cannot reach this
     * device.
     *
     * @param fromUri     the door station's SIP address, e.g. sip:door01@estate.local
     * @param displayName the door station's display name; the app reads a JSON one
     *                    ({"name","cid","code","group"})
     * @param video       whether the door station offers video
     */
    public synchronized LinphoneCall receiveCall(String fromUri, String displayName, boolean video) {
        LinphoneAddress from = LinphoneAddress.parse(fromUri);
        if (destroyed || from == null || registeredProxy() == null || calls.size() >= maxCalls) {
            return null;
        }
        from.setDisplayName(displayName);
        final LinphoneCall call = new LinphoneCall(this, CallDirection.Incoming, from, video,
                new LinphoneCallParams(video && isVideoEnabled()));
        calls.add(call);
        schedule(0, new Runnable() {
            public void run() {
                callState(call, LinphoneCall.State.IncomingReceived, "Incoming call");
            }
        });
        schedule(intConfig("sip.inc_timeout", 30) * ITERATIONS_PER_SECOND, new Runnable() {
            public void run() {
                if (call.state == LinphoneCall.State.IncomingReceived && !call.settled) {
                    call.settled = true;
                    end(call, Reason.NotAnswered, LinphoneCall.State.CallEnd, "Call not answered");
                }
            }
        });
        return call;
    }

    public synchronized void acceptCallWithParams(final LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException {
        if (call == null || call.direction != CallDirection.Incoming || call.settled
                || call.state != LinphoneCall.State.IncomingReceived) {
            throw new LinphoneCoreException("no ringing call to accept");
        }
        call.settled = true;
        call.params = new LinphoneCallParams(params.getVideoEnabled() && call.remoteVideo && isVideoEnabled());
        schedule(0, new Runnable() {
            public void run() {
                connect(call);
            }
        });
    }

    private void connect(final LinphoneCall call) {
        call.markConnected();
        callState(call, LinphoneCall.State.Connected, "Connected");
        schedule(0, new Runnable() {
            public void run() {
                if (call.state == LinphoneCall.State.Connected) {
                    streamsRunning(call);
                }
            }
        });
    }

    private void streamsRunning(LinphoneCall call) {
        call.params.setVideoDirection(call.params.getVideoEnabled() ? videoDirection(call.remoteVideo) : MediaDirection.Inactive);
        callState(call, LinphoneCall.State.StreamsRunning, "Streams running");
    }

    /**
     * Renegotiates the media of a running call with new parameters.
     */
    public synchronized int updateCall(final LinphoneCall call, LinphoneCallParams params) {
        if (call == null || !call.isMediaRunning()) {
            return -1;
        }
        call.params = new LinphoneCallParams(params.getVideoEnabled() && call.remoteVideo && isVideoEnabled());
        schedule(0, new Runnable() {
            public void run() {
                if (call.isMediaRunning()) {
                    streamsRunning(call);
                }
            }
        });
        return 0;
    }

    public synchronized void resumeCall(final LinphoneCall call) {
        if (call != null && (call.state == LinphoneCall.State.Paused || call.state == LinphoneCall.State.Pausing)) {
            schedule(0, new Runnable() {
                public void run() {
                    streamsRunning(call);
                }
            });
        }
    }

    /**
     * Hangs up: CallEnd, then CallReleased. An incoming call that was never answered is declined.
     */
    public synchronized void terminateCall(final LinphoneCall call) {
        if (call == null || call.isEnded() || (call.settled && !call.isMediaRunning() && call.state != LinphoneCall.State.IncomingReceived)) {
            return;
        }
        final Reason reason = call.direction == CallDirection.Incoming && !call.isMediaRunning() && !call.settled
                ? Reason.Declined : Reason.None;
        call.settled = true;
        schedule(0, new Runnable() {
            public void run() {
                if (!call.isEnded()) {
                    end(call, reason, LinphoneCall.State.CallEnd, "Call terminated");
                }
            }
        });
    }

    public synchronized void terminateAllCalls() {
        for (LinphoneCall call : new ArrayList<LinphoneCall>(calls)) {
            terminateCall(call);
        }
    }

    private void end(final LinphoneCall call, Reason reason, LinphoneCall.State state, String message) {
        call.reason = reason;
        callState(call, state, message);
        schedule(0, new Runnable() {
            public void run() {
                synchronized (LinphoneCore.this) {
                    calls.remove(call);
                }
                callState(call, LinphoneCall.State.CallReleased, "Call released");
            }
        });
    }

    public synchronized int getMaxCalls() {
        return maxCalls;
    }

    public synchronized void setMaxCalls(int max) {
        maxCalls = max;
    }

    // ---------------------------------------------------------------- messages

    public LinphoneInfoMessage createInfoMessage() {
        return new LinphoneInfoMessage();
    }

    /**
     * A door station answers a microphone request ("a=user" in text/simple2) by granting it to
     * that user ("m=user"), and a release ("a=") with "m=".
     */
    synchronized void sendInfo(final LinphoneCall call, LinphoneInfoMessage info) {
        LinphoneContent c = info.getContent();
        if (!call.isMediaRunning() || c == null || !"text".equals(c.getType()) || !"simple2".equals(c.getSubtype())
                || c.getDataAsString() == null || !c.getDataAsString().startsWith("a=")) {
            return;
        }
        final LinphoneInfoMessage reply = new LinphoneInfoMessage();
        reply.setContent(new LinphoneContent("text", "simple2", "m=" + c.getDataAsString().substring(2)));
        schedule(1, new Runnable() {
            public void run() {
                if (call.isMediaRunning()) {
                    for (LinphoneCoreListener l : listeners) {
                        l.infoReceived(LinphoneCore.this, call, reply);
                    }
                }
            }
        });
    }

    public LinphoneChatRoom getOrCreateChatRoom(String sipUri) {
        LinphoneAddress peer = LinphoneAddress.parse(sipUri);
        return peer == null ? null : new LinphoneChatRoom(this, peer);
    }

    /**
     * Delivered when the peer is the other side of a running call (a door station in a call can
     * take it), else not delivered.
     */
    synchronized void sendChatMessage(final LinphoneChatMessage message, final LinphoneChatMessage.StateListener listener) {
        schedule(0, new Runnable() {
            public void run() {
                message.state = LinphoneChatMessage.State.InProgress;
                if (listener != null) {
                    listener.onLinphoneChatMessageStateChanged(message, message.state);
                }
            }
        });
        schedule(1, new Runnable() {
            public void run() {
                message.state = isNetworkReachable() && peerInCall(message.getTo())
                        ? LinphoneChatMessage.State.Delivered : LinphoneChatMessage.State.NotDelivered;
                log("message to " + message.getTo().asStringUriOnly() + ": " + message.state);
                if (listener != null) {
                    listener.onLinphoneChatMessageStateChanged(message, message.state);
                }
            }
        });
    }

    private synchronized boolean peerInCall(LinphoneAddress peer) {
        for (LinphoneCall c : calls) {
            if (c.isMediaRunning() && peer.getDomain().equals(c.remote.getDomain())
                    && peer.getUserName() != null && peer.getUserName().equals(c.remote.getUserName())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- media

    /**
     * Writes the frame the door station's camera sends as a JPEG of the configured video size.
     */
    void snapshot(LinphoneCall call, String path) {
        if (call.state != LinphoneCall.State.StreamsRunning || !call.params.getVideoEnabled() || !call.remoteVideo) {
            return;
        }
        String size = config.containsKey("video.size") ? config.get("video.size").trim() : "qvga";
        int w = "vga".equals(size) ? 640 : "cif".equals(size) ? 352 : 320;
        int h = "vga".equals(size) ? 480 : "cif".equals(size) ? 288 : 240;
        // The frame is drawn here and not taken from any stream. It has a dark background, a
        // door-coloured rectangle, the peer's user@domain and the current time. The real
        // takeSnapshot writes the received video frame at its own size. The size comes only from
        // video.size: "vga" gives 640x480, "cif" 352x288, and anything else, or no key, 320x240.
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.rgb(40, 44, 52));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(120, 96, 64));
        canvas.drawRect(w * 0.3f, h * 0.15f, w * 0.7f, h * 0.95f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h / 15f);
        String who = call.remote.getUserName() + "@" + call.remote.getDomain();
        canvas.drawText(who, 8, h / 12f, paint);
        canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), 8, h - 8, paint);
        FileOutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            log("snapshot written to " + path);
        } catch (IOException e) {
            Log.e(TAG, "snapshot failed: " + path, e);
        } finally {
            frame.recycle();
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public synchronized void enableVideo(boolean capture, boolean display) {
        videoCapture = capture;
        videoDisplay = display;
    }

    /**
     * Only the flag is kept; no audio is routed to the speaker or muted here, unlike liblinphone.
     */
    public synchronized void enableSpeaker(boolean enable) {
        speakerOn = enable;
    }

    public synchronized boolean isSpeakerEnabled() {
        return speakerOn;
    }

    public synchronized void muteMic(boolean mute) {
        micMuted = mute;
    }

    public synchronized boolean isMicMuted() {
        return micMuted;
    }

    // No frames are drawn, captured or sent (snapshots are drawn from the call), so the windows,
    // camera and bandwidths below are taken and not kept.

    public void setVideoWindow(Object window) {
    }

    public void setPreviewWindow(Object window) {
    }

    public void setVideoDevice(int id) {
    }

    public void setUploadBandwidth(int kbits) {
    }

    public void setDownloadBandwidth(int kbits) {
    }

    public PayloadType[] getAudioCodecs() {
        return audioCodecs.clone();
    }

    public PayloadType[] getVideoCodecs() {
        return videoCodecs.clone();
    }

    public synchronized boolean isPayloadTypeEnabled(PayloadType pt) {
        return enabledCodecs.contains(pt);
    }

    public synchronized void enablePayloadType(PayloadType pt, boolean enable) {
        if (enable) {
            enabledCodecs.add(pt);
        } else {
            enabledCodecs.remove(pt);
        }
    }

    // ---------------------------------------------------------------- settings

    public synchronized Transports getSignalingTransportPorts() {
        return new Transports(transports);
    }

    /**
     * The ports are only stored and no socket is opened, whereas liblinphone rebinds its SIP
     * listening ports to them.
     */
    public synchronized void setSignalingTransportPorts(Transports t) {
        transports = new Transports(t);
    }

    // No SIP messages are sent, no sound is played, no call logs are kept and no media is
    // encoded, so the user agent, ring tones, call log path and CPU count are taken and not kept.

    public void setUserAgent(String name, String version) {
    }

    public void setRing(String path) {
    }

    public void setRingback(String path) {
    }

    public void setCallLogsDatabasePath(String path) {
    }

    /** this stack has never kept call logs elsewhere, so there are none to move */
    public void migrateCallLogs() {
    }

    public void setCpuCount(int count) {
    }

    // ---------------------------------------------------------------- logs

    private void log(String line) {
        LinphoneCoreFactory factory = LinphoneCoreFactory.instance();
        if (factory.debug) {
            Log.i(factory.debugTag, line);
        }
        File file = factory.logFile();
        if (file != null) {
            FileWriter w = null;
            try {
                w = new FileWriter(file, true);
                w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + line + "\n");
            } catch (IOException e) {
                // the collection is best effort; a missing folder only loses the line
            } finally {
                try {
                    if (w != null) {
                        w.close();
                    }
                } catch (IOException e) {
                }
            }
        }
    }

    public void resetLogCollection() {
        File file = LinphoneCoreFactory.instance().logFile();
        if (file != null) {
            file.delete();
        }
    }

    /** the stand-in has no log server, so the collected file stays where it is */
    public void uploadLogCollection() {
        Log.w(TAG, "no log upload server in this stack; logs stay in " + LinphoneCoreFactory.instance().logFile());
    }
}
