/*
 * Holds the answer of API_TV.getNotVideoEpisodeList. It has no setters, so its fields are filled
 * only by reflection-based JSON parsing such as GsonUtils.json2Bean. The index of the last entry
 * in comments is the cursor to pass to getNotVideoCommentList.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;
import java.util.List;

/** An item that has no video yet: its facts, cast, stills and first comments. online_time is unix seconds, duration minutes. */
public class NotVideoDataBean {
    private String title;
    private String score;
    private String cat;
    /**
     * online_time is a long holding unix seconds, so multiply it by 1000 before comparing it with
     * System.currentTimeMillis.
     */
    private long online_time;
    /**
     * duration and score are strings, so parse them before doing any arithmetic; a missing key
     * leaves them null.
     */
    private String duration;
    private String desc;
    private String ver_pic;
    /**
     * act, images and comments are never initialised here, so a key missing from the JSON leaves
     * them null rather than empty.
     */
    private ArrayList<ACT> act;
    private ArrayList<String> images;
    private List<FakeCommentNewBean> comments;

    public String getTitle() {
        return title;
    }

    public String getScore() {
        return score;
    }

    public String getCat() {
        return cat;
    }

    public long getOnline_time() {
        return online_time;
    }

    public String getDuration() {
        return duration;
    }

    public String getDesc() {
        return desc;
    }

    public String getVer_pic() {
        return ver_pic;
    }

    public ArrayList<ACT> getAct() {
        return act;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public List<FakeCommentNewBean> getComments() {
        return comments;
    }

    /** One of the cast. */
    public static class ACT {
        private String img;
        private String name;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }
}
