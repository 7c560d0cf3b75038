/*
 * Binds the actors related to one actor into rows: each row shows an actor's name and avatar and,
 * on a tap, opens the actor screen with that actor's id.
 */
package com.video.lizhi.future.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.ActorDetailActivity;
import com.video.lizhi.future.video.adapter.RowAdapter;
import com.video.lizhi.server.entry.TVActorDetailBean;
import com.video.lizhi.utils.BitmapLoader;

/** The actors related to one actor (avatar and name); a tap opens that actor's own screen. */
public class ActorDetailListAdapter extends RowAdapter<TVActorDetailBean> {

    public ActorDetailListAdapter(Context context, TVActorDetailBean bean) {
        // The rows come from the list that getRelevant_actor returns, not from the bean itself.
        super(context, bean.getRelevant_actor(), R.layout.actor_detail_list_item);
    }

    @Override
    protected void bind(View row, final TVActorDetailBean actor) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(actor.getChina_name());
        BitmapLoader.ins().loadSpecilImage(context, actor.getAvatar(), R.drawable.ic_def_avatar, (ImageView) row.findViewById(R.id.iv_head));
        // Each row's listener captures the actor it was bound with, so a recycled row opens the
        // actor it was bound to last.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActorDetailActivity.class);
                intent.putExtra("actorid", actor.getId());
                context.startActivity(intent);
            }
        });
    }
}
