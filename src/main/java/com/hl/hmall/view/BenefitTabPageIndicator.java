/*
 * Keeps a row of tabs in step with a ViewPager in both directions. setListData must be called
 * before setViewPager, which inflates one tab per entry through inflateTab; subclasses can
 * override that hook. A tab click and a page change both end in setCurrentItem, which moves the
 * pager if needed, restyles every tab and centres the chosen one.
 */
package com.hl.hmall.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.hmall.R;

import java.util.List;
import java.util.Map;

/**
 * Horizontally scrolling tab strip over a ViewPager, one tab per map in listData, labelled by its
 * "tab_title" entry. Tapping a tab turns the pager; turning the pager marks the tab (red text, white
 * background, red underline) and scrolls it into the middle.
 */
public class BenefitTabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The scroll view's only child. Tabs are added to it in index order.
     */
    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Map<String, String>> listData = null;
    /**
     * Index of the tab last marked; onPageSelected compares against it.
     */
    private int mSelectedTabIndex;

    private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A tab's view id is its index.
            setCurrentItem(view.getId());
        }
    };

    public BenefitTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        // A wrap-content width lets the row grow wider than the screen, so the strip can scroll.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListData(List<Map<String, String>> listData) {
        this.listData = listData;
    }

    /** Listens to the pager and builds one tab per entry of listData (setListData comes first). */
    public void setViewPager(ViewPager view) {
        mViewPager = view;
        // This adds a listener rather than replacing one, so each call registers another.
        view.addOnPageChangeListener(this);
        // Clears earlier tabs, so a second call rebuilds the row instead of appending to it.
        mTabLayout.removeAllViews();
        for (int i = 0; listData != null && i < listData.size(); i++) {
            View tabView = inflateTab(LayoutInflater.from(getContext()), listData.get(i));
            tabView.setId(i);
            tabView.setOnClickListener(mTabClickListener);
            mTabLayout.addView(tabView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        requestLayout();
    }

    /** One tab's view for its entry. */
    protected View inflateTab(LayoutInflater inflater, Map<String, String> map) {
        View tabView = inflater.inflate(R.layout.item_benefit_tab, mTabLayout, false);
        TextView tvTitle = (TextView) tabView.findViewById(R.id.tvTitle);
        // A null map or a missing tab_title leaves the layout's default text.
        if (map != null && map.get("tab_title") != null) {
            tvTitle.setText(map.get("tab_title"));
        }
        return tabView;
    }

    /** Turns the pager to the item and marks its tab. */
    public void setCurrentItem(int item) {
        // Moving the pager calls onPageSelected before mSelectedTabIndex is updated below. The
        // nested setCurrentItem then finds the pager already on item, so it only restyles.
        if (mViewPager != null && mViewPager.getCurrentItem() != item) {
            mViewPager.setCurrentItem(item);
        }
        mSelectedTabIndex = item;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View tabView = mTabLayout.getChildAt(i);
            // Every tab is restyled, which clears the old selection without tracking it. An item
            // outside 0 to count-1 leaves no tab marked.
            boolean selected = i == item;
            tabView.setSelected(selected);
            TextView tvTitle = (TextView) tabView.findViewById(R.id.tvTitle);
            tvTitle.setTextColor(getResources().getColor(selected ? R.color.main_red_color : R.color.black));
            tabView.findViewById(R.id.llTitle).setBackgroundColor(selected ? Color.WHITE : getResources().getColor(R.color.f8f8f8));
            tabView.findViewById(R.id.llButtomLine).setBackgroundColor(selected ? getResources().getColor(R.color.main_red_color) : Color.TRANSPARENT);
        }
        // getChildAt returns null for an index out of range, and then nothing scrolls.
        final View tab = mTabLayout.getChildAt(item);
        if (tab != null) {
            // Posted so the tab is measured before its left and width are read, for example right
            // after setViewPager has added the tabs.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab. For example, a 100px tab at left 500 in a 400px strip
                    // scrolls to 500 - (400 - 100) / 2 = 350.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Skips pages that setCurrentItem has already marked.
        if (position != mSelectedTabIndex) {
            setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
