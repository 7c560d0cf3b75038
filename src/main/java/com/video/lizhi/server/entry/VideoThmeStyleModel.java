/*
 * Its fields mirror the JSON keys for Gson and have getters only, except interpositionType, which
 * has only a setter. It is Serializable so items can be passed in intents, and VideoModel extends
 * it for the rows of the user's lists.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

/** One item of the catalogue (a film, series or show) as a column shows it. Times are unix seconds. */
public class VideoThmeStyleModel implements Serializable {
    /**
     * news_id is the key for every detail call. ClickUtils.cliCkModelItem shows an error toast and
     * opens nothing when it is null or empty.
     */
    private String news_id;
    private String cont_id;
    /**
     * type decides which screen ClickUtils.cliCkModelItem opens. A value of 2 opens
     * TVNotVideoActivity; any other value, including 0 when the key is missing, opens
     * TVParticularsActivity.
     */
    private int type;
    private String news_type;
    private String news_typeN;
    private String title;
    private String sub_title;
    private String desc;
    private String comment;
    private String score;
    private String mark;
    private String mark_sizecolor;
    private String mark_bgcolor;
    private String total_count;
    private String up_count;
    /**
     * online_time is a long in unix seconds, while start_time stays a string. For example,
     * 1,600,000,000 seconds becomes 1,600,000,000,000 ms for java.util.Date.
     */
    private long online_time;
    private String start_time;
    private String ver_pic;
    private String har_pic;
    private int threestype;
    private int threeposition;
    /**
     * play_seconds is filled in the rows of API_User.getReadList and is a string, so parse it
     * before seeking. For example, "90" means 1 min 30 s.
     */
    private String play_seconds;
    private String playlink_num;
    private int showType;
    private int interpositionType;

    public String getNews_id() {
        return news_id;
    }

    public String getCont_id() {
        return cont_id;
    }

    public int getType() {
        return type;
    }

    public String getNews_type() {
        return news_type;
    }

    public String getNews_typeN() {
        return news_typeN;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getDesc() {
        return desc;
    }

    public String getComment() {
        return comment;
    }

    public String getScore() {
        return score;
    }

    public String getMark() {
        return mark;
    }

    public String getMark_sizecolor() {
        return mark_sizecolor;
    }

    public String getMark_bgcolor() {
        return mark_bgcolor;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getUp_count() {
        return up_count;
    }

    public long getOnline_time() {
        return online_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getVer_pic() {
        return ver_pic;
    }

    public String getHar_pic() {
        return har_pic;
    }

    public int getThreestype() {
        return threestype;
    }

    public int getThreeposition() {
        return threeposition;
    }

    public String getPlay_seconds() {
        return play_seconds;
    }

    public String getPlaylink_num() {
        return playlink_num;
    }

    public int getShowType() {
        return showType;
    }

    public void setInterpositionType(int interpositionType) {
        this.interpositionType = interpositionType;
    }
}
