package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.utils.TitleBarActivity;

/** A section's "more" list, titled by the section's name. */
public class TVHotActivity extends TitleBarActivity {

    public static void startTVHotActivity(Context context, TVSectionList section, String name, String columnName, String style) {
        Intent intent = new Intent(context, TVHotActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra("name"));
        super.initView();
    }
}
