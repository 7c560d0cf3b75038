package com.video.lizhi.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.video.lizhi.constants.AppConstants;
import com.video.lizhi.server.entry.VideoThmeStyleModel;

import java.util.ArrayList;

/** Subscriptions to items not yet on air: their cont_ids, a JSON list in the MAKE_LIVE preference. */
public class LiveMakeUtils {

    public interface LiveMackCall {
        void succeed();
    }

    /** Subscribes to the item (once) and tells the caller. */
    public void setLiveMake(Context context, VideoThmeStyleModel model, LiveMackCall call) {
        ArrayList<String> ids = GsonUtils.jsonToList(PreferenceHelper.ins().getStringShareData(AppConstants.MAKE_LIVE_KEY, ""), String.class);
        if (!ids.contains(model.getCont_id())) {
            ids.add(model.getCont_id());
            PreferenceHelper.ins().storeShareStringData(AppConstants.MAKE_LIVE_KEY, new Gson().toJson(ids));
            PreferenceHelper.ins().commit();
        }
        ToastUtil.showBottomToast("订阅成功，上线时提醒您");
        call.succeed();
    }
}
