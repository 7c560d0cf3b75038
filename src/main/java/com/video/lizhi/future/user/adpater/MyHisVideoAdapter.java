/*
 * Binds each watched video into a my_his_video_item row through RowAdapter: the cover from the
 * landscape picture, the title, and the resume point as "观看至" plus the formatted play seconds.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nextjoy.library.util.TimeUtil;
import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.RowAdapter;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

/** The watch-history strip of the "我的" tab: each video's picture, title and where it was left. */
public class MyHisVideoAdapter extends RowAdapter<VideoModel> {

    public MyHisVideoAdapter(Context context, ArrayList<VideoModel> list) {
        super(context, list, R.layout.my_his_video_item);
    }

    public void setdata(ArrayList<VideoModel> list) {
        // Replaces the list that RowAdapter counts and binds rows from.
        this.list = list;
    }

    @Override
    protected void bind(View row, VideoModel model) {
        // play_seconds must hold a whole number: "125" becomes 125 seconds for formatSeconds,
        // while null or other text makes Long.parseLong throw NumberFormatException.
        BitmapLoader.ins().loadImage(context, model.getHar_pic(), (ImageView) row.findViewById(R.id.iv_cover));
        ((TextView) row.findViewById(R.id.tv_title)).setText(model.getTitle());
        ((TextView) row.findViewById(R.id.tv_time)).setText("观看至" + TimeUtil.formatSeconds(Long.parseLong(model.getPlay_seconds())));
    }
}
