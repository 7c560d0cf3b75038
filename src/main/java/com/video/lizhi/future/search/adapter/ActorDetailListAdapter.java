package com.video.lizhi.future.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.ActorDetailActivity;
import com.video.lizhi.server.entry.TVActorDetailBean;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

/** The actors related to one actor (avatar and name); a tap opens that actor's own screen. */
public class ActorDetailListAdapter extends RecyclerView.Adapter<ActorDetailListAdapter.ActorHolder> {

    private final Context context;
    private final ArrayList<TVActorDetailBean> actors;

    public ActorDetailListAdapter(Context context, TVActorDetailBean bean) {
        this.context = context;
        this.actors = bean.getRelevant_actor();
    }

    @NonNull
    @Override
    public ActorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActorHolder(LayoutInflater.from(context).inflate(R.layout.actor_detail_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ActorHolder holder, int position) {
        final TVActorDetailBean actor = actors.get(position);
        holder.tv_name.setText(actor.getChina_name());
        BitmapLoader.ins().loadSpecilImage(context, actor.getAvatar(), R.drawable.ic_def_avatar, holder.iv_head);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActorDetailActivity.class);
                intent.putExtra("actorid", actor.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return actors.size();
    }

    static class ActorHolder extends RecyclerView.ViewHolder {
        final ImageView iv_head;
        final TextView tv_name;

        ActorHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
