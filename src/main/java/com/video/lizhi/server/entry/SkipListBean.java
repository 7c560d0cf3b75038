package com.video.lizhi.server.entry;

import java.io.Serializable;

/** Where a section's "more" leads: the full list that AllVideoActivity shows. Passed in an intent. */
public class SkipListBean implements Serializable {
    private String news_type;

    public String getNews_type() {
        return news_type;
    }
}
