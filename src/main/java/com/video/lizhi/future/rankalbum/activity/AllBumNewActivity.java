package com.video.lizhi.future.rankalbum.activity;

import android.content.Context;

import com.video.lizhi.utils.TitleBarActivity;

/** An album (topic) of the catalogue. */
public class AllBumNewActivity extends TitleBarActivity {

    public static void startActivity(Context context, String specialId, String from) {
        context.startActivity(titled(context, AllBumNewActivity.class, "专题").putExtra("special_id", specialId));
    }
}
