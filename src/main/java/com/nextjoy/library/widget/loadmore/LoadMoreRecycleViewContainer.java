/*
 * A vertical LinearLayout that, after inflation, makes each RecyclerView child fill the height
 * left over and adds a footer text below. Reaching the bottom with auto load on, or tapping the
 * footer, calls loadMore, which asks the handler for a page. The loading flag blocks further
 * requests until the handler calls loadMoreFinish. Its hasMore argument decides whether later
 * requests are allowed.
 */
package com.nextjoy.library.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a RecyclerView (its child in the layout) and a load-more text below it. When the list is
 * scrolled to its last item and more may follow, it asks its handler for more, once until
 * {@link #loadMoreFinish}.
 */
public class LoadMoreRecycleViewContainer extends LinearLayout implements LoadMoreContainer {

    private final TextView loadMoreView;
    private LoadMoreHandler handler;
    private boolean autoLoadMore = true;
    private boolean loading;
    /**
     * Starts true so the first scroll to the end can load. After loadMoreFinish passes false,
     * loadMore does nothing until loadMoreFinish is called again with true.
     */
    private boolean hasMore = true;

    public LoadMoreRecycleViewContainer(Context context) {
        this(context, null);
    }

    public LoadMoreRecycleViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        loadMoreView = new TextView(context);
        loadMoreView.setGravity(Gravity.CENTER);
        loadMoreView.setText("加载中...");
        loadMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) getChildAt(i);
                LayoutParams params = (LayoutParams) list.getLayoutParams();
                // Height 0 with weight 1 gives the list whatever height the footer leaves, so the
                // footer stays on screen below it.
                params.height = 0;
                params.weight = 1;
                list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        // canScrollVertically(1) is false once the list can't move further down,
                        // including a list too short to scroll. onScrolled also fires after layout
                        // changes, so a short list can ask for more with no user scroll.
                        if (autoLoadMore && !recyclerView.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
        addView(loadMoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void loadMore() {
        // A request in flight, no further pages or no handler each makes this call do nothing, so
        // a burst of scroll events triggers one request per page.
        if (loading || !hasMore || handler == null) {
            return;
        }
        loading = true;
        loadMoreView.setText("加载中...");
        handler.onLoadMore(this);
    }

    @Override
    public void setLoadMoreViewVisibility(int visibility) {
        loadMoreView.setVisibility(visibility);
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        loadMoreView.setText(hasMore ? "点击加载更多" : "没有更多了");
    }
}
