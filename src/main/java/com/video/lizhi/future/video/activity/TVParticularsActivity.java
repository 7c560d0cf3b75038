package com.video.lizhi.future.video.activity;

import android.content.Context;

import com.video.lizhi.utils.TitleBarActivity;

/** The detail screen of a released item. */
public class TVParticularsActivity extends TitleBarActivity {

    public static void instens(Context context, String newsId) {
        context.startActivity(titled(context, TVParticularsActivity.class, "影视详情").putExtra("news_id", newsId));
    }
}
