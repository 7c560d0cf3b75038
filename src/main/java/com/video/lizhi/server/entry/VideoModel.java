package com.video.lizhi.server.entry;

/** One row of the user's watch history (API_User.getReadList). */
public class VideoModel {
    private String title;
    private String har_pic;
    /** Seconds watched. */
    private long play_seconds;

    public String getTitle() {
        return title;
    }

    public String getHar_pic() {
        return har_pic;
    }

    public long getPlay_seconds() {
        return play_seconds;
    }
}
