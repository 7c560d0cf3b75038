/*
 * Collects the outcome of each ad request and uploads the collected list as one JSON batch.
 * showError marks an ad as failed and buffers it without uploading. showSucceed marks an ad as
 * successful, buffers it together with the remaining fallback list, and then uploads. showErrorEnd
 * uploads whatever has been buffered. timerOut is forwarded to the ADShowChanger given to the
 * constructor.
 */
package com.video.lizhi.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.nextjoy.library.net.StringResponseCallback;
import com.nextjoy.library.log.LogUtils;
import com.video.lizhi.AdCompanyConfig;
import com.video.lizhi.AppConfig;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.server.entry.UpNewAdSubstituteAlls;

import java.util.ArrayList;

public abstract class ADRecursionCallHelper implements ADRecursionCall {
    /**
     * Buffer shared by every callback on this helper. Entries leave it only when an upload
     * response arrives.
     */
    public ArrayList<NewAdSubstituteAll> errorads = new ArrayList<>();
    public ADShowChanger mADShowChanger;

    public ADRecursionCallHelper(ADShowChanger adShowChanger){
        mADShowChanger = adShowChanger;
    }

    /**
     * Turns a request type into a label for the debug log. "1" gives the success label, "2" gives
     * the failure label, any other non-empty value gives the not-reached label, and an empty or
     * null value gives null.
     */
    public String getTypeName(String type) {
        if (TextUtils.isEmpty(type))
            return null;
        String typeName = "";
        switch (type) {
            case "1":
                typeName = "曝光成功";
                break;
            case "2":
                typeName = "失败";
                break;
            default:
                typeName = "未到达";
                break;
        }
        return typeName;
    }

    /**
     * 记录广告请求失败信息
     *
     * @param code
     * @param msg
     */
    @Override
    public void showError(String code, String msg, NewAdSubstituteAll ad0, ArrayList<NewAdSubstituteAll> ads) {
        // Only marks and buffers the failed ad. Nothing is sent until showSucceed or showErrorEnd.
        ad0.setAd_request_code(code);
        ad0.setAd_request_msg(msg);
        ad0.setAd_request_type("2");
        LogUtils.log("打印相关上报广告信息 失败:" + ad0.getAd_company_id());
        errorads.add(ad0);

    }

    @Override
    public void showErrorEnd() {
        upLoadAds(errorads);
    }

    @Override
    public void showSucceed(NewAdSubstituteAll ad0, ArrayList<NewAdSubstituteAll> ads) {
        ad0.setAd_request_code("200");
        ad0.setAd_request_type("1");
        errorads.add(ad0);
        // The remaining ads are appended as they are. They keep whatever request type they already
        // hold, which may be none.
        errorads.addAll(ads);
        LogUtils.log("打印相关上报广告信息 成功:" + ad0.getAd_company_id());
        upLoadAds(errorads);
    }

    @Override
    public void videoOver() {

    }

    @Override
    public void timerOut(){
        if(mADShowChanger != null)
            mADShowChanger.timerOut();
    }

    @Override
    public void showTimer(int time, int totalTime) {

    }

    public void upLoadAds(ArrayList<NewAdSubstituteAll> ads) {
        // Uploads only when more than one entry is present. For example, a lone success with an
        // empty fallback list is neither sent nor cleared.
        if (ads != null && ads.size() > 1) {
            // When reporting is skipped, the entries stay in the list.
            if(AppConfig.skipAdReport){
                return;
            }
            if (AppConfig.isDebug) {
                String msg1 = "";
                for (NewAdSubstituteAll ad : ads) {
                    msg1 += AdCompanyConfig.getCompanyName(ad.getAd_company_id()) + ":" + getTypeName(ad.getAd_request_type()) + ">>>>";
                }
                LogUtils.log("打印相关上报广告信息:" + msg1);
            }
            UpNewAdSubstituteAlls upAds = new UpNewAdSubstituteAlls();
            // Snapshot of the list at send time, so the payload and the later removal cover the
            // same entries.
            ArrayList<NewAdSubstituteAll> sent = new ArrayList<>(ads);
            upAds.setAds(sent);
            API_AD.ins().adUpLoadpath(new Gson().toJson(upAds), new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String response, int code, String msg, int id, boolean fromCache) {
                    // Takes the entries sent out of the list passed in, usually errorads, when the
                    // response arrives; entries added since then stay for the next upload.
                    for (NewAdSubstituteAll ad : sent) {
                        ads.remove(ad);
                    }
                    return false;
                }
            });
            LogUtils.log("打印相关上报广告信息:" + new Gson().toJson(upAds));
        }
    }
}
