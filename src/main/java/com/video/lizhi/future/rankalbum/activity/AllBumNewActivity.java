package com.video.lizhi.future.rankalbum.activity;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.TitleBarActivity;

/** An album (topic) of the catalogue. */
public class AllBumNewActivity extends TitleBarActivity {

    public static void startActivity(Context context, String specialId, String from) {
        Intent intent = new Intent(context, AllBumNewActivity.class);
        intent.putExtra("special_id", specialId);
        context.startActivity(intent);
    }
}
