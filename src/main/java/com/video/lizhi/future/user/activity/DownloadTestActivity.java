/*
 * Opens the downloads screen; its static helper starts it with a plain intent carrying no extras.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.TitleBarActivity;

/** The user's downloads. */
public class DownloadTestActivity extends TitleBarActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, DownloadTestActivity.class));
    }
}
