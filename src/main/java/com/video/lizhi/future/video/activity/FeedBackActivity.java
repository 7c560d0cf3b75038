/*
 * Offers a static launcher that opens the feedback screen from any context, with no extras.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.TitleBarActivity;

/** The feedback screen. */
public class FeedBackActivity extends TitleBarActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }
}
