package com.video.lizhi;

import android.app.Application;

import com.nextjoy.library.log.LogUtils;
import com.video.lizhi.utils.logic.UserManager;

/** The app's Application. */
public class GameVideoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.setAppContext(this);
    }

    /** After a login: the user's uid is the push alias (the app carries no push SDK, so it is logged). */
    public static void addAlias() {
        LogUtils.d("push alias " + UserManager.ins().getUid());
    }
}
