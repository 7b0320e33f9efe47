package com.hl.hmall.wheelview.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for a wheel adapter.
 */
public interface WheelViewAdapter {

    /**
     * 返回视图Item
     * @param index 当前位于Item的索引 
     * @param convertView 参考convertView of @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup) 
     * @param parent 父组件
     * @return Item的View
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 返回滚轮的Item的数量
     * @return Item的数量
     */
    int getItemsCount();

    /**
     * 返回空的Item
     * 
     *  @param convertView 参考convertView of @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup) 
     *  @param parent 父组件
     * @return 空的Item或者空
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册一个DataSetObserver, called when adapter data is changed
     * @param observer the observer to be registered
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister DataSetObserver
     * @param observer the observer to be unregistered
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
