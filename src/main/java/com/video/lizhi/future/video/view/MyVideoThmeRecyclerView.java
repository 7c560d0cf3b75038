package com.video.lizhi.future.video.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.util.DisplayUtil;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TVSectionList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One section of a column page: its title, its tabs (when it has some), its items in a strip or a
 * grid, and the footer with "查看更多" (rl_adds) and "换一换" (rl_fash).
 */
public class MyVideoThmeRecyclerView extends LinearLayout {

    public enum RecyThem {HORIZONTAL, VERTICAL}

    /** Told the index of the tab chosen. */
    public interface DatePositionListener {
        void select(int index);
    }

    /** The tabs of a 追番 section, whose titles the server leaves out: one list a weekday. */
    private static final List<String> WEEKDAYS = Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日");

    private final TextView tv_title;
    private final LinearLayout ll_tabs;
    private final RecyclerView recyclerView;
    private final View footView;
    private LinearLayoutManager layoutManager;
    private DatePositionListener datePositionListener;
    private TVSectionList section;

    public MyVideoThmeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.thme_recycler_view, this);
        tv_title = findViewById(R.id.tv_thme_title);
        ll_tabs = findViewById(R.id.ll_thme_tabs);
        recyclerView = findViewById(R.id.rv_thme);
        recyclerView.setNestedScrollingEnabled(false);
        footView = LayoutInflater.from(context).inflate(R.layout.thme_recycler_foot, this, false);
        addView(footView);
    }

    /**
     * Shows the section: its title, its items in a strip (HORIZONTAL) or a grid of spanCount
     * columns (VERTICAL), or no list (null), and the footer when withFooter. Tabs wait for
     * setTitleItem.
     */
    public void setData(Context context, String columnName, RecyThem them, TVSectionList section, int spanCount, boolean withFooter) {
        this.section = section;
        tv_title.setText(section.getName());
        ll_tabs.setVisibility(GONE);
        recyclerView.setVisibility(them == null ? GONE : VISIBLE);
        if (them != null) {
            layoutManager = them == RecyThem.HORIZONTAL ? new LinearLayoutManager(context, HORIZONTAL, false)
                    : new GridLayoutManager(context, spanCount);
            recyclerView.setLayoutManager(layoutManager);
        }
        footView.setVisibility(withFooter ? VISIBLE : GONE);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public LinearLayoutManager getLayoutManeger() {
        return layoutManager;
    }

    /** The footer, or null when the section shows none. */
    public View getFootView() {
        return footView.getVisibility() == VISIBLE ? footView : null;
    }

    /** Shows a tab for each title (null: a weekday for each of the section's 追番 lists), the first chosen. */
    public void setTitleItem(List<String> titles) {
        if (titles == null) {
            int lists = section.getZhuifan_list() == null ? 0 : section.getZhuifan_list().size();
            titles = new ArrayList<>(WEEKDAYS.subList(0, Math.min(lists, WEEKDAYS.size())));
        }
        ll_tabs.removeAllViews();
        ll_tabs.setVisibility(VISIBLE);
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 0, DisplayUtil.dip2px(getContext(), 16), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index);
                    if (datePositionListener != null) {
                        datePositionListener.select(index);
                    }
                }
            });
            ll_tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        choose(0);
    }

    private void choose(int index) {
        for (int i = 0; i < ll_tabs.getChildCount(); i++) {
            ((TextView) ll_tabs.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#FF7136") : Color.parseColor("#666666"));
        }
    }

    public void setDatePosition(DatePositionListener listener) {
        datePositionListener = listener;
    }

    /** Back to the start of the list, after its items changed. */
    public void refresh() {
        recyclerView.scrollToPosition(0);
    }
}
