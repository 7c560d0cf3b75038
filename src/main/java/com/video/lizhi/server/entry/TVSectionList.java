/*
 * Holds one entry of a column's section_list from API_TV.getColumnDetail, or a special from
 * getSpecialDetail. Its flags such as show_more and is_jump_more stay strings, as the JSON gives
 * them. It is Serializable so it can travel in an intent. The two ad fields are transient, so both
 * Java serialization and Gson skip them; they are attached after parsing through their setters and
 * come back null after any round trip.
 */
package com.video.lizhi.server.entry;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.Serializable;
import java.util.List;

/** One section of a column page: its style, title, items and where its "more" leads. */
public class TVSectionList implements Serializable {
    private String name;
    private String style;
    /**
     * adtype says which of the two ad fields applies to this section.
     */
    private String adtype;
    private String isvideo;
    private String adPosid;
    private String column_id;
    private String show_more;
    private String is_jump_more;
    /**
     * jump_more_type picks where the section's "more" leads. A value of 3 opens a special by
     * jump_more_special_id through API_TV.getSpecialDetail. Otherwise skip_list's news_type can
     * feed API_TV.getAllVideoList.
     */
    private int jump_more_type;
    private String jump_more_special_id;
    private SkipListBean skip_list;
    private List<VideoThmeStyleModel> tv_list;
    /**
     * zhuifan_list and section_custom_list nest their lists, so each inner list is one group of
     * items.
     */
    private List<List<VideoThmeStyleModel>> zhuifan_list;
    private List<List<VideoThmeStyleModel>> section_custom_list;
    private List<String> section_custom_tab_list;
    /** The section's ad, loaded by the app (not part of the server's answer): CSJ (adtype "2") or GDT ("1"). */
    private transient TTNativeExpressAd nativeExpressAd;
    /**
     * unifiedADData is the GDT counterpart of nativeExpressAd, and either one is null until the
     * app sets it.
     */
    private transient NativeUnifiedADData unifiedADData;

    public String getName() {
        return name;
    }

    public String getStyle() {
        return style;
    }

    public String getAdtype() {
        return adtype;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public String getAdPosid() {
        return adPosid;
    }

    public String getColumn_id() {
        return column_id;
    }

    public String getShow_more() {
        return show_more;
    }

    public String getIs_jump_more() {
        return is_jump_more;
    }

    public int getJump_more_type() {
        return jump_more_type;
    }

    public String getJump_more_special_id() {
        return jump_more_special_id;
    }

    public SkipListBean getSkip_list() {
        return skip_list;
    }

    public List<VideoThmeStyleModel> getTv_list() {
        return tv_list;
    }

    public List<List<VideoThmeStyleModel>> getZhuifan_list() {
        return zhuifan_list;
    }

    public List<List<VideoThmeStyleModel>> getSection_custom_list() {
        return section_custom_list;
    }

    public List<String> getSection_custom_tab_list() {
        return section_custom_tab_list;
    }

    public TTNativeExpressAd getNativeExpressAd() {
        return nativeExpressAd;
    }

    public void setNativeExpressAd(TTNativeExpressAd nativeExpressAd) {
        this.nativeExpressAd = nativeExpressAd;
    }

    public NativeUnifiedADData getUnifiedADData() {
        return unifiedADData;
    }

    public void setUnifiedADData(NativeUnifiedADData unifiedADData) {
        this.unifiedADData = unifiedADData;
    }
}
