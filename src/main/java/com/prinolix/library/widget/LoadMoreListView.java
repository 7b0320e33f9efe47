/*
 * Installs itself as the ListView's real scroll listener through super and overrides
 * setOnScrollListener, so a listener set later is kept as outerScrollListener rather than
 * replacing this one. Each scroll event goes to the outer listener first and is then checked for
 * the bottom. The atBottom flag, updated on every event, makes onLoadMore fire only when the list
 * moves onto the bottom row, and loadingMore holds it back while the caller is loading.
 */
package com.prinolix.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that calls its OnLoadMoreListener once each time its last row comes into view,
 * unless it is loading (setLoadingMore(true)) or all rows already fit. An outside scroll
 * listener set with setOnScrollListener gets every event as well.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private OnScrollListener outerScrollListener;
    private boolean loadingMore;
    private boolean atBottom;

    public LoadMoreListView(Context context) {
        super(context);
        // Calling super skips the override below, which would only store this as the outer
        // listener and leave the list without its bottom check.
        super.setOnScrollListener(this);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Keeps the caller's listener for relaying; the list's own listener stays in place.
        outerScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Example: 20 rows, 8 visible, first visible 12 gives 20 >= 20, which is bottom; with 8
        // rows and 8 visible the first test fails, so a list whose rows all fit never asks for
        // more.
        boolean bottom = totalItemCount > visibleItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (bottom && !atBottom && !loadingMore && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
        // Updated even while loading, so reaching the bottom during a load is not reported
        // afterwards; the list must leave the bottom and come back.
        atBottom = bottom;
    }
}
