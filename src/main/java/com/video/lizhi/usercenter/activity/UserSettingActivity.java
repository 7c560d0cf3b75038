/*
 * Opens the logged-in user's profile screen. startActivity launches it with an explicit intent
 * that carries no extras, so a context is all a caller passes.
 */
package com.video.lizhi.usercenter.activity;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.TitleBarActivity;

/** The logged-in user's profile. */
public class UserSettingActivity extends TitleBarActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UserSettingActivity.class));
    }
}
