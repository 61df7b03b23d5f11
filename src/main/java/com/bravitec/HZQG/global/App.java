package com.bravitec.HZQG.global;

import android.app.Application;

/**
 * The application: restores Global when the app starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Global.init(this);
    }
}
