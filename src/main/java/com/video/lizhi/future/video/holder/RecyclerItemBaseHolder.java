package com.video.lizhi.future.video.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.server.entry.VideoThmeStyleModel;

import java.util.List;

/** The base of the app's list holders; the cover holders bind one cell of a list of items. */
public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {

    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }

    /** Binds the cell of the item at position in models (the cover holders override it). */
    public void bind(Context context, int position, List<VideoThmeStyleModel> models) {
    }
}
