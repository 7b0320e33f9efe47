/*
 * Runs the home screen. It holds a two-page pager (classic and discover) switched by two text
 * tabs, a row of article category tabs filled from the server, and buttons that open the search
 * and post screens. initViews builds both child fragments, gives the pager its adapter, hands the
 * shared category list to the indicator, and then requests the categories. The response refills
 * that same list in place and tells the indicator to redraw. Tapping a category tab opens the
 * article list for that category's id and name. The page-change callbacks do nothing, so
 * cur_fragment_index changes only through the two tab clicks.
 */
package com.hl.hmall.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.activities.ArticleListActivity;
import com.hl.hmall.activities.PostNoteActivity;
import com.hl.hmall.activities.SearchActivity;
import com.hl.hmall.base.BaseFragment;
import com.hl.hmall.entity.ArticleCategory;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.view.IndexTabIndicator;
import com.hl.hmall.view.IndexViewPager;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页fragment
 *
 */
public class TabIndexFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Log tag used by MyAdapter.getItem.
     */
    private final String tag = getClass().getSimpleName();
    @Bind(R.id.fragment_index_container)
    IndexViewPager fragmentIndexContainer;
    @Bind(R.id.tv_classic)
    TextView tv_classic;
    @Bind(R.id.tv_discover)
    TextView tv_discover;
    @Bind(R.id.indicatorArticleCategory)
    IndexTabIndicator indicatorArticleCategory;

    /**
     * 0 is the classic page and 1 is the discover page; it starts at 0 to match tv_classic being
     * selected in initViews.
     */
    private int cur_fragment_index = 0;
    private TabIndexClassicFragment classicFragment;
    private TabIndexDiscoverFragment discoverFragment;
    /**
     * Each entry holds "tab_title" and "category_id", the id as a decimal string. The indicator
     * holds this same list object, so it is cleared and refilled in place rather than replaced.
     */
    List<Map<String, String>> listArticleCategory = new ArrayList<Map<String, String>>();

    public TabIndexFragment() {
        
    }

    @OnClick(R.id.tv_classic)
    public void clickClassic() {
        // Tapping the tab that is already selected does nothing. Otherwise the pager moves to the
        // page and the two tabs swap their selected state.
        if (cur_fragment_index != 0) {
            cur_fragment_index = 0;
            fragmentIndexContainer.setCurrentItem(0);
            tv_classic.setSelected(true);
            tv_discover.setSelected(false);
        }
    }

    @OnClick(R.id.tv_discover)
    public void clickDiscover() {
        if (cur_fragment_index != 1) {
            cur_fragment_index = 1;
            fragmentIndexContainer.setCurrentItem(1);
            tv_classic.setSelected(false);
            tv_discover.setSelected(true);
        }
    }

    @OnClick(R.id.btn_fragment_index_search)
    public void search() {
        ActivityUtil.startActivity(getActivity(), SearchActivity.class);
    }

    @OnClick(R.id.btn_fragment_index_post)
    public void post() {
        ActivityUtil.startActivity(getActivity(), PostNoteActivity.class);
    }

    /**
     * Serves a fixed two pages from the fragments made in initViews. FragmentPagerAdapter asks
     * getItem only when the child manager has no fragment for that position yet.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        private final int NUM_ITEMS = 2;

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            LogUtil.e(tag, " invoke getItem ");
            BaseFragment baseFragment = null;
            switch (position) {
                case 0:
                    baseFragment = classicFragment;
                    break;
                case 1:
                    baseFragment = discoverFragment;
                    break;
                // getCount is 2, so positions other than 0 and 1 are not asked for; such a
                // position would get null.
                default:
                    break;
            }
            return baseFragment;
        }
    }

    @Override
    protected void initViews() {
        fragmentIndexContainer.addOnPageChangeListener(this);
        // The child fragments must exist before setAdapter, because the pager may call getItem as
        // soon as it has an adapter.
        classicFragment = new TabIndexClassicFragment();
        discoverFragment = new TabIndexDiscoverFragment();

        // The child fragment manager keeps the two pages nested under this fragment.
        fragmentIndexContainer.setAdapter(new MyAdapter(getChildFragmentManager()));
        tv_classic.setSelected(true);

        indicatorArticleCategory.setOnTabReselectedListener(new IndexTabIndicator.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int tabPosition) {
                System.out.println("position:" + tabPosition);
                // The list can be refilled by a later response, so the position is checked against
                // its current size.
                if (tabPosition >= 0 && tabPosition < listArticleCategory.size()) {
                    Map<String, String> tabInfo = listArticleCategory.get(tabPosition);
                    if (tabInfo != null) {
                        try {
                            // A missing or non-numeric id throws NumberFormatException, which the
                            // catch swallows, so nothing opens. For example, "12" opens category
                            // 12, while "0" parses but fails the > 0 check.
                            int category_id = Integer.parseInt(tabInfo.get("category_id"));
                            String categoryName = tabInfo.get("tab_title");
                            if (categoryName == null) {
                                categoryName = "";
                            }
                            if (category_id > 0) {
                                ActivityUtil.startActivityWithData(new Intent().putExtra("category_id", category_id).putExtra("category_name", categoryName),
                                        getActivity(), ArticleListActivity.class);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
        // The indicator gets the list while it is still empty, so no category tabs show until the
        // response arrives.
        indicatorArticleCategory.setListData(listArticleCategory);
        // Requests the first page of categories.
        getArticleCategories("1");
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_tab_index;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void getArticleCategories(String pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", pageIndex);
        // Only the first 50 categories are asked for; there is no request for later pages.
        params.put("pagesize", "50");
        HttpManager.getInstance(getActivity()).postFormData(HttpApi.selected_article_category_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                System.out.println("object.toString():" + object.toString());
                try {
                    JSONArray list = object.getJSONArray("list");
                    // A missing "list" throws JSONException, which the catch below prints. An
                    // empty list leaves the tabs unchanged; any other replaces them (the request
                    // goes again each time the view is made).
                    if (list != null && list.length() != 0) {
                        List<ArticleCategory> listData = JSON.parseArray(list.toString(), ArticleCategory.class);
                        listArticleCategory.clear();
                        for (int i = 0; listData != null && i < listData.size(); i++) {
                            ArticleCategory articleCategory = listData.get(i);
                            // Categories with a null or empty name are skipped. For example, with
                            // three categories where the middle one has no name, two tabs are made
                            // and tab 1 is the third category.
                            if (articleCategory != null && articleCategory.category_name != null && articleCategory.category_name.length() > 0) {
                                Map<String, String> tabInfo = new HashMap<>();
                                tabInfo.put("tab_title", articleCategory.category_name);
                                // Adding "" turns the int id into the decimal string that
                                // onTabReselected parses back.
                                tabInfo.put("category_id", articleCategory.category_id + "");
                                listArticleCategory.add(tabInfo);
                            }
                        }
                        if (indicatorArticleCategory != null) { // null once the view has gone
                            indicatorArticleCategory.notifyDataSetChanged();
                        }
                        System.out.println("gv_article_category_list.setVisibility(View.VISIBLE);");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
