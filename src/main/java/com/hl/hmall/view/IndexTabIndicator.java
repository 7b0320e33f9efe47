/*
 * Horizontally scrolling row of tabs built from a list of maps, each giving a "tab_title" label.
 * Callers set the data with setListData and then call notifyDataSetChanged to rebuild the tabs.
 * Page events must be forwarded into onPageSelected and the other callbacks. onPageSelected stores
 * the selection, centers that tab with a posted smooth scroll, passes the event on to mListener,
 * and restyles every tab. A tap on a tab does not change the selection; it only reports the tab's
 * index to OnTabReselectedListener.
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
import com.viewpagerindicator.PageIndicator;

import java.util.List;
import java.util.Map;

public class IndexTabIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * Every tap is reported here, whether or not that tab is selected.
     */
    public interface OnTabReselectedListener {
        /**
         * Callback invoked when a tab is tapped by the user.
         * 
         * @param position
         *            the position of the tab that was tapped
         */
        void onTabReselected(int position);
    }

    /**
     * Pending scroll-to-tab task. It is kept so a newer request or a detach can cancel it, and so
     * it can be posted again when the view is re-attached.
     */
    private Runnable mTabSelector;
    private ViewPager.OnPageChangeListener mListener;
    private final LinearLayout mTabLayout;
    /**
     * Width cap set in onMeasure: 40% of the available width with more than two tabs, half of it
     * with exactly two, and -1 otherwise.
     */
    private int mMaxTabWidth;
    /**
     * Last index given to setCurrentItem. notifyDataSetChanged lowers it to the last tab, or to -1
     * when the list is empty.
     */
    private int mSelectedTabIndex;
    private OnTabReselectedListener mTabReselectedListener;
    
	/**
	 * Read only by addTab during notifyDataSetChanged, so changing the list has no effect until
	 * the next rebuild.
	 */
	private List<Map<String, String>> listData = null;

    private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            System.out.println("mTabClickListener..");
            // addTab gives each tab view its index as its id, so the id is the tab's position.
            int newSelected = view.getId();
            if (mTabReselectedListener != null) {
                mTabReselectedListener.onTabReselected(newSelected);
            }
        }
    };

    public IndexTabIndicator(Context context) {
        this(context, null);
    }

    public IndexTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        // The single child holds every tab. Its width wraps its content so the row can grow wider
        // than this view and scroll.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTabSelector != null) {
            // detach removed the pending scroll but kept the reference, so it is posted again here
            // once the view is back on screen.
            post(mTabSelector);
        }
        
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mTabReselectedListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An EXACTLY width lets the row stretch to fill the viewport when the tabs together are
        // narrower than the view.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = mTabLayout.getChildCount();
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                // For example, 1000 px available gives 400 with three or more tabs, and 1000 / 2 =
                // 500 with two.
                mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentItem(mSelectedTabIndex);
        }
    }

    private void animateToTab(final int position) {
        final View tabView = mTabLayout.getChildAt(position);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            @Override
            public void run() {
                // Centers the tab. With view width 720, tab left 900 and tab width 200, scrollPos
                // = 900 - (720 - 200) / 2 = 640. It runs from a post so the tab's position
                // reflects layout.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                // Cleared so a later attach does not repeat a scroll that has already run.
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    private void addTab(int index) {
        
        // Inflated without a parent; the LinearLayout params given to addView below set its size.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.item_benefit_tab, null);
        tabView.setId(index);
        tabView.setOnClickListener(mTabClickListener);

        LinearLayout llTitle  = (LinearLayout)tabView.findViewById(R.id.llTitle);
        TextView tvTitle = (TextView)tabView.findViewById(R.id.tvTitle);
        LinearLayout llButtomLine = (LinearLayout)tabView.findViewById(R.id.llButtomLine);
        
        // New tabs start in the unselected look. Here the bottom line uses activity_line, whereas
        // onPageSelected makes unselected lines transparent.
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        llTitle.setBackgroundResource(R.color.f8f8f8);
        llButtomLine.setBackgroundColor(getResources().getColor(R.color.activity_line));
        
        // An out-of-range index, a null map or a missing "tab_title" leaves the layout's default
        // text.
        if(listData!=null&&index>=0&&index<listData.size()){
        	Map<String, String> map = listData.get(index);
        	if(map!=null&&map.get("tab_title")!=null){
        		tvTitle.setText(map.get("tab_title"));
        	}
        }
        
        // Weight 1 shares any spare width equally among the tabs when fillViewport stretches the
        // row.
        mTabLayout.addView(tabView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, 1f));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (mListener != null) {
            mListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Order: select and scroll first, then notify mListener, then restyle. An index with no
        // matching tab selects nothing and styles every tab as unselected.
        setCurrentItem(arg0);
        if (mListener != null) {
            mListener.onPageSelected(arg0);
        }
        
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			View tabView = mTabLayout.getChildAt(i);
			LinearLayout llTitle = (LinearLayout) tabView.findViewById(R.id.llTitle);
			TextView tvTitle = (TextView) tabView.findViewById(R.id.tvTitle);
			LinearLayout llButtomLine = (LinearLayout) tabView.findViewById(R.id.llButtomLine);
			if (i == arg0) {
				tvTitle.setTextColor(getResources().getColor(R.color.main_red_color));
				llTitle.setBackgroundColor(Color.WHITE);
				llButtomLine.setBackgroundResource(R.color.main_red_color);
			} else {
				tvTitle.setTextColor(getResources().getColor(R.color.black));
				llTitle.setBackgroundResource(R.color.f8f8f8);
				llButtomLine.setBackgroundColor(Color.TRANSPARENT);
			}
		}
    }

    /**
     * Neither attaches to the pager nor registers as its listener. Page events arrive only when a
     * caller invokes onPageSelected, onPageScrolled or onPageScrollStateChanged on this indicator.
     */
    @Override
    public void setViewPager(ViewPager view) {
    }
    
    public void setListData(List<Map<String, String>> listData){
    	this.listData = listData;
    }
    
    @Override
    public void notifyDataSetChanged(){
    	// The rebuild does not re-apply selection or its styling, so every new tab shows the
    	// unselected look until onPageSelected runs again.
    	mTabLayout.removeAllViews();
        int count = 0;
        if(listData!=null){
        	count = listData.size();
        }
        for (int i = 0; listData!=null&&i < listData.size(); i++) {
			addTab(i);
		}
        // An index past the last tab falls back to the last tab; for example, 3 or 5 with 3 tabs
        // becomes 2.
        if (mSelectedTabIndex >= count) {
            // When the list is empty the count is 0, so the index becomes -1.
            mSelectedTabIndex = count - 1;
        }
        requestLayout();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // The pager argument has no effect; this only selects and scrolls to initialPosition.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Stored even when out of range; notifyDataSetChanged clamps it later.
        mSelectedTabIndex = item;
        
        System.out.println("setCurrentItem...item:"+item);

        final int tabCount = mTabLayout.getChildCount();

        for (int i = 0; i < tabCount; i++) {
            final View child = mTabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            
            if (isSelected) {
            	 // At most one child matches, so at most one scroll is queued.
            	 animateToTab(item);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private static final CharSequence EMPTY_TITLE = "";
}
