package com.video.lizhi.server.entry;

/** One comment of an item; its index is the paging cursor of the next page. */
public class FakeCommentNewBean {
    private int index;
    private String nickname;
    private String content;

    public int getIndex() {
        return index;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
