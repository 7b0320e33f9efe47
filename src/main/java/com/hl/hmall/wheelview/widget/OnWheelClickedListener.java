/*
 * Callback receiving a wheel and the index of a clicked item.
 */
package com.hl.hmall.wheelview.widget;

/**
 * OnWheelClickedListener
 */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
