package com.nextjoy.library.widget.loadmore;

/** A list that asks its {@link LoadMoreHandler} for more items when it is scrolled to its end. */
public interface LoadMoreContainer {

    void setLoadMoreViewVisibility(int visibility);

    void setAutoLoadMore(boolean autoLoadMore);

    void setLoadMoreHandler(LoadMoreHandler handler);

    /** Ends a load: emptyResult when the page brought nothing, hasMore when another page may follow. */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
