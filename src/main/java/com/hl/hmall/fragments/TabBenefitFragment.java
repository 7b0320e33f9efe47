/*
 * Builds the benefit tab: a pager whose first page is an index page and whose other pages are
 * goods lists, one per category fetched from the server, with a tab indicator above it and buttons
 * for search and cart. initViews resets listData to a single all-goods entry and requests the
 * categories. When the reply comes, each category is appended as a title and an id. Only then are
 * the adapter, the indicator and the first page set. The adapter reads listData for the page
 * count, the titles and the category id given to each goods list.
 */
package com.hl.hmall.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.activities.MyCartActivity;
import com.hl.hmall.activities.SearchActivity;
import com.hl.hmall.base.BaseFragment;
import com.hl.hmall.entity.SelectCategory;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.view.BenefitTabPageIndicator;
import com.prinolix.library.util.ActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabBenefitFragment extends BaseFragment {

    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    BenefitTabPageIndicator indicator;

    /**
     * Created anew on each categories reply, on the child fragment manager.
     */
    FragmentPagerAdapter adapter;

    /**
     * Tab entries in pager order, each a map with tab_title and category_id. The id in entry 0 is
     * never read, because page 0 is the index page.
     */
    List<Map<String, String>> listData = new ArrayList<>();

    @Override
    protected int layoutResId() {
        return R.layout.fragment_tab_benefit;
    }

    @OnClick(R.id.et_tab_benefit_search)
    public void search() {
        ActivityUtil.startActivity(getActivity(), SearchActivity.class);
    }

    @OnClick(R.id.btn_tab_benefit_cart)
    public void goCart() {
        ActivityUtil.startActivity(getActivity(), MyCartActivity.class);
    }

    @Override
    protected void initViews() {
        // A view made again (the home's tab was left and taken again) starts the tabs afresh.
        listData.clear();
        // The all-goods entry goes first, so server categories start at page 1.
        Map<String, String> map = new HashMap<>();
        map.put("tab_title", "全部");
        map.put("category_id", "1");
        listData.add(map);

        // Only the first page of categories is requested, at 20 per page.
        getCategories("1");
    }


    private void getCategories(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", page);
        params.put("pagesize", "20");
        HttpManager.getInstance(getActivity()).postFormData(HttpApi.selected_goods_category_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // A missing list throws JSONException, which is caught below; the pager is
                    // still set up with only the all-goods tab.
                    JSONArray array = object.getJSONArray("list");
                    if (array != null && array.length() != 0) {
                        List<SelectCategory> selectCategories = JSON.parseArray(array.toString(), SelectCategory.class);
                        for (int i = 0; selectCategories != null && i < selectCategories.size(); i++) {
                            Map<String, String> map = new HashMap<>();
                            map.put("tab_title", selectCategories.get(i).category_name);
                            map.put("category_id", "" + selectCategories.get(i).category_id);
                            listData.add(map);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Until this response arrives the pager has no adapter and the indicator has no
                // data. A view that went before it came gets nothing.
                if (pager == null) {
                    return;
                }
                // Set up only now, when listData holds every tab, because the adapter's count
                // comes from it.
                adapter = new GoogleMusicAdapter(getChildFragmentManager());

                pager.setAdapter(adapter);
                // The indicator gets the titles before it is attached to the pager and moved to
                // tab 0.
                indicator.setListData(listData);
                indicator.setViewPager(pager);
                indicator.setCurrentItem(0);
            }
        });
    }

    /**
     * Page 0 is always the index page; any other position becomes a goods list for the category in
     * that entry.
     */
    class GoogleMusicAdapter extends FragmentPagerAdapter {

        public GoogleMusicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            System.out.println("getItem.................." + position);
            BaseFragment fragment;
            if (position == 0) {
                fragment = new TabBenefitIndexFragment();
            } else {
                // Stays 0 when the position is past listData or the stored id is not a number. For
                // example, an entry with id "12" gives 12, and one with a null id gives 0 because
                // parseInt throws and the exception is swallowed.
                int category_id = 0;
                if (position < listData.size()) {
                    try {
                        category_id = Integer.parseInt(listData.get(position).get("category_id"));
                    } catch (Exception e) {

                    }
                }
                fragment = new GoodsListFragment();
                ((GoodsListFragment) fragment).setCategory_id(category_id);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads listData directly, so the position must be below its size.
            Map<String, String> map = listData.get(position);
            return map.get("tab_title");
        }

        @Override
        public int getCount() {
            return listData.size();
        }

    }

    /**
     * Shows tig in a long toast; a null tig shows nothing.
     */
    public void tigShow(String tig) {
        if (tig != null) {

            Toast.makeText(getActivity(), tig, Toast.LENGTH_LONG).show();
        }
    }

}
