/*
 * Callback receiving a wheel together with its old and new integer values.
 */
package com.hl.hmall.wheelview.widget;

/**
 * OnWheelChangedListener
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
