package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.util.TimeUtil;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

/** The watch-history strip of the "我的" tab: each video's picture, title and where it was left. */
public class MyHisVideoAdapter extends RecyclerView.Adapter<MyHisVideoAdapter.HisHolder> {

    private final Context context;
    private ArrayList<VideoModel> list;

    public MyHisVideoAdapter(Context context, ArrayList<VideoModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setdata(ArrayList<VideoModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public HisHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HisHolder(LayoutInflater.from(context).inflate(R.layout.my_his_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HisHolder holder, int position) {
        VideoModel model = list.get(position);
        BitmapLoader.ins().loadImage(context, model.getHar_pic(), holder.iv_cover);
        holder.tv_title.setText(model.getTitle());
        holder.tv_time.setText("观看至" + TimeUtil.formatSeconds(model.getPlay_seconds()));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class HisHolder extends RecyclerView.ViewHolder {
        final ImageView iv_cover;
        final TextView tv_title;
        final TextView tv_time;

        HisHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
