/*
 * Hooks onScrollChanged, reporting the position first and then comparing the last child's bottom
 * edge with the visible bottom of the view. The atBottom flag makes the bottom callback fire once
 * on reaching the bottom and arms it again only after a scroll moves away.
 */
package com.prinolix.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll position (onPoint) and calls onBottomReached once each
 * time the bottom of its content comes into view.
 */
public class InteractiveScrollView extends ScrollView {

    public interface OnBottomReachedListener {
        void onBottomReached();

        void onPoint(int x, int y);
    }

    private OnBottomReachedListener listener;
    private boolean atBottom;

    public InteractiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener, or nothing to scroll, the bottom flag is not updated either.
        if (listener == null || getChildCount() == 0) {
            return;
        }
        listener.onPoint(l, t);
        View child = getChildAt(getChildCount() - 1);
        // Example: child bottom 2000, view height 800, scroll 1200 gives 0, which counts as
        // bottom; at scroll 1199 it gives 1, which does not.
        boolean bottom = child.getBottom() - (getHeight() + getScrollY()) <= 0;
        if (bottom && !atBottom) {
            atBottom = true;
            listener.onBottomReached();
        } else if (!bottom) {
            atBottom = false;
        }
    }
}
