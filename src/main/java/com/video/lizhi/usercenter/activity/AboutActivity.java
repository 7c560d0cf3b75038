/*
 * Opens the about screen. start builds an explicit intent with no extras, so a caller passes only
 * a context.
 */
package com.video.lizhi.usercenter.activity;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.TitleBarActivity;

/** About the app. */
public class AboutActivity extends TitleBarActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }
}
