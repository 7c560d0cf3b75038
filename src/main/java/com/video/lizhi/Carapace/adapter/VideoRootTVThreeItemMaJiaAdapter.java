/*
 * Builds the rows of a sectioned video page in a RecyclerView. The first section_list.size()
 * positions show one section each, and the positions after them show the entries of itemDataList.
 * A section whose style is "ad" becomes a feed ad row: a rendered express ad for adtype "2", or a
 * native unified ad filled into a layout for any other adtype. Every other section becomes a block
 * whose nested adapter is chosen by its style string and cached on the holder. Item rows whose
 * showType is 120 reattach a view stored by position in mAdRowViews, and VideoRootHolder binds the
 * remaining items. Removing a section after a dislike or a close tap shifts every later position,
 * so the express-ad cache is keyed by section rather than by position.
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
import com.video.lizhi.future.video.holder.VideoRootHolder;
import com.video.lizhi.future.video.view.MyVideoThmeRecyclerView;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADBaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The holder type is left raw, so each bind branch casts the holder to the class that
 * onCreateViewHolder made for the same view type.
 */
public class VideoRootTVThreeItemMaJiaAdapter extends RecyclerView.Adapter {

    private static final String TAG = "VideoThmeStyleAdapter";
    private Context mContext;
    /**
     * Both lists are kept as passed in, not copied, so a caller that changes them must notify the
     * adapter. section_list is also shrunk here when an ad row is dismissed.
     */
    private List<VideoThmeStyleModel> itemDataList = null;
    private ArrayList<TVSectionList> section_list;
    /**
     * Views for showType-120 item rows, keyed by adapter position. Binding only reads this map,
     * and chearMap empties it.
     */
    private HashMap<Integer, View> mAdRowViews = new HashMap<>();

    private String column_name;
    /**
     * Serves both as the showType that marks an item-level ad row in itemDataList and as the view
     * type of that row.
     */
    private final int AD_STYLE = 120;

    /**
     * Rendered express-ad views for 1003 rows, keyed by section (a removed section shifts the
     * positions), so a rebind reattaches the view instead of rendering again.
     */
    private HashMap<TVSectionList, View> expressAdViews = new HashMap<>();
    /**
     * The container each cached express-ad view was last added to. A rebind uses it to detach the
     * view first, because an Android view can have only one parent and adding it to a second one
     * throws.
     */
    private HashMap<TVSectionList, View> expressAdParents = new HashMap<>();


    /**
     * name becomes column_name, which is passed to every nested adapter and item holder and is
     * built into the analytics labels.
     */
    public VideoRootTVThreeItemMaJiaAdapter(Context context, List<VideoThmeStyleModel> listData, ArrayList<TVSectionList> section_list, String name) {
        this.mContext = context;
        this.itemDataList = listData;
        this.section_list = section_list;
        this.column_name = name;
    }


    /**
     * Maps the types from getItemViewType to layouts: 1001 is a section block, 1004 a native ad,
     * 1003 an express ad, 120 an item ad row, and anything else (1002) an item row whose viewType
     * is handed on to VideoRootHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1001) {//标题
            // Inflated with no parent, so the root's layout_ attributes from the XML are not
            // applied and the layout manager supplies default params.
            View mView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tv_item, null);
            return new CategoryViewHolder(mView);
        } else if (viewType == 1004) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.video_ad_item_column, parent, false);
            return new ADGdtViewHolder(view);
        } else if (viewType == 1003) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pager_tv_item_ad, parent, false);
            return new ADViewHolder(view);
        } else if (viewType == AD_STYLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ad_item_tv_add_top, parent, false);
            // Item-level ad rows reuse the holder of VideoRootTVTwoItemMaJiaAdapter for its rl_ad_item
            // container.
            return new VideoRootTVTwoItemMaJiaAdapter.CategoryViewHolder(view);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.three_slide_layout, parent, false);
            return new VideoRootHolder(itemView, viewType, column_name, "");
        }

    }

    /**
     * Drops every position-keyed ad row view. Call it when item positions change, because a stale
     * entry would be reattached at whatever row now holds that position.
     */
    public void chearMap() {
        if (mAdRowViews != null)
            mAdRowViews.clear();
    }

    @Override
    public int getItemCount() {
        // Example: 4 sections and 10 items give 14 rows; the sections occupy positions 0 to 3, and
        // item i sits at 4 + i.
        return itemDataList.size()+section_list.size();
    }

    /**
     * Order matters: ad sections are checked first, then item ad rows, then plain sections (1001),
     * and everything left is a plain item (1002).
     */
    @Override
    public int getItemViewType(int position) {
        // For positions past the end of section_list, get throws IndexOutOfBoundsException. The
        // empty catch swallows it, so those positions fall through to the item checks below.
        try {
            if (TextUtils.equals("ad", section_list.get(position).getStyle())) {
                if (TextUtils.equals("1", section_list.get(position).getAdtype())) {
                    return 1004;
                } else if (TextUtils.equals("2", section_list.get(position).getAdtype())) {
                    return 1003;
                }

                // An "ad" section whose adtype is neither "1" nor "2", including null, is still
                // treated as a native ad row.
                return 1004;
            }
        } catch (Exception e) {
        }

        // The bounds check runs first, so the item lookup only happens for positions after the
        // sections. Example: with 3 sections, position 5 reads item 2 and returns 120 if that
        // item's showType is 120.
        if (position>=section_list.size()&&itemDataList.get(position-section_list.size()).getShowType() == AD_STYLE)
            return AD_STYLE;
        if (position < section_list.size())
            return 1001;
        return 1002;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The view type is recomputed in each branch condition; it is the same value
        // getItemViewType gave RecyclerView when the holder was made.
        if (getItemViewType(position) == 1001) {
            //标题
            LogUtils.d("打印头部名称" + section_list.get(position).getName() + "类型" + section_list.get(position).getShow_more());

            // Each style reuses the holder's cached adapter for that style only while tag equals
            // the section name. A different name, or no adapter yet, builds a new one from the
            // section's data. tag is shared by all styles, so a rebuild for any style resets it.
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // Visibility is reset on every bind because a recycled holder may last have shown a
            // style "101" section, which hides rel.
            categoryViewHolder.rel.setVisibility(View.VISIBLE);
            categoryViewHolder.tv_title.setVisibility(View.GONE);


            switch (section_list.get(position).getStyle()) {
                case "1":
                    // Style "1": a horizontal single-entry strip with a count argument of 1 and no
                    // footer.
                    categoryViewHolder.rel.setData(mContext, column_name, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL, section_list.get(position), 1,false);
                    if (categoryViewHolder.mVideoThmeStyleAdapter_1 == null || !TextUtils.equals(categoryViewHolder.tag, section_list.get(position).getName())) {
                        categoryViewHolder.tag = section_list.get(position).getName();
                        categoryViewHolder.mVideoThmeStyleAdapter_1 = new VideoThmeStyleMaJiaAdapter(mContext, section_list.get(position).getTv_list(), VideoThmeStyleMaJiaAdapter.LEFTOFRIGHT_SLIDE_SINGLE_ENTRY, column_name, section_list.get(position).getName());
                    }
                    categoryViewHolder.rel.setAdapter(categoryViewHolder.mVideoThmeStyleAdapter_1);
                    break;
                case "2":
                // Styles "2" and "11" build the same kind of strip as "1", but keep it in a
                // separate field, so switching between these styles does not reuse the other
                // adapter.
                case "11":
                    categoryViewHolder.rel.setData(mContext, column_name, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL, section_list.get(position), 1,false);
                    if (categoryViewHolder.mVideoThmeStyleAdapter_2 == null || !TextUtils.equals(categoryViewHolder.tag, section_list.get(position).getName())) {
                        categoryViewHolder.tag = section_list.get(position).getName();
                        categoryViewHolder.mVideoThmeStyleAdapter_2 = new VideoThmeStyleMaJiaAdapter(mContext, section_list.get(position).getTv_list(), VideoThmeStyleMaJiaAdapter.LEFTOFRIGHT_SLIDE_SINGLE_ENTRY, column_name, section_list.get(position).getName());
                    }
                    categoryViewHolder.rel.setAdapter(categoryViewHolder.mVideoThmeStyleAdapter_2);
                    break;
                case "3":
                    // Style "3": a vertical grid with a count argument of 2 and a footer (the last
                    // argument true).
                    categoryViewHolder.rel.setData(mContext, column_name, MyVideoThmeRecyclerView.RecyThem.VERTICAL, section_list.get(position), 2, true);
                    if (categoryViewHolder.mVideoRootTwoItemAdapter_3 == null || !TextUtils.equals(categoryViewHolder.tag, section_list.get(position).getName())) {
                        categoryViewHolder.tag = section_list.get(position).getName();
                        categoryViewHolder.mVideoRootTwoItemAdapter_3 = new VideoRootTwoItemAdapter(mContext, section_list.get(position).getTv_list(), column_name, section_list.get(position).getName());
                    }
                    categoryViewHolder.rel.setAdapter(categoryViewHolder.mVideoRootTwoItemAdapter_3);
                    // Gives the footer a full row. Example: with 4 titles, positions 0 to 3 span 1
                    // column each, and position 4, the footer, spans both columns.
                    setLayoutShows(categoryViewHolder.rel.getLayoutManeger(), 2, categoryViewHolder.mVideoRootTwoItemAdapter_3.getItemCount());
                    // getIs_jump_more is compared with equals, so the section must carry a
                    // non-null value here. "1" shows the rl_fash footer button, and any other
                    // value hides it.
                    if (section_list.get(position).getIs_jump_more().equals("1")) {
                        categoryViewHolder.rel.getFootView().findViewById(R.id.rl_fash).setVisibility(View.VISIBLE);
                    } else {
                        categoryViewHolder.rel.getFootView().findViewById(R.id.rl_fash).setVisibility(View.GONE);
                    }
                    // A tap on rl_fash logs the section and then calls cut() on the nested
                    // adapter. The listener reads the holder's field when tapped, so it acts on
                    // whatever adapter the holder holds at that moment.
                    setClickFootView(categoryViewHolder.rel, section_list.get(position), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", section_list.get(position).getName());
                            map.put("column_id", section_list.get(position).getColumn_id());
                            map.put("column_name", column_name+"_"+section_list.get(position).getName());
                            UMUpLog.upLog(mContext, "click_huanyihuan", map);
                            categoryViewHolder.mVideoRootTwoItemAdapter_3.cut();
                        }
                    });
                    break;
                case "4":
                case "10":
                    // Styles "4" and "10" share a horizontal strip built with the long-slide mode
                    // instead of the single-entry mode.
                    categoryViewHolder.rel.setData(mContext, column_name, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL, section_list.get(position), 1,false);
                    if (categoryViewHolder.mVideoThmeStyleAdapter_4 == null || !TextUtils.equals(categoryViewHolder.tag, section_list.get(position).getName())) {
                        categoryViewHolder.tag = section_list.get(position).getName();
                        categoryViewHolder.mVideoThmeStyleAdapter_4 = new VideoThmeStyleMaJiaAdapter(mContext, section_list.get(position).getTv_list(), VideoThmeStyleMaJiaAdapter.LEFTOFRIGHT_SLIDE_LONG, column_name, section_list.get(position).getName());
                    }
                    categoryViewHolder.rel.setAdapter(categoryViewHolder.mVideoThmeStyleAdapter_4);
                    break;
                case "5":
                    // Style "5": a vertical list with a count argument of 1 and a footer. No span
                    // lookup is set for it.
                    categoryViewHolder.rel.setData(mContext, column_name, MyVideoThmeRecyclerView.RecyThem.VERTICAL, section_list.get(position), 1, true);
                    if (categoryViewHolder.mVideoBothAdapter_5 == null || !TextUtils.equals(categoryViewHolder.tag, section_list.get(position).getName())) {
                        categoryViewHolder.tag = section_list.get(position).getName();
                        categoryViewHolder.mVideoBothAdapter_5 = new VideoBothAdapter(mContext, section_list.get(position).getTv_list(), column_name, section_list.get(position).getName());
                    }
                    categoryViewHolder.rel.setAdapter(categoryViewHolder.mVideoBothAdapter_5);
                    if (section_list.get(position).getIs_jump_more().equals("1")) {
                        categoryViewHolder.rel.getFootView().findViewById(R.id.rl_fash).setVisibility(View.VISIBLE);
                    } else {
                        categoryViewHolder.rel.getFootView().findViewById(R.id.rl_fash).setVisibility(View.GONE);
                    }
                    setClickFootView(categoryViewHolder.rel, section_list.get(position), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", section_list.get(position).getName());
                            map.put("column", column_name);
                            map.put("column_name", column_name+"_"+section_list.get(position).getName());
                            UMUpLog.upLog(mContext, "click_huanyihuan", map);
                            categoryViewHolder.mVideoBothAdapter_5.cut();
                        }
                    });
                    break;
                case "6":
                    // Style "6": a vertical grid with a count argument of 3. Its footer spans all
                    // three columns through setLayoutShows below.
                    categoryViewHolder.rel.setData(mContext, column_name, MyVideoThmeRecyclerView.RecyThem.VERTICAL, section_list.get(position), 3, true);
                    if (categoryViewHolder.mVideoRootThreeItemAdapter_6 == null || !TextUtils.equals(categoryViewHolder.tag, section_list.get(position).getName())) {
                        categoryViewHolder.tag = section_list.get(position).getName();
                        categoryViewHolder.mVideoRootThreeItemAdapter_6 = new VideoRootThreeItemAdapter(mContext, section_list.get(position).getTv_list(), column_name, section_list.get(position).getName());
                    }
                    categoryViewHolder.rel.setAdapter(categoryViewHolder.mVideoRootThreeItemAdapter_6);
                    setLayoutShows(categoryViewHolder.rel.getLayoutManeger(), 3, categoryViewHolder.mVideoRootThreeItemAdapter_6.getItemCount());
                    if (section_list.get(position).getIs_jump_more().equals("1")) {
                        categoryViewHolder.rel.getFootView().findViewById(R.id.rl_fash).setVisibility(View.VISIBLE);
                    } else {
                        categoryViewHolder.rel.getFootView().findViewById(R.id.rl_fash).setVisibility(View.GONE);
                    }
                    setClickFootView(categoryViewHolder.rel, section_list.get(position), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", section_list.get(position).getName());
                            map.put("column", column_name);
                            map.put("column_name", column_name+"_"+section_list.get(position).getName());
                            UMUpLog.upLog(mContext, "click_huanyihuan", map);
                            categoryViewHolder.mVideoRootThreeItemAdapter_6.cut();
                        }
                    });
                    break;
                case "7":
                    // Style 7 sets no section adapter here; setData alone configures the block with 7
                    // as its count argument.
                    categoryViewHolder.rel.setData(mContext, column_name, null, section_list.get(position), 7, true);
                    break;
                case "8":
                    // Without a follow list, the block is left visible but otherwise unchanged, so
                    // a recycled holder keeps the data it showed before.
                    if (section_list.get(position) == null || section_list.get(position).getZhuifan_list() == null) {
                        return;
                    }
                    categoryViewHolder.rel.setData(mContext, column_name, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL, section_list.get(position), 1,false);
                    // Style "8" has no tab titles, unlike style "9", which takes them from the
                    // section.
                    categoryViewHolder.rel.setTitleItem(null);
                    // Choosing tab index swaps the adapter's data to the list at that index, or to
                    // a list holding one blank model when the index is past the end, and then
                    // refreshes rel.
                    categoryViewHolder.rel.setDatePosition(new MyVideoThmeRecyclerView.DatePositionListener() {
                        @Override
                        public void select(int index) {
                            List<VideoThmeStyleModel> list = new ArrayList<>();
                            list.add(new VideoThmeStyleModel());
                            categoryViewHolder.mVideoThmeStyleAdapter_8.setListData(section_list.get(position).getZhuifan_list().size() > index ? section_list.get(position).getZhuifan_list().get(index) : list);
                            categoryViewHolder.rel.refresh();
                        }
                    });
                    if (categoryViewHolder.mVideoThmeStyleAdapter_8 == null || !TextUtils.equals(categoryViewHolder.tag, section_list.get(position).getName())) {
                        categoryViewHolder.tag = section_list.get(position).getName();
                        List<VideoThmeStyleModel> list = new ArrayList<>();
                        List<VideoThmeStyleModel> list_empty = new ArrayList<>();
                        list_empty.add(new VideoThmeStyleModel());
                        // The first build copies tab 0's entries into a fresh list, or uses one
                        // blank model when there are no tabs, so the adapter never starts from an
                        // empty list.
                        list.addAll(section_list.get(position).getZhuifan_list().size() > 0 ? section_list.get(position).getZhuifan_list().get(0) : list_empty);
                        categoryViewHolder.mVideoThmeStyleAdapter_8 = new VideoThmeStyleMaJiaAdapter(mContext, list, VideoThmeStyleMaJiaAdapter.LEFTOFRIGHT_SLIDE_SINGLE_ENTRY_SUBSCRIPTION, column_name, section_list.get(position).getName());
                    }
                    categoryViewHolder.rel.setAdapter(categoryViewHolder.mVideoThmeStyleAdapter_8);
                    break;
                case "9":
                    if (section_list.get(position) == null || section_list.get(position).getSection_custom_list() == null) {
                        return;
                    }
                    categoryViewHolder.rel.setData(mContext, column_name, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL, section_list.get(position), 1,false);
                    // Style "9" shows the custom tab titles and swaps between the matching custom
                    // lists in the same way as style "8".
                    categoryViewHolder.rel.setTitleItem(section_list.get(position).getSection_custom_tab_list());
                    categoryViewHolder.rel.setDatePosition(new MyVideoThmeRecyclerView.DatePositionListener() {
                        @Override
                        public void select(int index) {
                            List<VideoThmeStyleModel> list = new ArrayList<>();
                            list.add(new VideoThmeStyleModel());
                            categoryViewHolder.mVideoThmeStyleAdapter_9.setListData(section_list.get(position).getSection_custom_list().size() > index ? section_list.get(position).getSection_custom_list().get(index) : list);
                            categoryViewHolder.rel.refresh();
                        }
                    });
                    if (categoryViewHolder.mVideoThmeStyleAdapter_9 == null || !TextUtils.equals(categoryViewHolder.tag, section_list.get(position).getName())) {
                        categoryViewHolder.tag = section_list.get(position).getName();
                        List<VideoThmeStyleModel> list = new ArrayList<>();
                        List<VideoThmeStyleModel> list_empty = new ArrayList<>();
                        list_empty.add(new VideoThmeStyleModel());
                        list.addAll(section_list.get(position).getSection_custom_list().size() > 0 ? section_list.get(position).getSection_custom_list().get(0) : list_empty);
                        categoryViewHolder.mVideoThmeStyleAdapter_9 = new VideoThmeStyleMaJiaAdapter(mContext, list, VideoThmeStyleMaJiaAdapter.LEFTOFRIGHT_SLIDE_SINGLE_ENTRY, column_name, section_list.get(position).getName());
                    }
                    categoryViewHolder.rel.setAdapter(categoryViewHolder.mVideoThmeStyleAdapter_9);
                    break;
                case "101":
                    // Style "101" shows only the enter_all view and hides the whole block.
                    categoryViewHolder.tv_title.setVisibility(View.VISIBLE);
                    categoryViewHolder.rel.setVisibility(View.GONE);
                    break;
            }

        } else if (getItemViewType(position) == 1003) {
            LogUtils.print("ADload csj: ");
            ADViewHolder adViewHolder = (ADViewHolder) holder;
            LogUtils.d("ADSS----mmmmmmmmmmm");
            // The container is as wide as the screen. Example on a 1080-pixel screen: "0" gives a
            // height of 1080*211/375 = 607 and "1" gives 1080*302/375 = 869. Multiplying first
            // means integer division drops only the final fraction. Any other isvideo value keeps
            // the layout's own height.
            adViewHolder.banner_container.getLayoutParams().width = AppConfig.getScreenWidth();
            if (TextUtils.equals("0", section_list.get(position).getIsvideo())) {
                adViewHolder.banner_container.getLayoutParams().height = AppConfig.getScreenWidth() * 211 / 375;
            } else if (TextUtils.equals("1", section_list.get(position).getIsvideo())) {
                adViewHolder.banner_container.getLayoutParams().height = AppConfig.getScreenWidth() * 302 / 375;
            }

            // First bind for this section: render the express ad. The view arrives later in
            // onRenderSuccess and is cached there.
            final TVSectionList section = section_list.get(position);
            if (expressAdViews.get(section) == null) {
                LogUtils.d("ADSS----jjjj");
                // The ad object comes from the section. If rendering fails, nothing is cached, so
                // the next bind of that section registers the listeners and renders again.
                TTNativeExpressAd mTTAd = section_list.get(position).getNativeExpressAd();
                String adType = "adColumn";
                // Any isvideo other than "0", including null, is reported under the video column
                // label.
                if (!TextUtils.equals("0", section_list.get(position).getIsvideo())) {
                    adType = "adColumnV";
                }
                final String finalAdType = adType;
                //触发回调
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.d("ADSS----44444444");
                        ADBaseUtils.ins().adStatistics(mContext, finalAdType, ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.CSJ, section.getAdPosid());
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.d("ADSS----333333");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.d("ADSS----2222222");
                        ADBaseUtils.ins().adStatistics(mContext, finalAdType, ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.CSJ, section.getAdPosid());
                        // Only the container of the holder that started the render is hidden.
                        adViewHolder.banner_container.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        LogUtils.d("ADSS----11111");
                        ADBaseUtils.ins().adStatistics(mContext, finalAdType, ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.CSJ, section.getAdPosid());
                        // The view is cached before the position check, so the section's next bind
                        // reuses it even when this holder has moved on. The check works because a
                        // section's index in section_list equals its adapter position, since
                        // sections fill the first rows.
                        expressAdViews.put(section, view);
                        // A holder recycled for another row meanwhile is left alone; the row's
                        // next bind attaches the cached view.
                        if (adViewHolder.getBindingAdapterPosition() != section_list.indexOf(section)) {
                            return;
                        }
                        adViewHolder.banner_container.removeAllViews();
                        adViewHolder.banner_container.addView(view);
                        // The container is recorded so the next bind can detach the view from it.
                        expressAdParents.put(section, adViewHolder.banner_container);
                    }
                });
                //dislike设置
                mTTAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    // Dislike removes the section and redraws every row, so each later position
                    // moves up by one. Setting this callback casts mContext to Activity, so the
                    // adapter must be built with an Activity context.
                    @Override
                    public void onSelected(int position2, String value, boolean enforce) {
                        section_list.remove(section);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                //渲染广告
                mTTAd.render();
            } else {
                // Later binds move the cached view: detach it from its last container, clear this
                // one, add it, and record the new parent. Any exception is logged and swallowed.
                try {
                    LogUtils.d("ADSS----hhhhhh");
                    View lastParent = expressAdParents.get(section);
                    if (lastParent != null) {
                        ((ViewGroup) lastParent).removeView(expressAdViews.get(section));
                    }
                    adViewHolder.banner_container.removeAllViews();
                    adViewHolder.banner_container.addView(expressAdViews.get(section));
                    expressAdParents.put(section, adViewHolder.banner_container);
                } catch (Exception e) {
                    LogUtils.d("ADSS----xxxxx");
                }
            }
        } else if (getItemViewType(position) == 1004) {
            //广点通

            ADGdtViewHolder adGdtViewHolder = (ADGdtViewHolder) holder;
            LogUtils.print("ADload gdt: ");
            // The section must carry a non-null unified ad object, because its title and image URL
            // are read from it straight away.
            final TVSectionList section = section_list.get(position);
            NativeUnifiedADData data = section.getUnifiedADData();
            String title = data.getTitle();
            String imageUrl = data.getImgUrl();

            //填充广告，改变布局
            adGdtViewHolder.native_ad_container.getLayoutParams().width = AppConfig.getScreenWidth();
            // Example on a 1080-pixel screen: the height is 1080*290/530 = 590.
            adGdtViewHolder.native_ad_container.getLayoutParams().height = AppConfig.getScreenWidth() * 290 / 530;
            AQuery adgdtAquery = adGdtViewHolder.aQuery;
            adgdtAquery.id(R.id.tv_title1).text(title);
            adgdtAquery.id(R.id.iv_ad).image(imageUrl, false, true, 0, 0);
            adGdtViewHolder.mMediaView.setVisibility(View.VISIBLE);

            // Only ad_btn is registered as clickable, so a tap on that button is what the SDK
            // treats as an ad click.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adGdtViewHolder.ad_btn);
            String adType = "adColumn";
            // As with the express ad, any isvideo other than "0" is reported under the video
            // column label.
            if (!TextUtils.equals("0", section_list.get(position).getIsvideo())) {
                adType = "adColumnV";
            }
            // The label is copied into a final local for the listeners. The ad is then bound to
            // native_ad_container before its event listener is set.
            final String finalAdType = adType;
            //绑定广告
            data.bindAdToView(mContext, adGdtViewHolder.native_ad_container, null, clickableViews);
            //回调
            data.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    LogUtils.print("onADExposed: ");
                    // The row is made visible again on exposure, in case it had been hidden.
                    adGdtViewHolder.itemView.setVisibility(View.VISIBLE);
                    // On exposure a close overlay is added on top of the ad, in place of one an
                    // earlier exposure added. Tapping it removes the section and redraws every row.
                    View old_x = adGdtViewHolder.native_ad_container.findViewById(R.id.iv_x);
                    if (old_x != null) {
                        adGdtViewHolder.native_ad_container.removeView((View) old_x.getParent());
                    }
                    View x_view = View.inflate(mContext, R.layout.x_ad, null);
                    adGdtViewHolder.native_ad_container.addView(x_view);
                    x_view.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            section_list.remove(section);
                            notifyDataSetChanged();
                        }
                    });

                    // The exposure count goes out only after the close overlay is in place.
                    ADBaseUtils.ins().adStatistics(mContext, finalAdType, ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.GDT, section_list.get(position).getAdPosid());
                }

                @Override
                public void onADClicked() {
                    LogUtils.print("onADClicked: ");
                    ADBaseUtils.ins().adStatistics(mContext, finalAdType, ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.GDT, section_list.get(position).getAdPosid());

                }

                @Override
                public void onADError(AdError adError) {
                    LogUtils.print("onADError: ");
                    // The SDK error code is appended as a string to the failure record.
                    ADBaseUtils.ins().adStatistics(mContext, finalAdType, ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.GDT, section_list.get(position).getAdPosid(), adError.getErrorCode() + "");

                }

                @Override
                public void onADStatusChanged() {
                    LogUtils.print("onADStatusChanged: ");
                }
            });
            // Pattern type 2 also binds the ad's media into mMediaView. Playback is resumed at
            // bind only when the top activity's name contains "MainActivity".
            if (data.getAdPatternType() == 2) {
                if ((ActivityUtils.getTopActivityName(mContext)).contains("MainActivity") && data != null) {
                    data.resume();
                }
                data.bindMediaView(adGdtViewHolder.mMediaView, null,
                        new NativeADMediaListener() {

                            @Override
                            public void onVideoInit() {
                                LogUtils.print("onVideoInit: ");
                            }

                            @Override
                            public void onVideoLoading() {
                                LogUtils.print("onVideoLoading: ");
                            }

                            @Override
                            public void onVideoReady() {
                                LogUtils.print("onVideoReady");
                            }

                            @Override
                            public void onVideoLoaded(int videoDuration) {
                                // onVideoLoaded and onVideoPause both call resume, so every pause
                                // the SDK reports is followed at once by a resume request.
                                if (data != null) {
                                    data.resume();
                                }
                                LogUtils.print("onVideoLoaded: ");
                            }

                            @Override
                            public void onVideoStart() {
                                LogUtils.print("onVideoStart");
                            }

                            @Override
                            public void onVideoPause() {
                                if (data != null) {
                                    data.resume();
                                }
                                LogUtils.print("onVideoPause: ");
                            }

                            @Override
                            public void onVideoResume() {
                                LogUtils.print("onVideoResume: ");
                            }

                            @Override
                            public void onVideoCompleted() {
                                LogUtils.print("onVideoCompleted: ");
                            }

                            @Override
                            public void onVideoError(AdError error) {
                                LogUtils.print("onVideoError: ");
                            }

                            @Override
                            public void onVideoStop() {
                                LogUtils.print("onVideoStop");
                            }

                            @Override
                            public void onVideoClicked() {
                                LogUtils.print("onVideoClicked");
                            }
                        });
            }

        } else if (getItemViewType(position) == AD_STYLE) {
            // Reattaches the view stored for this position after clearing the container. When none
            // is stored, the container is not cleared, so a recycled holder keeps what it held
            // before. An addView failure, for example when the view still has another parent, is
            // swallowed.
            ViewGroup rl_ad_item = ((VideoRootTVTwoItemMaJiaAdapter.CategoryViewHolder) holder).rl_ad_item;
            if (mAdRowViews.containsKey(position)) {
                LogUtils.d("免加载----" + position);
                rl_ad_item.removeAllViews();
                try {
                    rl_ad_item.addView(mAdRowViews.get(position));
                } catch (Exception e) {
                }
            }
        } else {
            VideoRootHolder videoRootHolder = (VideoRootHolder) holder;
            // The item index is the position minus the section count; the holder also receives the
            // whole list.
            videoRootHolder.bind(mContext, position-section_list.size(), itemDataList);
        }

    }

    /**
     * Gives positions at or after listSize, the footer past the nested items, a full row of maxrow
     * columns; every item spans one column.
     */
    private void setLayoutShows(LinearLayoutManager layoutManager, int maxrow, int listSize) {
        // getLayoutManeger returns a LinearLayoutManager. If it is not a GridLayoutManager, the
        // cast throws and the catch leaves the spans unchanged.
        try {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position >= listSize) return maxrow;
                    return 1;
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Wires the two footer buttons of a section block: rl_adds opens a "more" page chosen by the
     * section, and rl_fash runs the caller's listener. With no footer view, neither is wired.
     */
    private void setClickFootView(MyVideoThmeRecyclerView categoryViewHolder, TVSectionList section, View.OnClickListener clickListener) {
        View foot = categoryViewHolder.getFootView();
        if (foot != null) {
            foot.findViewById(R.id.rl_adds).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only jump types 1, 2 and 3 do anything. Each first logs the same base
                    // fields, with its own type label.
                    if (section.getJump_more_type() == 1) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", section.getName());
                        map.put("column", column_name);
                        map.put("column_name", column_name+"_"+section.getName());
                        map.put("type", "更多影视");
                        UMUpLog.upLog(mContext, "click_look_more", map);
                        // Type 1 opens the full video list with the section's skip list.
                        AllVideoActivity.startActivity(mContext, section.getSkip_list());
                    } else if (section.getJump_more_type() == 2) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", section.getName());
                        map.put("column", column_name);
                        map.put("column_name", column_name+"_"+section.getName());
                        map.put("type", "更多列表");
                        UMUpLog.upLog(mContext, "click_look_more", map);
                        // Type 2 opens the hot list, passing the whole section with its name, the
                        // column and its style.
                        TVHotActivity.startTVHotActivity(mContext, section, section.getName(), column_name, section.getStyle());
                    } else if (section.getJump_more_type() == 3) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", section.getName());
                        map.put("column", column_name);
                        map.put("column_name", column_name+"_"+section.getName());
                        map.put("type", "更多专题");
                        UMUpLog.upLog(mContext, "click_look_more", map);


                        // Type 3 opens the album page for the section's special id and then logs a
                        // second event keyed by that id.
                        HashMap<String, String> maps = new HashMap<String, String>();
                        maps.put("speccial_id", section.getJump_more_special_id());
                        maps.put("column_name", column_name);
                        maps.put("column_name_id", column_name+section.getJump_more_special_id());
                        maps.put("column_name_title", column_name+section.getName());
                        maps.put("column_click_location", column_name+"查看更多");
                        maps.put("is_new", "新版");
                        AllBumNewActivity.startActivity(mContext, section.getJump_more_special_id(), "发现");
                        UMUpLog.upLog(mContext, "click_album_list_item", maps);
                    }
                }
            });
            // rl_fash always gets the caller's listener, whichever jump type the section has.
            foot.findViewById(R.id.rl_fash).setOnClickListener(clickListener);
        }
    }


    /**
     * 包含Title
     */
    public static class CategoryViewHolder extends RecyclerItemBaseHolder {

        /**
         * rel is the section block view; its layout manager, footer view and tab titles are all
         * reached through it.
         */
        private final MyVideoThmeRecyclerView rel;
        /**
         * Found by the enter_all id; it is shown only for style "101" sections.
         */
        private View tv_title;

        /**
         * One cached nested adapter per style family, so a holder that moves between styles can
         * keep an adapter for each.
         */
        private VideoThmeStyleMaJiaAdapter mVideoThmeStyleAdapter_1 = null;
        private VideoThmeStyleMaJiaAdapter mVideoThmeStyleAdapter_8 = null;
        private VideoThmeStyleMaJiaAdapter mVideoThmeStyleAdapter_9 = null;
        private VideoThmeStyleMaJiaAdapter mVideoThmeStyleAdapter_2 = null;
        private VideoThmeStyleMaJiaAdapter mVideoThmeStyleAdapter_4 = null;
        private VideoRootTwoItemAdapter mVideoRootTwoItemAdapter_3 = null;
        private VideoBothAdapter mVideoBothAdapter_5 = null;
        private VideoRootThreeItemAdapter mVideoRootThreeItemAdapter_6 = null;

        /**
         * Name of the last section that built an adapter here. The initial "0" only differs from
         * real names, so the first bind builds an adapter.
         */
        private String tag = "0";

        public CategoryViewHolder(View view) {
            super(view);
            rel = view.findViewById(R.id.rel);
            tv_title = view.findViewById(R.id.enter_all);
        }


    }


    /**
     * Holder for express-ad rows; banner_container receives the rendered view, which is moved
     * between containers on rebind.
     */
    public static class ADViewHolder extends RecyclerItemBaseHolder {
        private View itemView;
        private FrameLayout banner_container;

        public ADViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            banner_container = itemView.findViewById(R.id.banner_container);
        }
    }

    /**
     * Holder for native unified ad rows, with the container the SDK binds to, the click button and
     * the video media view.
     */
    public static class ADGdtViewHolder extends RecyclerItemBaseHolder {
        private View itemView;
        private final AQuery aQuery;
        private final NativeAdContainer native_ad_container;
        private ViewGroup rl_Ad_video;
        private final Button ad_btn;
        private final MediaView mMediaView;

        public ADGdtViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // AQuery lookups for the title and image are scoped to this view.
            View item = itemView.findViewById(R.id.rl_Ad_video);
            aQuery = new AQuery(item);

            // native_ad_container is where the SDK binds the ad and where the close overlay is
            // added on exposure.
            native_ad_container = itemView.findViewById(R.id.native_ad_container);
            ad_btn = itemView.findViewById(R.id.ad_btn);
            mMediaView = itemView.findViewById(R.id.gdt_media_view);
        }
    }
}
