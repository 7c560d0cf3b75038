package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;

import java.util.List;

/** A list shown one row of one layout per item; each adapter fills a row's views from its item. */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RecyclerItemBaseHolder> {

    protected final Context context;
    protected List<T> list;
    private final int layoutId;

    protected RowAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    /** Fills the row's views from its item. */
    protected abstract void bind(View row, T item);

    @NonNull
    @Override
    public RecyclerItemBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerItemBaseHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemBaseHolder holder, int position) {
        bind(holder.itemView, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
