package com.prinolix.library.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter over one list of rows of one kind; subclasses draw a row in getMyView.
 */
public abstract class SingleTypeAdapter extends BaseAdapter {

    protected List<? extends Object> mObjects;
    protected Context mContext;
    protected DisplayImageOptions mImageOptions;

    public SingleTypeAdapter(List<? extends Object> objects, Context context) {
        mObjects = objects;
        mContext = context;
        mImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public abstract View getMyView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getMyView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    /** null past the end. */
    @Override
    public Object getItem(int position) {
        return mObjects == null || position >= mObjects.size() ? null : mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Keeps the given list itself (callers pass the list they go on filling) and redraws. */
    public void refreshData(List<? extends Object> objects) {
        mObjects = objects;
        notifyDataSetChanged();
    }

    public void clearData() {
        mObjects = new ArrayList<Object>();
        notifyDataSetChanged();
    }
}
