package com.video.lizhi.utils;

import android.content.Context;
import android.text.TextUtils;

import com.video.lizhi.future.video.activity.TVNotVideoActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.VideoThmeStyleModel;

/** Opens the catalogue's items from their covers. */
public class ClickUtils {

    /**
     * Opens the item's detail: TVParticularsActivity for a released item (type 1), TVNotVideoActivity
     * for one that has no video yet (type 2).
     */
    public static void cliCkModelItem(String columnName, VideoThmeStyleModel model, Context context, int themType, String itemName) {
        if (model == null || TextUtils.isEmpty(model.getNews_id())) {
            ToastUtil.showBottomToast("抱歉，板块内容出错");
            return;
        }
        if (model.getType() == 2) {
            TVNotVideoActivity.startActivity(context, model.getNews_id());
        } else {
            TVParticularsActivity.instens(context, model.getNews_id());
        }
    }
}
