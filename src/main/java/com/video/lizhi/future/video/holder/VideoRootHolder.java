/*
 * Binds one cover cell of a three-column grid from a list of VideoThmeStyleModel items: the
 * constructor looks up the views once, and bind fills them for the item at position each time the
 * cell is shown. The badge, the caption under the cover, the subtitle, the title and the vertical
 * cover image all come from the model, and the caption's wording, color and weight depend on the
 * item's news type. For a non-null item, bind also recomputes the side margins and the cell size
 * from the screen width and the item's column. A click on the cover opens the item through
 * ClickUtils, and in the 猜你喜欢 section it also logs a play event through UMUpLog with the 1-based
 * position.
 */
package com.video.lizhi.future.video.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

public class VideoRootHolder extends RecyclerItemBaseHolder {
    public ViewGroup rl_ad_item;
    private TextView tv_des;
    private ImageView iv_cover;
    private TextView tv_title;
    private TextView tv_content;
    private TextView iv_mark;
    private final View cv_cover_root;
    private String column_name;
    private String itemName;

    /**
     * column_name is only handed to ClickUtils on click, while itemName both picks the badge style
     * and decides whether a click is logged.
     */
    public VideoRootHolder(View itemView, final int viewType, String column_name, String itemName) {
        super(itemView);
        this.column_name = column_name;
        this.itemName = itemName;
        tv_des = itemView.findViewById(R.id.tv_des);
        iv_cover = itemView.findViewById(R.id.iv_cover);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_content = itemView.findViewById(R.id.tv_content);
        rl_ad_item = itemView.findViewById(R.id.rl_Ad_video);
        cv_cover_root = itemView.findViewById(R.id.cv_cover_root);
        iv_mark = itemView.findViewById(R.id.iv_mark);
    }

    public void bind(Context context, int position, List<VideoThmeStyleModel> models) {
        // A null entry returns before any view is touched, so the cell keeps whatever it showed
        // for its previous item.
        if (null == models.get(position)) {
            return;
        }

        // In the 猜你喜欢 section the badge is derived from the item's type through
        // AppConfig.setTypeMark; elsewhere it shows the item's own mark text with its text and
        // background colors.
        if (TextUtils.equals("猜你喜欢", itemName)) {
            AppConfig.setTypeMark(iv_mark, models.get(position).getNews_typeN());
        } else {
            AppConfig.setMark(iv_mark, models.get(position).getMark(), models.get(position).getMark_sizecolor(),
                    models.get(position).getMark_bgcolor());
        }


        VideoThmeStyleModel homeItemModel = models.get(position);
        // For type "12", equal total and updated counts give 全N集 and different counts give 更新至第N集.
        // For example, total "30" and up "24" give 更新至第24集. The counts are compared as strings, so
        // "30" and "030" count as different.
        if (TextUtils.equals("12", homeItemModel.getNews_type())) {
            tv_des.setTextColor(Color.parseColor("#ffffff"));

            if (!TextUtils.isEmpty(homeItemModel.getTotal_count()) && !TextUtils.isEmpty(homeItemModel.getUp_count())) {
                if (TextUtils.equals(homeItemModel.getTotal_count(), homeItemModel.getUp_count())) {
                    tv_des.setText("全" + homeItemModel.getTotal_count() + "集");
                } else {
                    tv_des.setText("更新至第" + homeItemModel.getUp_count() + "集");
                }
            } else {
                // The caption is cleared explicitly so that a recycled cell does not keep the
                // previous item's count text.
                tv_des.setText("");
            }
            tv_des.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (TextUtils.equals("13", homeItemModel.getNews_type())) {
            tv_des.setTextColor(Color.parseColor("#ffffff"));

            // Type "13" uses the same count wording with 期 in place of 集, but only while
            // online_time is 0; any non-zero online_time shows the formatted date instead.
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
        } else if (TextUtils.equals("11", homeItemModel.getNews_type())) {
            // Type "11" shows the score in bold orange. Any other type leaves the caption's text,
            // color and typeface as the cell's previous bind set them.
            tv_des.setTextColor(Color.parseColor("#FF7136"));
            tv_des.setText(homeItemModel.getScore());
            tv_des.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }


        // An empty subtitle hides tv_content with GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(models.get(position).getSub_title())) {
            tv_content.setText(models.get(position).getSub_title());
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }
        tv_title.setText(models.get(position).getTitle());

        LogUtils.debug("剧集名称：" + models.get(position).getTitle() + " 竖图链接：" + models.get(position).getVer_pic() + "-- 横图链接：" + models.get(position).getHar_pic());

        // The vertical picture is loaded with def_fanqie_v as the placeholder image.
        BitmapLoader.ins().loadImage(context, models.get(position).getVer_pic(), R.drawable.def_fanqie_v, iv_cover);

        // side margins depend on the item's column within a row of three
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cv_cover_root.getLayoutParams();
        // With threestype 1 the column is read from the data's threeposition; otherwise it is
        // position % 3, so position 4 gives 1, a middle column. Column 0 gets a 13dp left margin,
        // column 2 a 13dp right margin, and any other value 6dp on each side.
        if (models.get(position).getThreestype() == 1) {
            if (models.get(position).getThreeposition() == 0) {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 13), 0, DisplayUtil.dip2px(context, 0), 0);

            } else if (models.get(position).getThreeposition() == 2) {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 0), 0, DisplayUtil.dip2px(context, 13), 0);
            } else {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 6), 0, DisplayUtil.dip2px(context, 6), 0);
            }
        } else {
            int num = position % 3;
            if (num == 0) {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 13), 0, DisplayUtil.dip2px(context, 0), 0);

            } else if (num == 2) {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 0), 0, DisplayUtil.dip2px(context, 13), 0);
            } else {
                layoutParams.setMargins(DisplayUtil.dip2px(context, 6), 0, DisplayUtil.dip2px(context, 6), 0);
            }
        }

        cv_cover_root.setLayoutParams(layoutParams);


        // Each cell is a third of the screen width less 1dp, with height at a 115:160 ratio in
        // integer math. If screen width is 1080 and dip2px(1) is 3, the width is (1080 - 3) / 3 =
        // 359 and the height is 359 * 160 / 115 = 499.
        cv_cover_root.getLayoutParams().width = (AppConfig.getScreenWidth() - DisplayUtil.dip2px(context, 1)) / 3;
        cv_cover_root.getLayoutParams().height = ((AppConfig.getScreenWidth() - DisplayUtil.dip2px(context, 1)) / 3) * 160 / 115;

        // A new listener is built on each bind and captures this bind's position and list, so a
        // click acts on the item the cell currently shows.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_cover) {
                    // The constant 1 and itemName are passed through to ClickUtils.cliCkModelItem
                    // unchanged.
                    ClickUtils.cliCkModelItem(column_name, models.get(position), context, 1,itemName);

                    if (TextUtils.equals("猜你喜欢", itemName)) {
                        HashMap<String, String> params = new HashMap<>();
                        // Both title and title_home carry the 1-based position, so the item at
                        // position 0 is logged as 第1个位置播放量.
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
    }
}
