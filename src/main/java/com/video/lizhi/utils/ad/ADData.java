package com.video.lizhi.utils.ad;

/** The ad place of a player: whether it takes video ads ("1") or not ("0"), as TVSectionList's isvideo. */
public class ADData {

    private String isvideo;

    public ADData(String isvideo) {
        this.isvideo = isvideo;
    }

    public String getIsvideo() {
        return isvideo;
    }
}
