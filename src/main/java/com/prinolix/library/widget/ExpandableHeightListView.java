package com.prinolix.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView that, once expanded, measures to the full height of all its rows (for a ScrollView). */
public class ExpandableHeightListView extends ListView {

    private boolean expanded;

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
