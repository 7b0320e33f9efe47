/*
 * Callbacks marking the start and the end of scrolling on a wheel.
 */
package com.hl.hmall.wheelview.widget;

/**
 * OnWheelScrollListener
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
