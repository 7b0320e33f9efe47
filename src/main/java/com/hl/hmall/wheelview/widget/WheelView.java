/*
 * Keeps one current index and rebuilds every child row from the adapter whenever the adapter or
 * that index changes, so nothing is recycled between rebuilds. Touch moves are turned into
 * whole-row steps and passed to setCurrentItem, which clamps, rebuilds and then notifies
 * listeners, in that order. setViewAdapter also resets the index to 0, but it notifies no one, so
 * a caller that chains wheels must refresh the dependent wheel itself.
 */
package com.hl.hmall.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.hl.hmall.wheelview.widget.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A wheel of items: shows visibleItems rows with the current item in the middle (the others
 * faded); dragging up or down by one row's height moves to the next or previous item, and each
 * change goes to the changing listeners.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /**
     * Odd by design of rebuild: the loop shows visibleItems / 2 rows on each side of the current
     * one, so 5 gives rows from currentItem-2 to currentItem+2.
     */
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private float lastY;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // A new list starts at its first item; listeners are not told of this reset.
        currentItem = 0;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item (kept within the adapter's items) and tells the changing listeners. */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Clamped into range: with 3 items, 5 becomes 2 and -1 becomes 0, so a long drag stops at
        // the ends.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // Indices before 0 or past the end are still requested, so the first and last items can
        // sit in the middle with blank rows around them.
        for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
            View item = viewAdapter.getItem(i, null, this);
            // An adapter that returns null for an out-of-range index falls back to its empty item,
            // and then to a bare View, so each of the visibleItems rows always exists.
            if (item == null) {
                item = viewAdapter.getEmptyItem(null, this);
            }
            if (item == null) {
                item = new View(getContext());
            }
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            // Height 0 with weight 1 splits the wheel's height evenly among the rows, which
            // onTouchEvent relies on when it divides the height by visibleItems.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a parent scroll container from taking the following moves away from the
                // wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped to at least 1 so the division below never divides by zero before the
                // first layout, when the height is 0.
                float row = Math.max(1f, (float) getHeight() / visibleItems);
                // Cast to int truncates toward zero: with a 500px wheel (100px rows), dragging up
                // 250px gives 2 steps, and dragging down 90px gives 0.
                int steps = (int) ((lastY - event.getY()) / row);
                if (steps != 0) {
                    // Only the whole steps consumed are taken off lastY, so in the 250px example
                    // the leftover 50px counts toward the next step.
                    lastY -= steps * row;
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Calling performClick on release keeps the custom touch handling reachable for
                // accessibility services, as Android expects from views that override
                // onTouchEvent.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
