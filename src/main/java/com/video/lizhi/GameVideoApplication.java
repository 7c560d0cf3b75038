package com.video.lizhi;

import android.app.Application;

/** The app's Application. */
public class GameVideoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.setAppContext(this);
    }
}
