package com.nextjoy.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.widget.recycle.WrapRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrapRecyclerViewTest {

    @Test
    public void headerAtPositionZeroThenItemsThenFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WrapRecyclerView list = new WrapRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        View header = new TextView(activity);
        View footer = new TextView(activity);
        list.addHeaderView(header);            // before the adapter, as TVNotVideoActivity does
        list.setAdapter(new Items(3));
        list.addFootView(footer);              // after it, as ActorDetailActivity does
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        assertEquals(5, list.getAdapter().getItemCount());
        assertSame(header, ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0));
        assertEquals("item 0", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText());
        assertEquals("item 2", ((TextView) list.findViewHolderForAdapterPosition(3).itemView).getText());
        assertSame(footer, ((ViewGroup) list.findViewHolderForAdapterPosition(4).itemView).getChildAt(0));
    }

    private static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        Items(int count) {
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("item " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
