package com.video.lizhi.future.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.ClickUtils;

import java.util.ArrayList;

/**
 * The works of an actor, one row each (cover, title, score). A tap opens the work's detail as a
 * cover does (ClickUtils); on the work the actor screen was opened from (currentVideoName, istop)
 * it goes back to it instead.
 */
public class VideoActorAdapter extends RowAdapter<VideoThmeStyleModel> {

    private final String currentVideoName;
    private final boolean istop;

    public VideoActorAdapter(Context context, ArrayList<VideoThmeStyleModel> list, String actorName, String actorId,
                             String currentVideoName, boolean istop, String searchActorName) {
        super(context, list, R.layout.video_actor_item);
        this.currentVideoName = currentVideoName;
        this.istop = istop;
    }

    @Override
    protected void bind(View row, final VideoThmeStyleModel model) {
        ((TextView) row.findViewById(R.id.tv_title)).setText(model.getTitle());
        ((TextView) row.findViewById(R.id.tv_score)).setText(TextUtils.isEmpty(model.getScore()) ? "" : model.getScore() + "分");
        BitmapLoader.ins().loadImage(context, model.getVer_pic(), (ImageView) row.findViewById(R.id.iv_cover));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (istop && TextUtils.equals(currentVideoName, model.getTitle()) && context instanceof Activity) {
                    ((Activity) context).finish();
                } else {
                    ClickUtils.cliCkModelItem(null, model, context, 0, null);
                }
            }
        });
    }
}
