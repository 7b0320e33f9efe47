package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

/** Stand-in for the ViewPagerIndicator library's PageIndicator: a page change listener that follows a ViewPager. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
