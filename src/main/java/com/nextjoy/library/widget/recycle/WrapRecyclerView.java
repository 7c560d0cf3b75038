/*
 * Wraps whatever adapter is set in a private WrapAdapter that lays out the headers, then the inner
 * adapter's items, then the footers. Headers and footers get view types counted up from
 * Integer.MIN_VALUE. Inner positions are shifted by the header count both when binding and when
 * forwarding the inner adapter's change notifications. Adding a header or footer rebinds the whole
 * list.
 */
package com.nextjoy.library.widget.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with header views before the adapter's items and footer views after them: the
 * first header is at adapter position 0.
 */
public class WrapRecyclerView extends RecyclerView {

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /**
     * Null until setAdapter gets a non-null adapter. Headers and footers added before then are
     * kept and appear once an adapter is set.
     */
    private WrapAdapter wrapAdapter;

    public WrapRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        changed();
    }

    public void addFootView(View view) {
        footers.add(view);
        changed();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The caller's adapter never reaches RecyclerView directly, so getAdapter returns this
        // wrapper, not the adapter passed in.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private void changed() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** View types below this one stand for the header or footer at (type - VIEW) in headers, then footers. */
    private static final int VIEW = Integer.MIN_VALUE;

    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter<?> inner) {
            this.inner = (Adapter<ViewHolder>) inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    // Inner positions are offset by the current header count: with 2 headers, a
                    // change at inner position 3 is reported at 5.
                    notifyItemRangeChanged(start + headers.size(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, @Nullable Object payload) {
                    notifyItemRangeChanged(start + headers.size(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Headers get VIEW + position and footers VIEW + position - items, which continues the
            // count after the headers. With 2 headers and 5 items, position 1 is VIEW+1 and
            // position 7, the first footer, is VIEW+2.
            int items = inner.getItemCount();
            if (position < headers.size()) {
                return VIEW + position;
            }
            if (position >= headers.size() + items) {
                return VIEW + position - items;
            }
            return inner.getItemViewType(position - headers.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // For ordinary view types the subtraction overflows to a negative number (0 -
            // Integer.MIN_VALUE wraps to Integer.MIN_VALUE), so they fail the range check. An
            // inner type within headers+footers of Integer.MIN_VALUE would be taken for a header.
            int index = viewType - VIEW;
            if (index >= 0 && index < headers.size() + footers.size()) {
                View view = index < headers.size() ? headers.get(index) : footers.get(index - headers.size());
                // A new holder can be made for a header that is already inside an older wrapper,
                // for example after notifyDataSetChanged. It is detached first, since a view can
                // have only one parent.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // a wrapper, so that the header takes the list's own layout params
                FrameLayout holder = new FrameLayout(parent.getContext());
                // LayoutParams here resolves to RecyclerView's nested class, the type the list
                // expects of its children.
                holder.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // The copy keeps the header's width and height; a view without params gets full
                // width and wrapped height.
                holder.addView(view, params != null ? new FrameLayout.LayoutParams(params)
                        : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new ViewHolder(holder) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int item = position - headers.size();
            // Header and footer holders get no bind call. Only positions inside the inner range
            // are forwarded, shifted back by the header count.
            if (item >= 0 && item < inner.getItemCount()) {
                inner.onBindViewHolder(holder, item);
            }
        }
    }
}
