/*
 * Shows a list of VideoThmeStyleModel items in a RecyclerView, with one layout style fixed by
 * themType at construction. getItemViewType returns themType for every row, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder binds the holder, attaches click handlers and
 * sets margins and sizes on holder.rel by style and position. For the subscription style, it
 * checks each item's cont_id against a JSON id list read from preferences under MAKE_LIVE_KEY.
 * That list is loaded in the constructor and reloaded after each successful subscribe. The
 * caller's list is kept as is, and setListData refills that same instance.
 */
package com.video.lizhi.Carapace.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.util.DisplayUtil;
import com.video.lizhi.AppConfig;
import com.video.lizhi.R;
import com.video.lizhi.constants.AppConstants;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.VideoThmeStyleHolder;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.ClickUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.LiveMakeUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoThmeStyleMaJiaAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list object is stored directly, so the caller and setListData both change what
     * is shown; getItemCount treats a null list as zero rows.
     */
    private List<VideoThmeStyleModel> itemDataList = null;
    private Context context = null;
    /**
     * One style serves every row. Until the constructor runs, -1 matches none of the style codes
     * below.
     */
    private int themType = -1;
    /**
     * These five codes are the values that onCreateViewHolder switches on and onBindViewHolder
     * branches on; any other themType matches no case in either method.
     */
    public static final int LEFTOFRIGHT_SLIDE_SINGLE_ENTRY = 101;            //单入口左滑
    public static final int LEFTOFRIGHT_SLIDE_SINGLE_ENTRY_SUBSCRIPTION = 1012;            //单入口左滑带订阅
    public static final int LEFTOFRIGHT_JOINT_ENTRY = 102;                  //双入口
    public static final int LEFTOFRIGHT_FOUR_FIGURE = 103;               //四图张
    public static final int LEFTOFRIGHT_SLIDE_LONG = 104;               //长图

    private static final String TAG = "VideoThmeStyleAdapter";

    private String column_name;
    private String itemName;
    /**
     * Ids of subscribed items, parsed from the JSON string stored under MAKE_LIVE_KEY. It is
     * null-checked before each use and is refreshed only inside the subscribe success callback.
     */
    private ArrayList<String> subscribedIds;

    public VideoThmeStyleMaJiaAdapter(Context context, List<VideoThmeStyleModel> itemDataList, int themType,
                                      String column_name, String itemName) {
        this.itemDataList = itemDataList;
        this.context = context;
        this.themType = themType;
        this.column_name = column_name;
        this.itemName = itemName;
        // An empty string is passed as the preference default when nothing has been stored yet.
        subscribedIds = GsonUtils.jsonToList(PreferenceHelper.ins().getStringShareData(AppConstants.MAKE_LIVE_KEY, ""), String.class);
    }

    @Override
    public int getItemCount() {
        return itemDataList == null ? 0 : itemDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so RecyclerView can reuse any holder for any row.
        return themType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoThmeStyleHolder videoHolder = (VideoThmeStyleHolder) holder;
        // For the "猜你喜欢" section, the model is changed in place before bind reads it, so the flag
        // stays set on that item object.
        if (TextUtils.equals("猜你喜欢", itemName)) {
            itemDataList.get(position).setInterpositionType(1);
        }
        videoHolder.bind(context, themType, itemDataList.get(position), position);
        // The listener looks up the item at the position captured at bind time.
        videoHolder.iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickUtils.cliCkModelItem(column_name, itemDataList.get(position), context, themType, itemName);
            }
        });
        // The params object is edited in each style branch and reapplied at the end. The cast
        // requires rel to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoHolder.rel.getLayoutParams();
        // Joint entry: the last item gets 10dp on the left, the first gets 10dp on the right, and
        // middle items get 2.5dp on each side. With a single item, position 0 is also the last, so
        // the last-item branch wins.
        if (getItemViewType(position) == LEFTOFRIGHT_JOINT_ENTRY) {
            if (position == itemDataList.size() - 1) {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 10), 0, 0, 0);
            } else if (position == 0) {
                layoutParams.setMargins(0,0, DisplayUtil.dip2px(context, 10), 0);
            } else {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 2.5f), 0, DisplayUtil.dip2px(context, 2.5f), 0);
            }
            // Width is (screen − 15dp) × 9 / 30 in integer math. For example, on a 1080px screen
            // where 15dp is 45px, 1035 × 9 / 30 = 310px.
            layoutParams.width = ((AppConfig.getScreenWidth() - DisplayUtil.dip2px(context, 15)) * 9) / 30;
            // Height scales that width by 174/123, multiplying before dividing to keep precision:
            // 310 × 174 / 123 = 438px.
            layoutParams.height = (((AppConfig.getScreenWidth() - DisplayUtil.dip2px(context, 15)) * 9) / 30) * 174 / 123;
        } else if(getItemViewType(position) == LEFTOFRIGHT_SLIDE_LONG){
            if (position == 0) {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 10), 0, DisplayUtil.dip2px(context, 0), 0);
            } else {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 5), 0, 0, 0);
            }
        } else if (getItemViewType(position) == LEFTOFRIGHT_SLIDE_SINGLE_ENTRY) {
            if (position == 0) {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 10), 0, 0, 0);
            } else {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 5), 0, 0, 0);
            }
            layoutParams.width = ((AppConfig.getScreenWidth() - DisplayUtil.dip2px(context, 15)) * 9) / 30;
        } else if (getItemViewType(position) == LEFTOFRIGHT_FOUR_FIGURE) {
            // Four figure: odd and even positions mirror each other, with 10dp on the outer side
            // and 2dp on the inner side.
            if (position % 2 == 1) {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 2), 0, DisplayUtil.dip2px(context, 10), 0);
            } else {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 10), 0, DisplayUtil.dip2px(context, 2), 0);
            }
        } else if (getItemViewType(position) == LEFTOFRIGHT_SLIDE_SINGLE_ENTRY_SUBSCRIPTION) {
            // Subscription: the last item and middle items both get 5dp on the left and the first
            // gets 10dp. A one-item list takes the last-item branch, so it gets 5dp rather than
            // 10dp.
            if (position == itemDataList.size() - 1) {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 5), 0, 0, 0);
            } else if (position == 0) {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 10), 0, 0, 0);
            } else {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 5), 0, 0, 0);
            }
            layoutParams.width = ((AppConfig.getScreenWidth() - DisplayUtil.dip2px(context, 15)) * 9) / 30;

            // An item with no start time keeps its space but is hidden. The return also skips the
            // final setLayoutParams call for this row.
            if (TextUtils.isEmpty(itemDataList.get(position).getStart_time())) {
                holder.itemView.setVisibility(View.INVISIBLE);
                return;
            } else {
                // Visibility is reset because a recycled holder may have been hidden by an earlier
                // item.
                holder.itemView.setVisibility(View.VISIBLE);
                // The label and icon show subscribed only when the item's cont_id is in the loaded
                // id list.
                if (subscribedIds != null && subscribedIds.contains(itemDataList.get(position).getCont_id())) {
                    videoHolder.iv_dingyue.setImageResource(R.drawable.dingyue_succeed_ico);
                    videoHolder.tv_dingyue.setText("已订阅");
                } else {
                    videoHolder.iv_dingyue.setImageResource(R.drawable.dingyue_ico);
                    videoHolder.tv_dingyue.setText("订阅");
                }
                videoHolder.ll_dingyue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // start_time is multiplied by 1000 before it is compared with the
                        // millisecond clock (for example, "100" becomes 100000). Long.parseLong
                        // throws on non-numeric text. Before the start time, the click subscribes.
                        // After it, type 1 with a news id opens the detail page, type 2 shows a
                        // toast, and other types do nothing.
                        if (!TextUtils.isEmpty(itemDataList.get(position).getStart_time())) {
                            if (System.currentTimeMillis() < Long.parseLong(itemDataList.get(position).getStart_time()) * 1000) {
                                new LiveMakeUtils().setLiveMake(context, itemDataList.get(position), new LiveMakeUtils.LiveMackCall() {
                                    @Override
                                    public void succeed() {
                                        // On success, the stored JSON is re-read and the existing
                                        // list is refilled, or created if it was null.
                                        String stringShareData = PreferenceHelper.ins().getStringShareData(AppConstants.MAKE_LIVE_KEY, "");
                                        if (subscribedIds != null) {
                                            subscribedIds.clear();
                                            subscribedIds.addAll(GsonUtils.jsonToList(stringShareData, String.class));
                                        } else {
                                            subscribedIds = GsonUtils.jsonToList(stringShareData, String.class);
                                        }
                                        // Every row is rebound, so each subscribe label reflects
                                        // the refreshed id list.
                                        notifyDataSetChanged();
                                    }
                                });
                            } else {
                                if (itemDataList.get(position).getType() == 1 && !TextUtils.isEmpty(itemDataList.get(position).getNews_id())) {
                                    TVParticularsActivity.instens(context, itemDataList.get(position).getNews_id());
                                } else if (itemDataList.get(position).getType() == 2) {
                                    ToastUtil.showBottomToast("正在准备上映中..请通过搜索功能找到该剧，或下拉刷新此栏目进行更新;");
                                }
                            }
                        } else if (!TextUtils.isEmpty(itemDataList.get(position).getNews_id())) {
                            TVParticularsActivity.instens(context, itemDataList.get(position).getNews_id());
                        } else {
                            ToastUtil.showBottomToast("抱歉，板块内容出错");
                        }
                    }
                });
            }
        }
        videoHolder.rel.setLayoutParams(layoutParams);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen from themType, not viewType; the two are equal because
        // getItemViewType returns themType. viewType is still passed to the holder.
        View v = null;
        switch (themType) {
            case LEFTOFRIGHT_JOINT_ENTRY:        //双入口
                v = LayoutInflater.from(context).inflate(R.layout.joint_entry_layout, parent, false);
                break;
            case LEFTOFRIGHT_SLIDE_SINGLE_ENTRY:     //单入口左滑
                v = LayoutInflater.from(context).inflate(R.layout.slide_layout, parent, false);
                break;
            case LEFTOFRIGHT_SLIDE_SINGLE_ENTRY_SUBSCRIPTION:     //单入口左滑带订阅
                v = LayoutInflater.from(context).inflate(R.layout.slide_subscription_ayout, parent, false);
                break;
            case LEFTOFRIGHT_FOUR_FIGURE:        //四图张
                v = LayoutInflater.from(context).inflate(R.layout.four_figure_layout, parent, false);
                break;
            case LEFTOFRIGHT_SLIDE_LONG:        //长图
                v = LayoutInflater.from(context).inflate(R.layout.slide_long_layout, parent, false);
                break;
            default:
                break;
        }
        return new VideoThmeStyleHolder(v, viewType);
    }

    /**
     * The list is cleared before it is refilled, so passing the adapter's own list instance leaves
     * it empty.
     */
    public void setListData(List<VideoThmeStyleModel> list) {
        itemDataList.clear();
        itemDataList.addAll(list);
        notifyDataSetChanged();
    }
}
