package com.video.lizhi.future.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.TitleBarActivity;

/** The login screen. */
public class LoginActivity extends TitleBarActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /** For a result: the request code tells the caller which entry asked for the login. */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }
}
