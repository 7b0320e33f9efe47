package com.hl.hmall.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The index tab's pager of the classic and discover pages. Swiping is off: the page changes only
 * through setCurrentItem, which the two tab texts call.
 */
public class IndexViewPager extends ViewPager {

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
