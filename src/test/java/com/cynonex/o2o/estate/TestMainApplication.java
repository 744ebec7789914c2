package com.cynonex.o2o.estate;

/** MainApplication as a new process starts it: the singletons of an earlier test in the same sandbox are dropped. */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        AppHost.dropSingletons();
        super.onCreate();
    }
}
