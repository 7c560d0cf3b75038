/*
 * Reuses VideoRootTwoItemAdapter's batching with six items per batch. It changes only the cell,
 * inflating three_slide_layout into a VideoRootHolder.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.future.video.holder.VideoRootHolder;
import com.video.lizhi.server.entry.VideoThmeStyleModel;

import java.util.List;

/** A section's items in a grid of three portrait covers, six at a time ("换一换": cut()). */
public class VideoRootThreeItemAdapter extends VideoRootTwoItemAdapter {

    public VideoRootThreeItemAdapter(Context context, List<VideoThmeStyleModel> list, String columnName, String sectionName) {
        // With a batch of 6 and 14 items, cut() shows items 0–5, then 6–11, then 12–13, then 0–5
        // again.
        super(context, list, columnName, sectionName, 6);
    }

    @NonNull
    @Override
    public RecyclerItemBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // columnName and sectionName are the parent's protected fields, set through the
        // constructor chain.
        return new VideoRootHolder(LayoutInflater.from(context).inflate(R.layout.three_slide_layout, parent, false),
                viewType, columnName, sectionName);
    }
}
