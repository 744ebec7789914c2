package com.cynonex.o2o.estate;

import android.os.Environment;

import com.cynonex.o2o.event.estate.CommunityListEvent;
import com.cynonex.o2o.event.simpleEvent.AuthFailEvent;
import com.squareup.otto.Subscribe;

import org.robolectric.shadows.ShadowEnvironment;

/** MainApplication as a new process starts it: the singletons of an earlier test in the same sandbox are dropped. */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        AppHost.dropSingletons();
        // a device's external storage is mounted; unmounted, the app's files (waves, images) would land in the
        // working directory under "null..." paths
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }

    // Otto finds only the handlers declared by the registered object's own class, so MainApplication's are named here

    @Subscribe
    @Override
    public void authFailEvent(AuthFailEvent authFailEvent) {
        super.authFailEvent(authFailEvent);
    }

    @Subscribe
    @Override
    public void communityNotExistEvent(CommunityListEvent event) {
        super.communityNotExistEvent(event);
    }
}
