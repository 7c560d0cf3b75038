/*
 * The static helper starts the forum screen with a plain intent carrying no extras.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.TitleBarActivity;

/** The film-request forum (求片社区). */
public class ForumActivity extends TitleBarActivity {

    public static void statrt(Context context) {
        context.startActivity(new Intent(context, ForumActivity.class));
    }
}
