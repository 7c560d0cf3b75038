package com.video.lizhi.future.video.adapter;

import android.content.Context;

import com.video.lizhi.server.entry.VideoThmeStyleModel;

import java.util.List;

/** A section's items one a row, each a landscape cover with its title and subtitle, three at a time ("换一换": cut()). */
public class VideoBothAdapter extends VideoRootTwoItemAdapter {

    public VideoBothAdapter(Context context, List<VideoThmeStyleModel> list, String columnName, String sectionName) {
        super(context, list, columnName, sectionName, 3);
    }
}
