package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.TitleBarActivity;

/** The detail screen of a released item. */
public class TVParticularsActivity extends TitleBarActivity {

    public static void instens(Context context, String newsId) {
        Intent intent = new Intent(context, TVParticularsActivity.class);
        intent.putExtra("news_id", newsId);
        context.startActivity(intent);
    }
}
