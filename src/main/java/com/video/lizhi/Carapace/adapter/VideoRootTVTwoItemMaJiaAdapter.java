/*
 * Feeds a RecyclerView screen that lists sections first and then video items, with sections whose
 * style is "ad" drawn as SDK native ads. getItemViewType maps each position to a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it.
 * Content sections drive a nested MyVideoThmeRecyclerView, mostly with an inner adapter and span
 * layout chosen by the section's style. Ad sections bind either a NativeUnifiedADData or a
 * TTNativeExpressAd, and rows after the sections go to VideoRootTwoItemHolder. The section list is
 * the caller's own and shrinks when an ad is closed or disliked, after which the whole list is
 * redrawn; rendered express ad views are cached per section so a later bind moves the view instead
 * of rendering again.
 */
package com.video.lizhi.Carapace.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.nextjoy.library.log.LogUtils;
import com.nextjoy.library.util.ActivityUtils;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AppConfig;
import com.video.lizhi.R;
import com.video.lizhi.future.rankalbum.activity.AllBumNewActivity;
import com.video.lizhi.future.video.activity.AllVideoActivity;
import com.video.lizhi.future.video.activity.TVHotActivity;
import com.video.lizhi.future.video.adapter.VideoBothAdapter;
import com.video.lizhi.future.video.adapter.VideoRootThreeItemAdapter;
import com.video.lizhi.future.video.adapter.VideoRootTwoItemAdapter;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.future.video.holder.VideoRootTwoItemHolder;
import com.video.lizhi.future.video.view.MyVideoThmeRecyclerView;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADBaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoRootTVTwoItemMaJiaAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VideoRootTVTwoItemMaJiaAdapter";
    /**
     * Rows shown after all sections. Row i of this list sits at adapter position
     * section_list.size() + i, and a showType of AD_STYLE turns that row into an ad row.
     */
    private List<VideoThmeStyleModel> itemDataList = null;
    /**
     * View type of a content section. The other types used here are 1002 for plain item rows, 1003
     * for TT express ad sections and 1004 for unified native ad sections.
     */
    private final int HEAD_STYLE = 1001;
    /**
     * Used both as the showType value that marks an item row as an ad and as that row's view type.
     * 120 lies outside the 1001 to 1004 range, so the types cannot clash.
     */
    private final int AD_STYLE = 120;
    private Context mContext;
    /**
     * Prebuilt views for item ad rows, keyed by adapter position. onBindViewHolder only reads it
     * and chearMap empties it.
     */
    private HashMap< Integer,View> mAdRowViews = new HashMap<>();
    /**
     * The caller's list, stored without a copy, so the removals done when an ad is closed or
     * disliked change the caller's list as well.
     */
    private ArrayList<TVSectionList> section_list;
    /**
     * Rendered express ad views, keyed by section (a removed section shifts the positions).
     */
    private HashMap<TVSectionList, View> expressAdViews = new HashMap<>();
    /**
     * Container that last received each section's cached express ad view. A view can have only one
     * parent, so a rebind detaches it from here before adding it elsewhere.
     */
    private HashMap<TVSectionList, View> expressAdParents = new HashMap<>();


    /**
     * Only stores references. Both lists must be non-null, since getItemCount reads both sizes.
     */
    public VideoRootTVTwoItemMaJiaAdapter(Context context, List<VideoThmeStyleModel> mData, ArrayList<TVSectionList> section_list, String column_name) {
        this.mContext = context;
        itemDataList = mData;
        this.section_list = section_list;
        this.column_name = column_name;


    }

    /**
     * Column label sent with the look-more and refresh events and handed to setData, the inner
     * adapters and the item holders.
     */
    private String column_name;


    /**
     * Holder for view type 1004. Its AQuery is rooted at rl_Ad_video, so the id() lookups in
     * onBindViewHolder search only that subtree.
     */
    public static class ADGdtViewHolder extends RecyclerItemBaseHolder {
        private final AQuery aQuery;
        private final NativeAdContainer native_ad_container;
        private final Button ad_btn;
        private final MediaView mMediaView;

        public ADGdtViewHolder(View itemView) {
            super(itemView);
            aQuery = new AQuery(itemView.findViewById(R.id.rl_Ad_video));
            native_ad_container = itemView.findViewById(R.id.native_ad_container);
            ad_btn = itemView.findViewById(R.id.ad_btn);
            mMediaView = itemView.findViewById(R.id.gdt_media_view);
        }
    }

    /**
     * Holder for view type 1003. banner_container is the parent the rendered express ad view is
     * placed into.
     */
    public static class ADViewHolder extends RecyclerItemBaseHolder {
        private FrameLayout banner_container;

        public ADViewHolder(View itemView) {
            super(itemView);
            banner_container = itemView.findViewById(R.id.banner_container);
        }
    }


    /**
     * Holder for content sections and for item ad rows. It keeps one inner adapter slot per
     * section style so a rebind of the same section can reuse the adapter instead of building a
     * new one.
     */
    public static class CategoryViewHolder extends RecyclerItemBaseHolder {
        private final MyVideoThmeRecyclerView rel;
        public ViewGroup rl_ad_item;
        private View tv_title;
        private VideoThmeStyleMaJiaAdapter mVideoThmeStyleAdapter_1 = null;
        private VideoThmeStyleMaJiaAdapter mVideoThmeStyleAdapter_2 = null;
        private VideoThmeStyleMaJiaAdapter mVideoThmeStyleAdapter_4 = null;
        private VideoThmeStyleMaJiaAdapter mVideoThmeStyleAdapter_8 = null;
        private VideoThmeStyleMaJiaAdapter mVideoThmeStyleAdapter_9 = null;

        private VideoRootTwoItemAdapter mVideoRootTwoItemAdapter_3 = null;
        private VideoBothAdapter mVideoBothAdapter_5 = null;

        private VideoRootThreeItemAdapter mVideoRootThreeItemAdapter_6 = null;

        /**
         * Name of the section for which an inner adapter was last built. A single value is shared
         * by all the adapter slots and starts as "0".
         */
        private String tag = "0";//来判断是否重复

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rel = itemView.findViewById(R.id.rel);
            tv_title = itemView.findViewById(R.id.enter_all);
            rl_ad_item = itemView.findViewById(R.id.rl_Ad_video);
        }
    }

    /**
     * Wires the nested list's footer: ll_root opens a "more" screen chosen by the section's
     * jump_more_type and logs the click, and rl_fash runs the given refresh listener. Nothing is
     * wired when the list has no footer view.
     */
    private void setClickFootView(MyVideoThmeRecyclerView rel, final TVSectionList section, TVSectionList tvSectionList, View.OnClickListener onRefreshListener) {
        View footView = rel.getFootView();
        if (footView != null) {
            footView.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jump types 1, 2 and 3 open the all-videos list, the hot list and the album
                    // screen. Any other value makes the click do nothing.
                    if (section.getJump_more_type() == 1) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", section.getName());
                        map.put("column", column_name);
                        map.put("column_name", column_name + "_" + section.getName());
                        map.put("type", "更多影视");
                        UMUpLog.upLog(mContext, "click_look_more", map);
                        AllVideoActivity.startActivity(mContext, section.getSkip_list());
                    } else if (section.getJump_more_type() == 2) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", section.getName());
                        map.put("column", column_name);
                        map.put("column_name", column_name + "_" + section.getName());
                        map.put("type", "更多列表");
                        UMUpLog.upLog(mContext, "click_look_more", map);
                        TVHotActivity.startTVHotActivity(mContext, section, section.getName(), column_name, section.getStyle());
                    } else if (section.getJump_more_type() == 3) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", section.getName());
                        map.put("column", column_name);
                        map.put("column_name", column_name + "_" + section.getName());
                        map.put("type", "更多专题");
                        UMUpLog.upLog(mContext, "click_look_more", map);
                        // Type 3 also builds a second event with album fields from the special id,
                        // the column and the section name; it is logged after the album screen has
                        // been started.
                        HashMap albumMap = new HashMap<>();
                        albumMap.put("speccial_id", section.getJump_more_special_id());
                        albumMap.put("column_name", column_name);
                        albumMap.put("column_name_id", column_name + section.getJump_more_special_id());
                        albumMap.put("column_name_title", column_name + section.getName());
                        albumMap.put("column_click_location", column_name + "查看更多");
                        albumMap.put("is_new", "新版");
                        AllBumNewActivity.startActivity(mContext, section.getJump_more_special_id(), "发现");
                        UMUpLog.upLog(mContext, "click_album_list_item", albumMap);
                    }
                }
            });
            // Set even when the refresh button is hidden, so the button's visibility alone decides
            // whether the user can trigger it.
            footView.findViewById(R.id.rl_fash).setOnClickListener(onRefreshListener);
        }
    }

    /**
     * 清空缓存
     */
    public void chearMap() {
        // Drops only the item ad row views. It does not notify the list, so rows already on screen
        // keep their views until they are bound again, and the express ad caches are left as they
        // are.
        if (mAdRowViews != null) {
            mAdRowViews.clear();
        }

    }

    @Override
    public int getItemCount() {
        // Sections come first, then items. With 3 sections and 10 items the count is 13: positions
        // 0 to 2 are sections and positions 3 to 12 are items 0 to 9.
        return itemDataList.size() + section_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Item rows are checked first. With 3 sections, position 5 reads item 2 and becomes
        // AD_STYLE if its showType is 120.
        if (position >= section_list.size() && itemDataList.get(position - section_list.size()).getShowType() == AD_STYLE) {
            return AD_STYLE;
        }

        // For positions past the sections, section_list.get throws an index error. It is swallowed
        // here so those positions fall through to the checks below.
        try {
            if (TextUtils.equals("ad", section_list.get(position).getStyle())) {
                // An "ad" section with adtype "2" becomes a TT express ad (1003). Adtype "1", any
                // other value or none becomes a unified native ad (1004).
                if (TextUtils.equals("1", section_list.get(position).getAdtype())) {

                    return 1004;
                } else if (TextUtils.equals("2", section_list.get(position).getAdtype())) {
                    return 1003;
                } else {
                    return 1004;
                }

            }
        } catch (Exception e) {

        }

        // A section that is not an ad is a content section. Any remaining position is a plain item
        // row.
        if (position < section_list.size()) {
            return HEAD_STYLE;
        }
        return 1002;

    }

    /**
     * Gives each of the first fullSpanFrom inner positions one span and every later position
     * sizeItem spans. With sizeItem 2 and fullSpanFrom 6, positions 0 to 5 take 1 span each and
     * position 6 onward takes 2.
     */
    private void setLayoutShows(final LinearLayoutManager layoutManeger, final int sizeItem, final int fullSpanFrom) {
        // The cast fails when the nested list is not laid out by a GridLayoutManager. The
        // exception is swallowed and no span lookup is set.
        try {
            ((GridLayoutManager) layoutManeger).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position >= fullSpanFrom)
                        return sizeItem;
                    else
                        return 1;
                }
            });
        } catch (Exception e) {


        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch re-evaluates getItemViewType(position), so the cast in each branch matches
        // the holder onCreateViewHolder built for that type.
        if (getItemViewType(position) == HEAD_STYLE) {
            CategoryViewHolder holder1 = (CategoryViewHolder) holder;
            // A recycled holder may last have shown style "101" with the list hidden, so both
            // views are reset before the style is applied.
            holder1.rel.setVisibility(View.VISIBLE);
            holder1.tv_title.setVisibility(View.GONE);

            // The style string picks the list orientation, the number passed to setData and the
            // inner adapter. A style not listed leaves the holder with only the reset above.
            switch (section_list.get(position).getStyle()) {
                case "1":
                    holder1.rel.setData(mContext, column_name, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL,
                            section_list.get(position), 1, false);
                    // The inner adapter is reused only while the holder's tag equals this
                    // section's name. A different name builds a new adapter from the section's
                    // tv_list. Only the name is compared, not the list.
                    if (holder1.mVideoThmeStyleAdapter_1 == null || !TextUtils.equals(holder1.tag, section_list.get(position).getName())) {
                        holder1.tag = section_list.get(position).getName();
                        holder1.mVideoThmeStyleAdapter_1 = new VideoThmeStyleMaJiaAdapter(mContext, section_list.get(position).getTv_list(), VideoThmeStyleMaJiaAdapter.LEFTOFRIGHT_SLIDE_SINGLE_ENTRY, column_name, section_list.get(position).getName());
                    }
                    holder1.rel.setAdapter(holder1.mVideoThmeStyleAdapter_1);
                    break;
                // Styles "11" and "2" share this branch and the same adapter slot.
                case "11":
                case "2":
                    holder1.rel.setData(mContext, column_name, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL,
                            section_list.get(position), 1, false);
                    if (holder1.mVideoThmeStyleAdapter_2 == null || !TextUtils.equals(holder1.tag, section_list.get(position).getName())) {
                        holder1.tag = section_list.get(position).getName();
                        holder1.mVideoThmeStyleAdapter_2 = new VideoThmeStyleMaJiaAdapter(mContext, section_list.get(position).getTv_list(), VideoThmeStyleMaJiaAdapter.LEFTOFRIGHT_SLIDE_SINGLE_ENTRY, column_name, section_list.get(position).getName());
                    }
                    holder1.rel.setAdapter(holder1.mVideoThmeStyleAdapter_2);
                    break;


                // Style 3 passes 2 and true to setData, then applies the span rule and the footer
                // wiring it shares with styles 5 and 6.
                case "3":

                    holder1.rel.setData(mContext, column_name, MyVideoThmeRecyclerView.RecyThem.VERTICAL,
                            section_list.get(position), 2, true);
                    if (holder1.mVideoRootTwoItemAdapter_3 == null || !TextUtils.equals(holder1.tag, section_list.get(position).getName())) {
                        holder1.tag = section_list.get(position).getName();
                        holder1.mVideoRootTwoItemAdapter_3 = new VideoRootTwoItemAdapter(mContext, section_list.get(position).getTv_list(), column_name, section_list.get(position).getName());
                    }
                    holder1.rel.setAdapter(holder1.mVideoRootTwoItemAdapter_3);
                    // The inner adapter's items take one span each, and any position at or past
                    // its item count takes 2. With 4 items, position 4 takes 2 spans.
                    setLayoutShows(holder1.rel.getLayoutManeger(), 2, holder1.mVideoRootTwoItemAdapter_3.getItemCount());

                    // Shows the refresh button only when is_jump_more is "1". getFootView is
                    // dereferenced directly here, so this style needs a footer.
                    if (section_list.get(position).getIs_jump_more().equals("1")) {

                        holder1.rel.getFootView().findViewById(R.id.rl_fash).setVisibility(View.VISIBLE);
                    } else {
                        holder1.rel.getFootView().findViewById(R.id.rl_fash).setVisibility(View.GONE);
                    }
                    // The refresh listener reads section_list.get(position) when clicked, so it
                    // logs whatever section holds this position at that time before calling cut()
                    // on this holder's inner adapter.
                    setClickFootView(holder1.rel, section_list.get(position), section_list.get(position), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", section_list.get(position).getName());
                            map.put("column", column_name);
                            map.put("column_name", column_name + "_" + section_list.get(position).getName());
                            UMUpLog.upLog(mContext, "click_huanyihuan", map);
                            holder1.mVideoRootTwoItemAdapter_3.cut();
                        }
                    });
                    break;


                // Styles "10" and "4" share one slot and differ from style "1" only in the item
                // type passed to the inner adapter.
                case "10":
                case "4":

                    holder1.rel.setData(mContext, column_name, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL,
                            section_list.get(position), 1, false);
                    if (holder1.mVideoThmeStyleAdapter_4 == null || !TextUtils.equals(holder1.tag, section_list.get(position).getName())) {
                        holder1.tag = section_list.get(position).getName();
                        holder1.mVideoThmeStyleAdapter_4 = new VideoThmeStyleMaJiaAdapter(mContext, section_list.get(position).getTv_list(), VideoThmeStyleMaJiaAdapter.LEFTOFRIGHT_SLIDE_LONG, column_name, section_list.get(position).getName());

                    }
                    holder1.rel.setAdapter(holder1.mVideoThmeStyleAdapter_4);

                    break;
                // Style 5 is a vertical list with 1 passed to setData, no span lookup and a
                // VideoBothAdapter, plus the same footer wiring as style 3.
                case "5":
                    holder1.rel.setData(mContext, column_name, MyVideoThmeRecyclerView.RecyThem.VERTICAL,
                            section_list.get(position), 1, true);
                    if (holder1.mVideoBothAdapter_5 == null || !TextUtils.equals(holder1.tag, section_list.get(position).getName())) {
                        holder1.tag = section_list.get(position).getName();
                        holder1.mVideoBothAdapter_5 = new VideoBothAdapter(mContext, section_list.get(position).getTv_list(), column_name, section_list.get(position).getName());
                    }
                    holder1.rel.setAdapter(holder1.mVideoBothAdapter_5);
                    if (section_list.get(position).getIs_jump_more().equals("1")) {

                        holder1.rel.getFootView().findViewById(R.id.rl_fash).setVisibility(View.VISIBLE);
                    } else {
                        holder1.rel.getFootView().findViewById(R.id.rl_fash).setVisibility(View.GONE);
                    }
                    setClickFootView(holder1.rel, section_list.get(position), section_list.get(position), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", section_list.get(position).getName());
                            map.put("column", column_name);
                            map.put("column_name", column_name + "_" + section_list.get(position).getName());
                            UMUpLog.upLog(mContext, "click_huanyihuan", map);
                            holder1.mVideoBothAdapter_5.cut();
                        }
                    });
                    break;

                // Style 6 follows style 3 with 3 passed to setData and 3 spans for positions past
                // the inner items.
                case "6":
                    holder1.rel.setData(mContext, column_name, MyVideoThmeRecyclerView.RecyThem.VERTICAL,
                            section_list.get(position), 3, true);
                    if (holder1.mVideoRootThreeItemAdapter_6 == null || !TextUtils.equals(holder1.tag, section_list.get(position).getName())) {
                        holder1.tag = section_list.get(position).getName();
                        holder1.mVideoRootThreeItemAdapter_6 = new VideoRootThreeItemAdapter(mContext, section_list.get(position).getTv_list(), column_name, section_list.get(position).getName());
                    }
                    holder1.rel.setAdapter(holder1.mVideoRootThreeItemAdapter_6);
                    setLayoutShows(holder1.rel.getLayoutManeger(), 3, holder1.mVideoRootThreeItemAdapter_6.getItemCount());

                    if (section_list.get(position).getIs_jump_more().equals("1")) {

                        holder1.rel.getFootView().findViewById(R.id.rl_fash).setVisibility(View.VISIBLE);
                    } else {
                        holder1.rel.getFootView().findViewById(R.id.rl_fash).setVisibility(View.GONE);
                    }
                    setClickFootView(holder1.rel, section_list.get(position), section_list.get(position), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", section_list.get(position).getName());
                            map.put("column", column_name);
                            map.put("column_name", column_name + "_" + section_list.get(position).getName());
                            UMUpLog.upLog(mContext, "click_huanyihuan", map);
                            holder1.mVideoRootThreeItemAdapter_6.cut();
                        }
                    });
                    break;
                case "7":
                    // Style 7 passes no orientation and gets no inner adapter from this class;
                    // only setData receives the section.
                    holder1.rel.setData(mContext, column_name, null,
                            section_list.get(position), 7, true);
                    break;
                case "8":
                    // Without the section or its zhuifan_list the bind stops here, leaving the
                    // nested list with whatever a previous bind gave it.
                    if (section_list.get(position) == null || section_list.get(position).getZhuifan_list() == null) {
                        return;
                    }
                    holder1.rel.setData(mContext, column_name, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL,
                            section_list.get(position), 1, false);
                    // Style 8 shows no tab titles.
                    holder1.rel.setTitleItem(null);

                    // The listener reads mVideoThmeStyleAdapter_8 when select fires, not now, so
                    // it uses the slot assigned further down.
                    holder1.rel.setDatePosition(new MyVideoThmeRecyclerView.DatePositionListener() {
                        @Override
                        public void select(int index) {

                            List<VideoThmeStyleModel> models = new ArrayList<>();
                            models.add(new VideoThmeStyleModel());
                            // An index past the end shows one blank model. With 3 sub-lists,
                            // select(5) gives a single new VideoThmeStyleModel, and then the
                            // nested list is refreshed.
                            holder1.mVideoThmeStyleAdapter_8.setListData(
                                    section_list.get(position).getZhuifan_list().size() > index ? section_list.get(position).getZhuifan_list().get(index) : models);
                            holder1.rel.refresh();

                        }
                    });

                    if (holder1.mVideoThmeStyleAdapter_8 == null || !TextUtils.equals(holder1.tag, section_list.get(position).getName())) {
                        holder1.tag = section_list.get(position).getName();
                        List<VideoThmeStyleModel> models = new ArrayList<>();
                        List<VideoThmeStyleModel> mlist = new ArrayList<>();
                        mlist.add(new VideoThmeStyleModel());

                        // The first sub-list is copied into a new list for the initial adapter.
                        // With no sub-lists the adapter starts with one blank model.
                        models.addAll(section_list.get(position).getZhuifan_list().size() > 0 ? section_list.get(position).getZhuifan_list().get(0) : mlist);
                        holder1.mVideoThmeStyleAdapter_8 = new VideoThmeStyleMaJiaAdapter(mContext, models, VideoThmeStyleMaJiaAdapter.LEFTOFRIGHT_SLIDE_SINGLE_ENTRY_SUBSCRIPTION, column_name, section_list.get(position).getName());

                    }
                    holder1.rel.setAdapter(holder1.mVideoThmeStyleAdapter_8);
                    break;
                case "9":
                    if (section_list.get(position) == null || section_list.get(position).getSection_custom_list() == null) {
                        return;
                    }
                    holder1.rel.setData(mContext, column_name, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL,
                            section_list.get(position), 1, false);
                    // Style 9 repeats style 8's pattern with custom tabs: tab titles come from
                    // section_custom_tab_list and each tab's items from section_custom_list.
                    holder1.rel.setTitleItem(section_list.get(position).getSection_custom_tab_list());

                    holder1.rel.setDatePosition(new MyVideoThmeRecyclerView.DatePositionListener() {
                        @Override
                        public void select(int index) {

                            List<VideoThmeStyleModel> models = new ArrayList<>();
                            models.add(new VideoThmeStyleModel());
                            holder1.mVideoThmeStyleAdapter_9.setListData(
                                    section_list.get(position).getSection_custom_list().size() > index ? section_list.get(position).getSection_custom_list().get(index) : models);
                            holder1.rel.refresh();

                        }
                    });

                    if (holder1.mVideoThmeStyleAdapter_9 == null || !TextUtils.equals(holder1.tag, section_list.get(position).getName())) {
                        holder1.tag = section_list.get(position).getName();
                        List<VideoThmeStyleModel> models = new ArrayList<>();
                        List<VideoThmeStyleModel> mlist = new ArrayList<>();
                        mlist.add(new VideoThmeStyleModel());

                        models.addAll(section_list.get(position).getSection_custom_list().size() > 0 ? section_list.get(position).getSection_custom_list().get(0) : mlist);
                        holder1.mVideoThmeStyleAdapter_9 = new VideoThmeStyleMaJiaAdapter(mContext, models, VideoThmeStyleMaJiaAdapter.LEFTOFRIGHT_SLIDE_SINGLE_ENTRY, column_name, section_list.get(position).getName());

                    }
                    holder1.rel.setAdapter(holder1.mVideoThmeStyleAdapter_9);

                    break;
                case "101": //展示更多
                    // Style 101 shows only the enter_all view and hides the nested list.
                    holder1.tv_title.setVisibility(View.VISIBLE);
                    holder1.rel.setVisibility(View.GONE);
                    break;
            }

        } else if (getItemViewType(position) == 1004) { //gdt 广告

            // Unified native ad section. The ad object is read from the section, so it must be set
            // on the section before the section is bound.
            ADGdtViewHolder holder1 = (ADGdtViewHolder) holder;

            final TVSectionList section = section_list.get(position);
            NativeUnifiedADData nativeAdData = section.getUnifiedADData();


            String title = nativeAdData
                    .getTitle();
            String desc = nativeAdData
                    .getDesc();
            String url = nativeAdData.getImgUrl();
            String iconUrl = nativeAdData.getIconUrl();

            // The container spans the screen width at a 530:290 ratio. With a 1080 px width the
            // height is 1080 * 290 / 530 = 590 after integer division.
            holder1.native_ad_container.getLayoutParams().width = AppConfig.getScreenWidth();
            holder1.native_ad_container.getLayoutParams().height = AppConfig.getScreenWidth() * 290 / 530;

            holder1.aQuery.id(R.id.tv_title1).text(title);


            // AQuery loads the cover image into iv_ad with memory cache off and file cache on. The
            // two zeros mean no target width and no fallback image.
            holder1.aQuery.id(R.id.iv_ad).image(url, false, true, 0, 0);
            holder1.mMediaView.setVisibility(View.VISIBLE);

            List<View> clickableViews = new ArrayList<>();

            clickableViews.add(holder1.ad_btn);


            // 将该 holder 子类的自定义按钮实例传入
            nativeAdData.bindAdToView(mContext, holder1.native_ad_container, null, clickableViews);
            // Only when getAdPatternType() is 2 does the media view get bound and the play
            // listener set. For other types mMediaView is still made visible above but receives
            // nothing here.
            if (nativeAdData.getAdPatternType() == 2) {
                // Playback is resumed at bind only while the top activity's name contains
                // "MainActivity".
                if (ActivityUtils.getTopActivityName(mContext).contains("MainActivity") && nativeAdData != null) {
                    nativeAdData.resume();
                }
                nativeAdData.bindMediaView(holder1.mMediaView, null, new NativeADMediaListener() {
                    @Override
                    public void onVideoClicked() {
                        LogUtils.log("onVideoClicked");

                    }

                    @Override
                    public void onVideoCompleted() {
                        LogUtils.log("onVideoCompleted: ");

                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        LogUtils.log("onVideoError: ");

                    }

                    @Override
                    public void onVideoInit() {
                        LogUtils.log("onVideoInit: ");

                    }

                    // Once the video has loaded, and again whenever it reports a pause, resume()
                    // is called, so a pause reported by the SDK is answered by resuming playback.
                    @Override
                    public void onVideoLoaded(int i) {
                        if (nativeAdData != null) {
                            nativeAdData.resume();
                        }
                        LogUtils.log("onVideoLoaded: ");

                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.log("onVideoLoading: ");

                    }

                    @Override
                    public void onVideoPause() {
                        if (nativeAdData != null) {
                            nativeAdData.resume();
                        }
                        LogUtils.log("onVideoPause: ");

                    }

                    @Override
                    public void onVideoReady() {
                        LogUtils.log("onVideoReady");

                    }

                    @Override
                    public void onVideoResume() {
                        LogUtils.log("onVideoResume: ");

                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.log("onVideoStart");

                    }

                    @Override
                    public void onVideoStop() {
                        LogUtils.log("onVideoStop");

                    }
                });
            }

            // The statistics page is "adColumn" when isvideo is "0" and "adColumnV" for any other
            // value, a missing isvideo included.
            String adStatisticsPage = "adColumn";
            if (!TextUtils.equals("0", section_list.get(position).getIsvideo())) {
                adStatisticsPage = "adColumnV";
            }
            // The anonymous listener below can capture only effectively final locals, and
            // adStatisticsPage is reassigned, so a final copy is used.
            String finalAdStatisticsPage = adStatisticsPage;
            // Click, failure and exposure each send one statistics event tagged GDT with the
            // section's ad position id.
            nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADClicked() {
                    LogUtils.log("colunm广告点击");

                    ADBaseUtils.ins().adStatistics(mContext,
                            finalAdStatisticsPage, ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.GDT,
                            section_list.get(position).getAdPosid());
                }

                @Override
                public void onADError(AdError error) {
                    // The SDK error code is sent as text by appending an empty string.
                    ADBaseUtils.ins().adStatistics(mContext,
                            finalAdStatisticsPage, ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.GDT,
                            section_list.get(position).getAdPosid(), error.getErrorCode() + "");
                    LogUtils.log("colunm广告展示失败");
                }

                @Override
                public void onADExposed() {
                    LogUtils.log("colunm广告成功展示");
                    holder1.itemView.setVisibility(View.VISIBLE);
                    // A close button is added on every exposure callback, in place of one an
                    // earlier exposure added. The item view is made visible only here, once the
                    // ad has been shown.
                    View old = holder1.native_ad_container.findViewById(R.id.iv_x);
                    if (old != null) {
                        holder1.native_ad_container.removeView((View) old.getParent());
                    }
                    View inflate = View.inflate(mContext, R.layout.x_ad, null);
                    holder1.native_ad_container.addView(inflate);
                    inflate.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes this ad's section, wherever it is now, and redraws the whole
                            // list.
                            section_list.remove(section);
                            notifyDataSetChanged();
                        }
                    });
                    // The success event is sent after the close button is in place.
                    ADBaseUtils.ins().adStatistics(mContext,
                            finalAdStatisticsPage, ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.GDT,
                            section_list.get(position).getAdPosid());

                }

                @Override
                public void onADStatusChanged() {
                    LogUtils.log("onADStatusChanged");

                }
            });
            LogUtils.d("ADGdtViewHolder----" + (nativeAdData == null));
        } else if (getItemViewType(position) == 1003) { //穿山甲

            // TT express ad section. The banner spans the screen width and its height follows
            // isvideo.
            ADViewHolder holder1 = (ADViewHolder) holder;
            LogUtils.d("ADSS----hhhhh");
            // Heights are width * 211 / 375 for isvideo "0" and width * 302 / 375 for "1". With
            // 1080 px these give 607 and 869. Any other value leaves the height as it was.
            holder1.banner_container.getLayoutParams().width = AppConfig.getScreenWidth();
            if (TextUtils.equals("0", section_list.get(position).getIsvideo())) {
                holder1.banner_container.getLayoutParams().height = AppConfig.getScreenWidth() * 211 / 375;
            } else if (TextUtils.equals("1", section_list.get(position).getIsvideo())) {
                holder1.banner_container.getLayoutParams().height = AppConfig.getScreenWidth() * 302 / 375;
            }

            // Both express-ad maps are keyed by section. The first bind of a section renders the
            // express ad. Later binds reuse the rendered view cached in onRenderSuccess instead
            // of rendering again.
            final TVSectionList section = section_list.get(position);
            if (expressAdViews.get(section) == null) {
                LogUtils.d("ADSS----jjjj");
                // The express ad object is also read from the section. Both listeners are attached
                // to it before render is called.
                TTNativeExpressAd nativeExpressAd = section_list.get(position).getNativeExpressAd();
                String adStatisticsPage = "adColumn";
                if (!TextUtils.equals("0", section_list.get(position).getIsvideo())) {
                    adStatisticsPage = "adColumnV";
                }
                String finalAdStatisticsPage = adStatisticsPage;
                // Click and render results each send one statistics event tagged CSJ with the
                // section's ad position id.
                nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        LogUtils.d("ADSS----44444444");
                        ADBaseUtils.ins().adStatistics(mContext,
                                finalAdStatisticsPage, ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.CSJ,
                                section.getAdPosid());
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        LogUtils.d("ADSS----333333");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.d("ADSS----2222222");
                        ADBaseUtils.ins().adStatistics(mContext,
                                finalAdStatisticsPage, ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.CSJ,
                                section.getAdPosid());
                        // After a render failure only the container is hidden. Nothing is cached,
                        // so the next bind of this section renders again.
                        holder1.banner_container.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        LogUtils.d("ADSS----11111");
                        ADBaseUtils.ins().adStatistics(mContext,
                                finalAdStatisticsPage, ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.CSJ,
                                section.getAdPosid());

                        // The container is cleared first so it holds only this ad. The view and
                        // its container are cached so a later bind can move the view. A holder
                        // recycled for another row meanwhile is left alone.
                        expressAdViews.put(section, view);
                        if (holder1.getBindingAdapterPosition() != section_list.indexOf(section)) {
                            return;
                        }
                        holder1.banner_container.removeAllViews();
                        holder1.banner_container.addView(view);
                        holder1.itemView.setVisibility(View.VISIBLE);
                        expressAdParents.put(section, holder1.banner_container);
                    }
                });
                // The dislike dialog takes an Activity, so mContext must be one here or this cast
                // throws.
                nativeExpressAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        //用户选择不喜欢原因后，移除广告展示
                        section_list.remove(section);
                        notifyDataSetChanged();
                    }

                    // Removing a section shifts every later position down by one; the caches and
                    // the listeners hold the section itself.
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }


                });
                // Render is requested only after both listeners are set, so its success or failure
                // reaches the listener above.
                nativeExpressAd.render();
            } else {
                try {
                    // To move the cached view, it is first taken out of the container it last sat
                    // in, because addView throws when a view already has a parent. Any exception
                    // from this move is swallowed.
                    View lastParent = expressAdParents.get(section);
                    if (lastParent != null) {
                        ((ViewGroup) lastParent).removeView(expressAdViews.get(section));
                    }
                    // Whatever this container held before, such as another section's ad, is
                    // cleared so it shows only this section's ad.
                    holder1.banner_container.removeAllViews();
                    holder1.banner_container.addView(expressAdViews.get(section));
                    expressAdParents.put(section, holder1.banner_container);
                } catch (Exception e) {
                }
            }

        } else if (getItemViewType(position) == AD_STYLE) {
            // Item ad row. The view is looked up by adapter position, not by item, so a change in
            // the number of sections changes which row a stored view lands in.
            CategoryViewHolder holder1 = (CategoryViewHolder) holder;
            ViewGroup rl_ad_item = holder1.rl_ad_item;
            // Binds only when mAdRowViews has a view for this position. Otherwise the container
            // keeps whatever it held before.
            if (mAdRowViews.containsKey(position)) {
                LogUtils.d("免加载----");
                rl_ad_item.removeAllViews();
                try {
                    // An exception from addView, as when that view is still attached to another
                    // parent, is swallowed and the container stays empty.
                    rl_ad_item.addView(mAdRowViews.get(position));
                } catch (Exception e) {
                }
            }

        } else {

            ((VideoRootTwoItemHolder) holder).bind(mContext, position - section_list.size(), itemDataList);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout, and the holder class built here must match the cast
        // made for that type in onBindViewHolder.
        if (viewType == HEAD_STYLE) {
            // Inflated with no parent, so the layout root's layout_ attributes are not applied and
            // the RecyclerView's default layout params are used instead.
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_tv_item, null);
            return new CategoryViewHolder(view);
        } else if (viewType == 1003) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pager_tv_item_ad, parent, false);
            return new ADViewHolder(view);
        } else if (viewType == 1004) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.video_ad_item_column, parent, false);
            return new ADGdtViewHolder(view);
        }

        // Item ad rows reuse CategoryViewHolder with the ad_item_tv layout, whose rl_Ad_video view
        // is the container filled in onBindViewHolder.
        if (viewType == AD_STYLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ad_item_tv, parent, false);
            return new CategoryViewHolder(view);
        }
        // Every view type not matched above, 1002 included, becomes a VideoRootTwoItemHolder, and the
        // type is passed to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.two_slide_layout, parent, false);
        return new VideoRootTwoItemHolder(view, viewType, column_name, "");

    }
}
