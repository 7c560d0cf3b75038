/*
 * Shows a three-column grid built in code. It is filled once the server returns the full video
 * list for the news type held by a SkipListBean argument. A failed call shows the server's message
 * as a toast.
 */
package com.video.lizhi.future.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.Carapace.adapter.VideoRootTVThreeItemMaJiaAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.SkipListBean;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;

/** The full list that a section's "more" leads to (all items without a SkipListBean), in a grid of three. */
public class AllVideoFragment extends BaseFragment {

    /**
     * The bean goes into the arguments bundle so onCreateView can read it back; onCreateView
     * expects arguments, so the fragment should be created here.
     */
    public static AllVideoFragment newInstance(SkipListBean listBean) {
        AllVideoFragment fragment = new AllVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("listBean", listBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned at once and stays empty until the request answers.
        final RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        SkipListBean listBean = (SkipListBean) getArguments().getSerializable("listBean");
        // A missing bean asks with a null news type.
        API_TV.ins().getAllVideoList("AllVideoFragment", listBean == null ? null : listBean.getNews_type(), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int code, String msg, int id, boolean fromCache) {
                if (code != 200) {
                    ToastUtil.showBottomToast(msg);
                } else if (getActivity() != null) {
                    // Checked because the answer arrives after onCreateView has returned; if the
                    // fragment has left its activity by then, the parsed list is dropped.
                    list.setAdapter(new VideoRootTVThreeItemMaJiaAdapter(getActivity(),
                            GsonUtils.jsonToList(response, VideoThmeStyleModel.class), new ArrayList<>(), "全部影视"));
                }
                return false;
            }
        });
        return list;
    }
}
