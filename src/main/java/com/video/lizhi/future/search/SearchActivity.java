package com.video.lizhi.future.search;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.TitleBarActivity;

/** The catalogue's search. */
public class SearchActivity extends TitleBarActivity {

    public static void statrt(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }
}
