/*
 * Offers a static launcher that opens the settings screen from any context, with no extras.
 */
package com.video.lizhi.information;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.TitleBarActivity;

/** The settings screen. */
public class SettingActivity extends TitleBarActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }
}
