package com.hl.hmall.wheelview.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Abstract base of the wheel adapters: no empty item; the wheel registers no data set observers.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
