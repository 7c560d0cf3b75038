package com.video.lizhi.server.api;

import com.nextjoy.library.net.StringResponseCallback;

/** The app server's ad reports. */
public class API_AD extends API_Base {

    private static API_AD instance;

    public static synchronized API_AD ins() {
        if (instance == null) {
            instance = new API_AD();
        }
        return instance;
    }

    /** A placement's waterfall, the JSON of a list of NewAdSubstituteAll, by its AdConstants key. */
    public void getAdList(String placement, StringResponseCallback callback) {
        post("API_AD", "/ad/list", params("placement", placement), callback);
    }

    /** Reports one waterfall: the JSON of UpNewAdSubstituteAlls. */
    public void adUpLoadpath(String json, StringResponseCallback callback) {
        post("API_AD", "/ad/upload_path", params("ads", json), callback);
    }

    /** Reports a slow ad load: ad type, milliseconds, type (1 success, 2 failure, 3 over 5 s), placement. */
    public void adUploadTime(String adType, String ms, String type, String label) {
        post("API_AD", "/ad/upload_time", params("ad_type", adType, "ms", ms, "type", type, "label", label),
                (StringResponseCallback) null);
    }

    /** Reports one event of a network's ad: status 3 request, 4 loaded, 1 shown, 2 click, 5 failure. */
    public void fxAdUpload(String network, int status, String codeId, StringResponseCallback callback) {
        post("API_AD", "/ad/fx_upload", params("network", network, "status", String.valueOf(status), "code_id", codeId),
                callback);
    }
}
