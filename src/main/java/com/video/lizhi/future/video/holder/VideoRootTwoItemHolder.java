/*
 * Binds either a cover cell of a two-column grid or, when position is -1, a full-width banner
 * cell, from a list of VideoThmeStyleModel items. bind fills the badge, the subtitle or
 * viewing-progress line, the caption, the title and the cover image from the item at index. It
 * then sizes the cover from the screen width: half width at a 164:93 ratio for grid cells, and
 * full width at a 375:211 ratio for the banner. A click on the cover opens the item through
 * ClickUtils, and in the 猜你喜欢 section it also logs a play event built from position + 1.
 */
package com.video.lizhi.future.video.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nextjoy.library.log.LogUtils;
import com.nextjoy.library.util.DisplayUtil;
import com.nextjoy.library.util.TimeUtil;
import com.video.lizhi.AppConfig;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.ClickUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;
import java.util.List;

public class VideoRootTwoItemHolder extends RecyclerItemBaseHolder {
    private TextView tv_des;
    public ImageView iv_cover;
    private TextView tv_title;
    private TextView tv_content;
    /**
     * rl_root_1 is shown for a valid item and hidden otherwise, and grid cells also set its width.
     */
    public View rl_root_1;
    public View cv_cover_root;
    private TextView iv_mark;
    private String column_name;
    private String itemName;

    /**
     * column_name is forwarded on click, while itemName selects the badge style, the content line
     * and click logging.
     */
    public VideoRootTwoItemHolder(View itemView, final int viewType, String column_name, String itemName) {
        super(itemView);
        this.column_name = column_name;
        this.itemName = itemName;
        tv_des = itemView.findViewById(R.id.tv_des);
        iv_cover = itemView.findViewById(R.id.iv_cover);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_content = itemView.findViewById(R.id.tv_content);
        rl_root_1 = itemView.findViewById(R.id.rl_root_1);
        cv_cover_root = itemView.findViewById(R.id.cv_cover_root);
        iv_mark = itemView.findViewById(R.id.iv_mark);
    }

    public void bind(Context context, int position, List<VideoThmeStyleModel> models) {
        // Position -1 (the full width cover) shows the first item.
        final int index = position == -1 ? 0 : position;
        // A null entry at position hides its cell, which may be a recycled one showing another item.
        if (models != null && models.size() != 0 && models.get(index) != null) {
            // This sets the subtitle for every section, but in 猜你喜欢 the block below overwrites it
            // and forces tv_content visible.
            if (!TextUtils.isEmpty(models.get(index).getSub_title())) {
                tv_content.setText(models.get(index).getSub_title());
                tv_content.setVisibility(View.VISIBLE);
            } else {
                tv_content.setVisibility(View.GONE);
            }


            // The content line is chosen in this order: play progress when play_seconds is set,
            // else the comment, else desc, else empty text.
            if (TextUtils.equals("猜你喜欢", itemName)) {
                AppConfig.setTypeMark(iv_mark, models.get(index).getNews_typeN());
                tv_content.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(models.get(index).getPlay_seconds())) {
                    if (TextUtils.isEmpty(models.get(index).getComment())) {
                        if (!TextUtils.isEmpty(models.get(index).getDesc())) {
                            tv_content.setText("" + models.get(index).getDesc());
                        } else {
                            tv_content.setText("");
                        }
                    } else {
                        tv_content.setText("" + models.get(index).getComment());
                    }
                } else {
                    // play_seconds must parse as a long and, for types other than "11",
                    // playlink_num must parse as an int, or the call throws NumberFormatException.
                    // The episode is shown 1-based, so playlink_num "0" gives 观看至第1集 followed by
                    // the formatted time.
                    if (models.get(index).getNews_type().equals("11")) {
                        tv_content.setText("观看至" + TimeUtil.formatSeconds(Long.parseLong(models.get(index).getPlay_seconds())));
                    } else {
                        tv_content.setText("观看至第" + (Integer.parseInt(models.get(index).getPlaylink_num()) + 1) + "集  " + TimeUtil.formatSeconds(Long.parseLong(models.get(index).getPlay_seconds())));
                    }
                }
            } else {
                LogUtils.debug("打印剧名" + models.get(index).getTitle() + "--" + models.get(index).getMark());
                AppConfig.setMark(iv_mark, models.get(index).getMark(), models.get(index).getMark_sizecolor(),
                        models.get(index).getMark_bgcolor());
            }
            rl_root_1.setVisibility(View.VISIBLE);
            VideoThmeStyleModel homeItemModel = models.get(index);
            // news_type is compared with equals on the returned value, so the item needs a
            // non-null news_type here. The caption rules match VideoRootHolder: episode counts for
            // "12", issue counts or the online date for "13", and a bold orange score for "11".
            if (homeItemModel.getNews_type().equals("12")) {
                LogUtils.debug("条目展示类型--电视剧--" + homeItemModel.getTitle());
                tv_des.setTextColor(Color.parseColor("#ffffff"));

                if (!TextUtils.isEmpty(homeItemModel.getTotal_count()) && !TextUtils.isEmpty(homeItemModel.getUp_count())) {
                    if (TextUtils.equals(homeItemModel.getTotal_count(), homeItemModel.getUp_count())) {
                        tv_des.setText("全" + homeItemModel.getTotal_count() + "集");
                    } else {
                        tv_des.setText("更新至第" + homeItemModel.getUp_count() + "集");
                    }
                } else {
                    tv_des.setText("");
                }
                tv_des.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (homeItemModel.getNews_type().equals("13")) {
                tv_des.setTextColor(Color.parseColor("#ffffff"));

                if (homeItemModel.getOnline_time() == 0) {
                    if (!TextUtils.isEmpty(homeItemModel.getTotal_count()) && !TextUtils.isEmpty(homeItemModel.getUp_count())) {
                        if (TextUtils.equals(homeItemModel.getTotal_count(), homeItemModel.getUp_count())) {
                            tv_des.setText("全" + homeItemModel.getTotal_count() + "期");
                        } else {
                            tv_des.setText("更新至第" + homeItemModel.getUp_count() + "期");
                        }
                    } else {
                        tv_des.setText("");
                    }
                } else {
                    tv_des.setText(TimeUtil.formatDate(homeItemModel.getOnline_time()) + " ");
                }

                tv_des.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (homeItemModel.getNews_type().equals("11")) {
                LogUtils.debug("条目展示类型--电影--" + homeItemModel.getTitle());
                tv_des.setTextColor(Color.parseColor("#FF7136"));
                tv_des.setText(homeItemModel.getScore());
                tv_des.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            tv_title.setText(models.get(index).getTitle());
            // The horizontal picture is preferred and the vertical one is used when it is empty;
            // neither load passes a placeholder.
            if (TextUtils.isEmpty(models.get(index).getHar_pic())) {
                BitmapLoader.ins().loadImage(context, models.get(index).getVer_pic(), iv_cover);
            } else {
                BitmapLoader.ins().loadImage(context, models.get(index).getHar_pic(), iv_cover);
            }
            // A grid cell is half the screen width less 2dp, with height at a 164:93 ratio. If
            // screen width is 1080 and dip2px(2) is 6, the width is (1080 - 6) / 2 = 537 and the
            // height is 537 * 93 / 164 = 304.
            if (position != -1) {
                LogUtils.print("----------");
                rl_root_1.getLayoutParams().width = (AppConfig.getScreenWidth() - DisplayUtil.dip2px(context, 2)) / 2;
                cv_cover_root.getLayoutParams().width = (AppConfig.getScreenWidth() - DisplayUtil.dip2px(context, 2)) / 2;
                cv_cover_root.getLayoutParams().height = (((AppConfig.getScreenWidth() - DisplayUtil.dip2px(context, 2)) / 2) * 93) / 164;
            } else {
                LogUtils.debug("----------");
                // The banner uses the full screen width with height at 375:211, so 1080 gives 1080
                // * 211 / 375 = 607. rl_root_1's width is left unchanged in this branch.
                cv_cover_root.getLayoutParams().width = AppConfig.getScreenWidth();
                cv_cover_root.getLayoutParams().height = (AppConfig.getScreenWidth() * 211) / 375;
            }

            // Both branches set 1dp side margins. For position -1, Java's -1 % 2 is -1, so the
            // banner takes the else branch.
            if (position % 2 == 0) {
                LogUtils.print("getTitle===" + models.get(index).getTitle());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cv_cover_root.getLayoutParams();
                layoutParams.setMargins(DisplayUtil.dip2px(context, 1), 0, DisplayUtil.dip2px(context, 1), 0);
                cv_cover_root.setLayoutParams(layoutParams);
            } else {
                LogUtils.debug("getTitle===" + models.get(index).getTitle());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cv_cover_root.getLayoutParams();
                layoutParams.setMargins(DisplayUtil.dip2px(context, 1), 0, DisplayUtil.dip2px(context, 1), 0);
                cv_cover_root.setLayoutParams(layoutParams);
            }
            // The listener captures this bind's index and position, so the banner click opens the
            // first item.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.iv_cover) {
                        // Unlike VideoRootHolder, this call passes null rather than itemName as
                        // the last argument.
                        ClickUtils.cliCkModelItem(column_name, models.get(index), context, 1, null);

                        if (TextUtils.equals("猜你喜欢", itemName)) {
                            HashMap<String, String> params = new HashMap<>();
                            // Because the position is logged as position + 1, a click on the
                            // banner at position -1 is logged as 第0个位置播放量.
                            params.put("title", "第" + (position + 1) + "个位置播放量");
                            params.put("column", "猜你喜欢所有播放量");
                            params.put("column_channel", "首页播放量");
                            params.put("title_home", "第" + (position + 1) + "个位置播放量");
                            UMUpLog.upLog(context, "add_you_like_play", params);
                        }
                    }
                }
            };
            iv_cover.setOnClickListener(onClickListener);
        } else {
            rl_root_1.setVisibility(View.GONE);
        }
    }
}
