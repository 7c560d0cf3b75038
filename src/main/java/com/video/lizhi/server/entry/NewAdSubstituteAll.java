/*
 * Holds one entry of an ad waterfall, with fields named after the JSON keys. The app records the
 * entry's outcome through the setters, and a list of these entries goes to
 * UpNewAdSubstituteAlls.setAds as the report of one waterfall.
 */
package com.video.lizhi.server.entry;

/** One entry of an ad waterfall: a network (company id) and its code id, with the outcome of its request. */
public class NewAdSubstituteAll {
    private String ad_company_id;
    private String code_id;
    /**
     * The three ad_request_ fields hold the outcome of this entry's request and are set by the
     * app. ad_request_code and ad_request_msg have setters but no getters.
     */
    private String ad_request_type;
    private int show_close_btn;
    private int cat;
    private String ad_request_code;
    private String ad_request_msg;

    public String getAd_company_id() {
        return ad_company_id;
    }

    public String getCode_id() {
        return code_id;
    }

    public String getAd_request_type() {
        return ad_request_type;
    }

    public int getShow_close_btn() {
        return show_close_btn;
    }

    public int getCat() {
        return cat;
    }

    public void setAd_company_id(String ad_company_id) {
        this.ad_company_id = ad_company_id;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public void setAd_request_code(String ad_request_code) {
        this.ad_request_code = ad_request_code;
    }

    public void setAd_request_msg(String ad_request_msg) {
        this.ad_request_msg = ad_request_msg;
    }

    public void setAd_request_type(String ad_request_type) {
        this.ad_request_type = ad_request_type;
    }
}
