/*
 * Receives a section, its name and a column name through extras, puts the name in the title bar,
 * and lays out the section's tv list three per row, with the column name passed on to the adapter.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.Carapace.adapter.VideoRootTVThreeItemMaJiaAdapter;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.utils.TitleBarActivity;

import java.util.ArrayList;

/** A section's "more" list: the items the section carries, in a grid of three, titled by the section's name. */
public class TVHotActivity extends TitleBarActivity {

    public static void startTVHotActivity(Context context, TVSectionList section, String name, String columnName, String style) {
        Intent intent = new Intent(context, TVHotActivity.class);
        // The section travels as a Serializable extra and initView reads it back with
        // getSerializableExtra.
        intent.putExtra("section", section);
        intent.putExtra("name", name);
        intent.putExtra("columnName", columnName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_item_list;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra("name"));
        super.initView();
        TVSectionList section = (TVSectionList) getIntent().getSerializableExtra("section");
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        // Assumes the activity was started with a section, as startTVHotActivity does; otherwise
        // section is null here.
        list.setAdapter(new VideoRootTVThreeItemMaJiaAdapter(this, section.getTv_list(), new ArrayList<>(),
                getIntent().getStringExtra("columnName")));
    }
}
