/*
 * Builds the home page in code. The fetched columns become a row of tabs, and the first tab is
 * tapped automatically. A tab tap records its column as the shown one and fetches that column's
 * sections and items; answers for a column no longer shown are dropped. Ad sections then load
 * their ads in parallel, a shared counter waits for all of them, failed ones are removed, and the
 * grid adapter is installed once with the remaining sections.
 */
package com.video.lizhi.future.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.net.StringResponseCallback;
import com.nextjoy.library.util.DisplayUtil;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AppConfig;
import com.video.lizhi.Carapace.adapter.VideoRootTVThreeItemMaJiaAdapter;
import com.video.lizhi.Carapace.adapter.VideoRootTVTwoItemMaJiaAdapter;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: a tab for each column that the app server lists, the first one shown; a column
 * shows its sections across the page and then its items in a grid of the column's width (grid 2:
 * VideoRootTVTwoItemMaJiaAdapter, else VideoRootTVThreeItemMaJiaAdapter).
 */
public class HomeFragment extends BaseFragment {
    private static final String TAG = "HomeFragment";
    private LinearLayout tabs;
    private RecyclerView list;
    /** The column of the tab chosen last: only its answer is shown. */
    private String shownColumn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        tabs = new LinearLayout(inflater.getContext());
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(inflater.getContext(), 40)));
        list = new RecyclerView(inflater.getContext());
        // Height 0 with weight 1 makes the list take whatever height the 40dp tab bar leaves.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        API_TV.ins().getColumnList(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int code, String msg, int id, boolean fromCache) {
                // The answer can arrive after the fragment is detached; then there is no context
                // to build tabs with, so it is dropped.
                if (getContext() == null) {
                    return false;
                }
                if (code != 200) {
                    ToastUtil.showBottomToast(msg);
                    return false;
                }
                try {
                    // The response body is a JSON array of column objects, each becoming one tab
                    // in order.
                    JSONArray columns = new JSONArray(response);
                    for (int i = 0; i < columns.length(); i++) {
                        addTab(columns.getJSONObject(i));
                    }
                    // performClick runs the first tab's listener, so that tab is selected and its
                    // column loaded; an empty array leaves the page blank.
                    if (tabs.getChildCount() > 0) {
                        tabs.getChildAt(0).performClick();
                    }
                } catch (JSONException e) {
                    // A bad entry stops the loop: the tabs added before it stay, but the first-tab
                    // click above is skipped, so no column loads.
                    ToastUtil.showBottomToast(String.valueOf(e));
                }
                return false;
            }
        });
        return root;
    }

    /** A tab of the column's name, which shows the column. */
    private void addTab(JSONObject column) throws JSONException {
        // A missing column_id or name throws JSONException, which ends the caller's loop at this
        // column.
        final String columnId = column.getString("column_id");
        final String name = column.getString("name");
        // Columns without a grid value use three columns.
        final int grid = column.optInt("grid", 3);
        TextView tab = new TextView(getContext());
        tab.setText(name);
        tab.setGravity(Gravity.CENTER);
        // The colour state list follows the selected state that the click listener below sets.
        tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.tab_text));
        tab.setPadding(DisplayUtil.dip2px(getContext(), 12), 0, DisplayUtil.dip2px(getContext(), 12), 0);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped tab ends up selected; every other tab is cleared.
                for (int i = 0; i < tabs.getChildCount(); i++) {
                    tabs.getChildAt(i).setSelected(tabs.getChildAt(i) == v);
                }
                // Set before the request, so the check in loadColumn's answer compares against
                // this tap.
                shownColumn = columnId;
                loadColumn(columnId, name, grid);
            }
        });
        tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void loadColumn(final String columnId, final String name, final int grid) {
        API_TV.ins().getColumnDetail(TAG, columnId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int code, String msg, int id, boolean fromCache) {
                // Tab A tapped, then tab B before A's answer: shownColumn is B, so A's answer is
                // dropped here and only B's is shown.
                if (getActivity() == null || !columnId.equals(shownColumn)) {
                    return false;
                }
                if (code != 200) {
                    ToastUtil.showBottomToast(msg);
                    return false;
                }
                try {
                    JSONObject column = new JSONObject(response);
                    // Both section_list and list are required; a missing one throws, and the
                    // exception text is shown.
                    ArrayList<TVSectionList> sections = GsonUtils.jsonToList(column.getJSONArray("section_list").toString(), TVSectionList.class);
                    loadAds(sections, GsonUtils.jsonToList(column.getJSONArray("list").toString(), VideoThmeStyleModel.class), name, grid);
                } catch (JSONException e) {
                    ToastUtil.showBottomToast(String.valueOf(e));
                }
                return false;
            }
        });
    }

    /**
     * Loads the ad of each "ad" section (adtype "2": a CSJ express ad, else a GDT native ad), drops
     * the sections whose ad fails, then shows the column.
     */
    private void loadAds(final ArrayList<TVSectionList> sections, final List<VideoThmeStyleModel> items, final String name, final int grid) {
        // the ads still loading, and this loop
        final int[] pending = {1};
        // Each ad answer and the loop's own end call this once, and the count reaches 0 only after
        // all of them have, so show runs after the last one. With two ad sections the count goes
        // 1→2→3 in the loop, then two answers and the final run bring it to 0. Starting at 1 keeps
        // an answer that arrives during the loop from reaching 0 early.
        final Runnable answered = new Runnable() {
            @Override
            public void run() {
                if (--pending[0] == 0 && getActivity() != null) {
                    show(sections, items, name, grid);
                }
            }
        };
        // Iterates a copy because the failure callbacks remove sections from the list; an answer
        // delivered during the loop would otherwise modify the list being iterated.
        for (final TVSectionList section : new ArrayList<>(sections)) {
            if (!TextUtils.equals("ad", section.getStyle())) {
                continue;
            }
            // Counted before the load starts, so every answer has a matching increment.
            pending[0]++;
            if (TextUtils.equals("2", section.getAdtype())) {
                // One express ad, sized to the full screen width converted from pixels to dp.
                AdSlot slot = new AdSlot.Builder().setCodeId(section.getAdPosid()).setAdCount(1)
                        .setExpressViewAcceptedSize(DisplayUtil.px2dip(getActivity(), AppConfig.getScreenWidth()), 0).build();
                new TTAdNative(getActivity()).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A failed ad's section is removed, so the adapter never gets an ad
                        // section without an ad.
                        sections.remove(section);
                        answered.run();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> loaded) {
                        // One ad was requested, so the first of the list is the only one used.
                        section.setNativeExpressAd(loaded.get(0));
                        answered.run();
                    }
                });
            } else {
                // A native ad for the section's position id; loadData(1) asks for one ad.
                new NativeUnifiedAD(getActivity(), section.getAdPosid(), new NativeADUnifiedListener() {
                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> loaded) {
                        section.setUnifiedADData(loaded.get(0));
                        answered.run();
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        sections.remove(section);
                        answered.run();
                    }
                }).loadData(1);
            }
        }
        // This run is the loop's own share of the count; with no ad sections it takes the count
        // from 1 to 0 and shows the column at once.
        answered.run();
    }

    private void show(final ArrayList<TVSectionList> sections, List<VideoThmeStyleModel> items, String name, final int grid) {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), grid);
        // a section takes the whole row, an item one cell
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first sections.size() positions fill a whole row, and the rest take one cell
                // each. Grid 3 with two sections and six items: positions 0 and 1 are full rows,
                // and 2–7 make two rows of three.
                return position < sections.size() ? grid : 1;
            }
        });
        list.setLayoutManager(layoutManager);
        list.setAdapter(grid == 2 ? new VideoRootTVTwoItemMaJiaAdapter(getActivity(), items, sections, name)
                : new VideoRootTVThreeItemMaJiaAdapter(getActivity(), items, sections, name));
    }
}
