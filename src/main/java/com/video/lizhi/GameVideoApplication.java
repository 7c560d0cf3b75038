package com.video.lizhi;

import android.app.Application;

import com.nextjoy.library.log.LogUtils;
import com.poly.base.PrimeInitManager;
import com.quadatro.sdk.InMeSdkConfiguration;
import com.quadatro.sdk.UserPrivateController;
import com.video.lizhi.constants.AdConstants;

/** The app's Application. */
public class GameVideoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.setAppContext(this);
        // The ad SDK starts in the background and reports its outcome later.
        PrimeInitManager.INSTANCE.initialize(
                new InMeSdkConfiguration(this, AdConstants.AD_APP_ID_FIRST, new UserPrivateController()),
                error -> LogUtils.d("AdSdk", error == null ? "ad SDK ready" : error.getMessage()));
    }
}
