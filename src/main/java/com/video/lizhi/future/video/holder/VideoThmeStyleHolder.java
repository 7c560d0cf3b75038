/*
 * Holds the views of one strip cell, looked up once in the constructor. bind sets a model's title
 * and loads a cover whose picture depends on the theme type.
 */
package com.video.lizhi.future.video.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;

/** One cell of a section's horizontal strip (VideoThmeStyleMaJiaAdapter): cover and title, and the subscribe button of 1012. */
public class VideoThmeStyleHolder extends RecyclerItemBaseHolder {
    public ImageView iv_cover;
    public View rel;
    public TextView tv_title;
    /**
     * The subscribe views are public and looked up here, but bind below does not touch them.
     */
    public ImageView iv_dingyue;
    public TextView tv_dingyue;
    public View ll_dingyue;

    public VideoThmeStyleHolder(View itemView, int viewType) {
        super(itemView);
        iv_cover = itemView.findViewById(R.id.iv_cover);
        rel = itemView.findViewById(R.id.rel);
        tv_title = itemView.findViewById(R.id.tv_title);
        iv_dingyue = itemView.findViewById(R.id.iv_dingyue);
        tv_dingyue = itemView.findViewById(R.id.tv_dingyue);
        ll_dingyue = itemView.findViewById(R.id.ll_dingyue);
    }

    /** Long images (104) take the landscape picture, the others the portrait one. */
    public void bind(Context context, int themType, VideoThmeStyleModel model, int position) {
        tv_title.setText(model.getTitle());
        // Example: themType 104 loads har_pic, and any other value, such as 1012, loads ver_pic.
        String picture = themType == 104 ? model.getHar_pic() : model.getVer_pic();
        // def_fanqie_v is handed to the loader together with the picture url and the cover view.
        BitmapLoader.ins().loadImage(context, picture, R.drawable.def_fanqie_v, iv_cover);
    }
}
