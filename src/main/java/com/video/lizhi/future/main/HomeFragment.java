package com.video.lizhi.future.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * The home tab: the first column that the app server lists, its sections across the page and then
 * its items in a grid of the column's width (grid 2: VideoRootTVTwoItemMaJiaAdapter, else
 * VideoRootTVThreeItemMaJiaAdapter).
 */
public class HomeFragment extends BaseFragment {
    private static final String TAG = "HomeFragment";
    private RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setBackgroundColor(Color.WHITE);
        API_TV.ins().getColumnList(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int code, String msg, int id, boolean fromCache) {
                try {
                    JSONObject column = code == 200 ? new JSONArray(response).optJSONObject(0) : null;
                    if (column != null) {
                        loadColumn(column.getString("column_id"), column.getString("name"), column.optInt("grid", 3));
                    } else if (code != 200) {
                        ToastUtil.showBottomToast(msg);
                    }
                } catch (JSONException e) {
                    ToastUtil.showBottomToast(String.valueOf(e));
                }
                return false;
            }
        });
        return list;
    }

    private void loadColumn(String columnId, final String name, final int grid) {
        API_TV.ins().getColumnDetail(TAG, columnId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int code, String msg, int id, boolean fromCache) {
                if (getActivity() == null) {
                    return false;
                }
                if (code != 200) {
                    ToastUtil.showBottomToast(msg);
                    return false;
                }
                try {
                    JSONObject column = new JSONObject(response);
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
        final Runnable answered = new Runnable() {
            @Override
            public void run() {
                if (--pending[0] == 0 && getActivity() != null) {
                    show(sections, items, name, grid);
                }
            }
        };
        for (final TVSectionList section : new ArrayList<>(sections)) {
            if (!TextUtils.equals("ad", section.getStyle())) {
                continue;
            }
            pending[0]++;
            if (TextUtils.equals("2", section.getAdtype())) {
                AdSlot slot = new AdSlot.Builder().setCodeId(section.getAdPosid()).setAdCount(1)
                        .setExpressViewAcceptedSize(DisplayUtil.px2dip(getActivity(), AppConfig.getScreenWidth()), 0).build();
                new TTAdNative(getActivity()).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        sections.remove(section);
                        answered.run();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> loaded) {
                        section.setNativeExpressAd(loaded.get(0));
                        answered.run();
                    }
                });
            } else {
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
        answered.run();
    }

    private void show(final ArrayList<TVSectionList> sections, List<VideoThmeStyleModel> items, String name, final int grid) {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), grid);
        // a section takes the whole row, an item one cell
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < sections.size() ? grid : 1;
            }
        });
        list.setLayoutManager(layoutManager);
        list.setAdapter(grid == 2 ? new VideoRootTVTwoItemMaJiaAdapter(getActivity(), items, sections, name)
                : new VideoRootTVThreeItemMaJiaAdapter(getActivity(), items, sections, name));
    }
}
