package com.bravitec.HZQG.global;

import android.app.Application;

import com.bravitec.library.uploadapk.http.ApkUpdater;

/**
 * The application: restores Global when the app starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Global.init(this);
        // The server-root setting applies from the start, to the updater's first check too.
        ApkUpdater.baseUrl = ServerRoots.updater();
    }
}
