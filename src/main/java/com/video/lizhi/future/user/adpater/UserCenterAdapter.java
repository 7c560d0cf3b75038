package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;

import java.util.ArrayList;
import java.util.HashSet;

/** The menu of the "我的" tab: one row per name, with a red dot on the names given to addRedios. */
public class UserCenterAdapter extends RecyclerView.Adapter<UserCenterAdapter.MenuHolder> {

    public interface MenuClickListener {
        void onMenuClick(String name);
    }

    private final Context context;
    private final ArrayList<String> names;
    private final MenuClickListener listener;
    private final HashSet<String> redios = new HashSet<>();

    public UserCenterAdapter(Context context, ArrayList<String> names, MenuClickListener listener) {
        this.context = context;
        this.names = names;
        this.listener = listener;
    }

    public void addRedios(String name) {
        if (redios.add(name)) {
            notifyDataSetChanged();
        }
    }

    public void removeRedios(String name) {
        if (redios.remove(name)) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.user_center_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        final String name = names.get(position);
        holder.tv_name.setText(name);
        holder.iv_redio.setVisibility(redios.contains(name) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuClick(name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;
        final View iv_redio;

        MenuHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_redio = itemView.findViewById(R.id.iv_redio);
        }
    }
}
