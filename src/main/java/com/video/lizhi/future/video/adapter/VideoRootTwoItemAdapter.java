/*
 * Keeps a start index into the full list and shows only the window from start to start plus batch.
 * cut() moves that window and redraws, and each holder receives the window as a sub-list along
 * with its position in it.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.future.video.holder.VideoRootTwoItemHolder;
import com.video.lizhi.server.entry.VideoThmeStyleModel;

import java.util.List;

/**
 * A section's items in a grid of two landscape covers, a batch at a time: cut() ("换一换") shows
 * the next batch, and after the last one the first again.
 */
public class VideoRootTwoItemAdapter extends RecyclerView.Adapter<RecyclerItemBaseHolder> {
    protected final Context context;
    protected final String columnName;
    protected final String sectionName;
    private final List<VideoThmeStyleModel> list;
    /**
     * Items per window: 4 by default, 3 or 6 in the subclasses.
     */
    private final int batch;
    /**
     * Index of the window's first item; it starts at 0 and changes only in cut().
     */
    private int start;

    public VideoRootTwoItemAdapter(Context context, List<VideoThmeStyleModel> list, String columnName, String sectionName) {
        this(context, list, columnName, sectionName, 4);
    }

    protected VideoRootTwoItemAdapter(Context context, List<VideoThmeStyleModel> list, String columnName, String sectionName, int batch) {
        this.context = context;
        this.list = list;
        this.columnName = columnName;
        this.sectionName = sectionName;
        this.batch = batch;
    }

    public void cut() {
        // Wraps once the next window would begin past the end: with 10 items and a batch of 4,
        // start goes 0, 4, 8, then back to 0.
        start = start + batch < list.size() ? start + batch : 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The last window may be short: at start 8 of 10 items, min(4, 2) gives 2 cells.
        return list == null ? 0 : Math.min(batch, list.size() - start);
    }

    @NonNull
    @Override
    public RecyclerItemBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoRootTwoItemHolder(LayoutInflater.from(context).inflate(R.layout.two_slide_layout, parent, false),
                viewType, columnName, sectionName);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemBaseHolder holder, int position) {
        // position indexes this visible window, not the full list.
        holder.bind(context, position, list.subList(start, start + getItemCount()));
    }
}
