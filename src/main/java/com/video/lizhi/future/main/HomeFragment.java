package com.video.lizhi.future.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.net.StringResponseCallback;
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
        API_TV.ins().getColumnList(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int code, String msg, int id, boolean fromCache) {
                try {
                    JSONObject column = code == 200 ? new JSONArray(response).optJSONObject(0) : null;
                    if (column != null) {
                        loadColumn(column.getString("column_id"), column.getString("name"), column.optInt("grid", 3));
                    } else {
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
                if (code != 200 || getActivity() == null) {
                    ToastUtil.showBottomToast(msg);
                    return false;
                }
                try {
                    JSONObject column = new JSONObject(response);
                    show(GsonUtils.jsonToList(column.getJSONArray("section_list").toString(), TVSectionList.class),
                            GsonUtils.jsonToList(column.getJSONArray("list").toString(), VideoThmeStyleModel.class), name, grid);
                } catch (JSONException e) {
                    ToastUtil.showBottomToast(String.valueOf(e));
                }
                return false;
            }
        });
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
