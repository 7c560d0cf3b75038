/*
 * Renders menu names as user_center_item rows, shows a red dot beside each name held in a set, and
 * hands every row tap back to the listener with that row's name.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.RowAdapter;

import java.util.ArrayList;
import java.util.HashSet;

/** The menu of the "我的" tab: one row per name, with a red dot on the names given to addRedios. */
public class UserCenterAdapter extends RowAdapter<String> {

    public interface MenuClickListener {
        void onMenuClick(String name);
    }

    private final MenuClickListener listener;
    /**
     * Names whose dot shows; being a set, adding the same name twice changes nothing.
     */
    private final HashSet<String> redios = new HashSet<>();

    public UserCenterAdapter(Context context, ArrayList<String> names, MenuClickListener listener) {
        super(context, names, R.layout.user_center_item);
        this.listener = listener;
    }

    public void addRedios(String name) {
        // HashSet.add returns false for a name already present, so the list redraws only when the
        // set really changed.
        if (redios.add(name)) {
            notifyDataSetChanged();
        }
    }

    public void removeRedios(String name) {
        if (redios.remove(name)) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void bind(View row, final String name) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(name);
        // Dots are matched by the name text, so a name that is not among the rows is kept in the
        // set but never shown.
        row.findViewById(R.id.iv_redio).setVisibility(redios.contains(name) ? View.VISIBLE : View.GONE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuClick(name);
            }
        });
    }
}
