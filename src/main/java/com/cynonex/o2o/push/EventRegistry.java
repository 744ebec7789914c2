package com.cynonex.o2o.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.cynonex.o2o.common.AppConfigs;
import com.cynonex.o2o.common.DeviceUtils;
import com.cynonex.o2o.common.StringUtils;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.estate.MainApplication;
import com.cynonex.o2o.event.estate.PushEvent;
import com.cynonex.o2o.event.estate.PushTokenEvent;
import com.cynonex.o2o.event.estate.bean.AppConfigBean;
import com.cynonex.push.service.PushController;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Push hub: starts the DDPush channel from the app config, uploads the push ids of the channels
 * (DDPush client id plus the JPush/Xiaomi/Huawei token) and turns every received push into a
 * PushEvent. Channel tags: 1 JPush, 2 DDPush, 3 Huawei, 4 Xiaomi.
 */
public class EventRegistry {
    public static final int CHANNEL_JPUSH = 1;
    public static final int CHANNEL_DDPUSH = 2;
    public static final int CHANNEL_HUAWEI = 3;
    public static final int CHANNEL_XIAOMI = 4;

    /** request id of a push register (82) as the setting screen expects it */
    private static final long ID_REGISTER = 82L;

    private static final String PREFS = "push_registry";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_CHANNEL = "channel";

    private static EventRegistry instance;

    /** each push gets its own request id, so a push that gets no reply never blocks the next one */
    private final AtomicLong pushIds = new AtomicLong(300000L);
    private Context context;
    private volatile boolean loggedIn;

    public static synchronized EventRegistry getInstance() {
        if (instance == null) {
            instance = new EventRegistry();
        }
        return instance;
    }

    /**
     * After login: start the push channel and upload its ids, unless the user switched push off.
     */
    public void register(Object owner) {
        Context ctx = owner instanceof Context ? (Context) owner : null;
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
        if (isEnabledByUser()) {
            start();
        }
    }

    /**
     * On logout: the DDPush channel stops and the server-side registration counts as released.
     */
    public void unregister(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
        loggedIn = false;
        if (context() != null) {
            PushController.stop(context());
        }
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isPushEnabled() {
        return loggedIn;
    }

    public void enablePush(Context ctx) {
        context = ctx.getApplicationContext();
        prefs().edit().putBoolean(KEY_ENABLED, true).apply();
        start();
    }

    public void disablePush(Context ctx) {
        context = ctx.getApplicationContext();
        prefs().edit().putBoolean(KEY_ENABLED, false).apply();
        PushController.stop(context);
    }

    /**
     * A push from any channel becomes a PushEvent; PushBusiness stores it and PushService shows it.
     */
    public void dispatchMessage(int channel, String body, String head) {
        if (StringUtils.isBlank(body)) {
            return;
        }
        BusinessInterface.getInstance().request(PushEvent.create(pushIds.incrementAndGet(), body));
    }

    /**
     * A vendor channel reported its token: keep it and upload it when an account is logged in.
     */
    public void registerToken(String token, int channel) {
        if (StringUtils.isBlank(token) || context() == null) {
            return;
        }
        prefs().edit().putString(KEY_TOKEN, token).putInt(KEY_CHANNEL, channel).apply();
        if (BusinessSession.getInstance().getAccount() != null && isEnabledByUser()) {
            uploadToken();
        }
    }

    private void start() {
        Context ctx = context();
        if (ctx == null) {
            return;
        }
        AppConfigBean.Push config = AppConfigs.loadPushConfig();
        if (config != null) {
            PushController.updateConfig(ctx, config.getServerAddress(), config.getServerPort(),
                    config.getAppId(), clientId(ctx));
        }
        uploadToken();
    }

    private void uploadToken() {
        Context ctx = context();
        SharedPreferences prefs = prefs();
        String token = prefs.getString(KEY_TOKEN, null);
        String uuid = clientId(ctx);
        String brand = Build.BRAND;
        String sysVersion = Build.VERSION.RELEASE;
        String romVersion = Build.DISPLAY;
        PushTokenEvent event;
        switch (prefs.getInt(KEY_CHANNEL, CHANNEL_JPUSH)) {
            case CHANNEL_XIAOMI:
                event = PushTokenEvent.createMPushRequest(ID_REGISTER, uuid, 0, PushTokenEvent.SYSTEM_MI,
                        brand, sysVersion, romVersion, uuid, token);
                break;
            case CHANNEL_HUAWEI:
                event = PushTokenEvent.createHWPushRequest(ID_REGISTER, uuid, 0, PushTokenEvent.SYSTEM_HW,
                        brand, sysVersion, romVersion, uuid, token);
                break;
            default:
                event = PushTokenEvent.createJPushRequest(ID_REGISTER, uuid, 0, 0,
                        brand, sysVersion, romVersion, uuid, token);
                break;
        }
        BusinessInterface.getInstance().request(event);
    }

    /** the DDPush client id, also sent as uuid: the device id the server pushes to */
    private String clientId(Context ctx) {
        try {
            return DeviceUtils.getDeviceUuid(ctx);
        } catch (SecurityException e) {
            // without the phone-state permission the Android id alone names the device
            return android.provider.Settings.Secure.getString(ctx.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        }
    }

    private boolean isEnabledByUser() {
        return context() == null || prefs().getBoolean(KEY_ENABLED, true);
    }

    private Context context() {
        if (context == null && MainApplication.getInstance() != null) {
            context = MainApplication.getInstance().getApplicationContext();
        }
        return context;
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
