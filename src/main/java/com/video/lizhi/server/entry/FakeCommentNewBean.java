package com.video.lizhi.server.entry;

/** One comment of an item; its index is the paging cursor of the next page. */
public class FakeCommentNewBean {
    private int index;

    public int getIndex() {
        return index;
    }
}
