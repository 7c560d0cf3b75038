/*
 * Wraps an existing view in place. The constructor takes the view's slot in its parent, keeping
 * its index and layout params, then stacks the view and a centered status TextView. showContent
 * and show keep exactly one of the two visible.
 */
package com.nextjoy.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Takes the place of a view in its parent and holds it: shows it, or in its stead a loading or an
 * error text.
 */
public class EmptyLayout extends FrameLayout {

    private final View content;
    private final TextView state;

    public EmptyLayout(Context context, View content) {
        super(context);
        this.content = content;
        // Only a view that already has a parent is swapped. A detached view is simply adopted, and
        // the caller must then add this layout somewhere itself.
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            // The view is removed here before it is re-added below, since a view may have only one
            // parent.
            parent.removeViewAt(index);
            parent.addView(this, index, params);
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        state = new TextView(context);
        state.setGravity(Gravity.CENTER);
        addView(state, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showContent();
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public void showLoading() {
        show("加载中...");
    }

    public void showError() {
        show("加载失败");
    }

    public void showContent() {
        content.setVisibility(VISIBLE);
        state.setVisibility(GONE);
    }

    private void show(String text) {
        state.setText(text);
        state.setVisibility(VISIBLE);
        content.setVisibility(GONE);
    }
}
