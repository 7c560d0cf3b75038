/*
 * Builds a request for one ad of adType 1 under the entry's code id and hands it to the Qumeng
 * manager. The loaded ad's video view is shown in the container, and the container is then bound
 * for events. Only exposure reports success; a null ad, a load failure or an event failure reports
 * an error. The container is remembered so close() can empty it later.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;

import java.util.ArrayList;
import java.util.Arrays;

/** Qumeng's (company 21) feed ad into a container: it counts as shown once exposed. */
public class QumengADUtils {

    /** The container of the ad shown last. */
    private ViewGroup adContainer;

    public void LoadKPAd(final ViewGroup container, final NewAdSubstituteAll ad, final ArrayList<NewAdSubstituteAll> ads, final Context context,
                         final ADRecursionCallHelper callHelper, boolean fapingType, boolean videoPlay) {
        AdRequestParam param = new AdRequestParam.Builder()
                .adslotID(ad.getCode_id())
                .adType(1)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        if (adObject == null) {
                            callHelper.showError("100", "广告未返回", ad, ads);
                            return;
                        }
                        ADPlayerUtils.show(container, adObject.getVideoView(context));
                        // Only the latest container is kept, so close() does not empty an earlier
                        // one.
                        adContainer = container;
                        // The whole container is the ad's clickable area. Exposure, not loading,
                        // is what counts as success here.
                        adObject.bindEvent(container, Arrays.asList(container), new IMultiAdObject.ADEventListener() {
                            @Override
                            public void onADExposed() {
                                callHelper.showSucceed(ad, ads);
                            }

                            @Override
                            public void onAdClick() {
                            }

                            @Override
                            public void onAdFailed(String msg) {
                                callHelper.showError("", msg, ad, ads);
                            }
                        });
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        callHelper.showError("", msg, ad, ads);
                    }
                })
                .build();
        IMultiAdRequest request = AiClkAdManager.getInstance().createAdRequest();
        // If the manager returns no request object, nothing is loaded and neither callback runs.
        if (request != null) {
            request.invokeADV(param);
        }
    }

    /** Takes the ad shown last off its container. */
    public void close() {
        if (adContainer != null) {
            // Removing the views drops the shown ad. The container keeps the visibility that show
            // gave it.
            adContainer.removeAllViews();
            adContainer = null;
        }
    }
}
