/*
 * Supplies a wheel with an item count, item strings by index and a maximum length.
 */
package com.hl.hmall.wheelview.widget;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {

    int getItemsCount();


    String getItem(int index);


    int getMaximumLength();
}
