package com.video.lizhi.future.search;

import android.content.Context;

import com.video.lizhi.utils.TitleBarActivity;

/** The catalogue's search. */
public class SearchActivity extends TitleBarActivity {

    public static void statrt(Context context, String keyword) {
        context.startActivity(titled(context, SearchActivity.class, "搜索").putExtra("keyword", keyword));
    }
}
