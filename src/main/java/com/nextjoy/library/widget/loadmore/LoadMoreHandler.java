package com.nextjoy.library.widget.loadmore;

/** Loads the next page when the list asks for more. */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
