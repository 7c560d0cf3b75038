package com.video.lizhi.future.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVNotVideoActivity;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

/**
 * The works of an actor, one row each (cover, title, score). A tap opens the work's detail; on the
 * work the actor screen was opened from (currentVideoName, istop) it goes back to it instead.
 */
public class VideoActorAdapter extends RecyclerView.Adapter<VideoActorAdapter.WorkHolder> {

    private final Context context;
    private final ArrayList<VideoThmeStyleModel> list;
    private final String currentVideoName;
    private final boolean istop;

    public VideoActorAdapter(Context context, ArrayList<VideoThmeStyleModel> list, String actorName, String actorId,
                             String currentVideoName, boolean istop, String searchActorName) {
        this.context = context;
        this.list = list == null ? new ArrayList<VideoThmeStyleModel>() : list;
        this.currentVideoName = currentVideoName;
        this.istop = istop;
    }

    @NonNull
    @Override
    public WorkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WorkHolder(LayoutInflater.from(context).inflate(R.layout.video_actor_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WorkHolder holder, int position) {
        final VideoThmeStyleModel model = list.get(position);
        holder.tv_title.setText(model.getTitle());
        holder.tv_score.setText(TextUtils.isEmpty(model.getScore()) ? "" : model.getScore() + "分");
        BitmapLoader.ins().loadImage(context, model.getVer_pic(), holder.iv_cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (istop && TextUtils.equals(currentVideoName, model.getTitle()) && context instanceof Activity) {
                    ((Activity) context).finish();
                } else {
                    TVNotVideoActivity.startActivity(context, model.getNews_id());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class WorkHolder extends RecyclerView.ViewHolder {
        final ImageView iv_cover;
        final TextView tv_title;
        final TextView tv_score;

        WorkHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_score = itemView.findViewById(R.id.tv_score);
        }
    }
}
