/*
 * Shows server-provided time nodes as swipeable tabs. initViews reads the rules page title and
 * URL, then requests the first 20 time nodes. On success, each entry with a positive numeric time
 * node goes into listData, and the pager adapter and tab indicator are built from that list. Each
 * page is a ZhengDianTuanFragment created from its entry's time node, and its tab title is the
 * entry's time_node_title.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.OnClick;

import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.fragments.ZhengDianTuanFragment;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.view.CustomTabPageIndicator;
import com.prinolix.library.util.ActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhengDianTuanActivity extends BaseNoHeaderActivity {

    @OnClick(R.id.header_btn_left)
    public void back() {
        finish();
    }

    private String web_title = null;
    private String web_url = null;
    /**
     * Holds one map per kept entry, with the keys time_node, time_node_title and status_title. Its
     * order is the tab order. getTimeNode only appends to it, so a second call adds duplicate
     * entries.
     */
    List<Map<String, String>> listData = new ArrayList<>();

    @OnClick(R.id.header_btn_right)
    public void role() {
        if (web_url != null && web_url.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("title", web_title);
            intent.putExtra("web_url", web_url);
            ActivityUtil.startActivityWithData(intent, this, WebActivity.class);
        }
    }

    @Override
    protected void initViews() {
        web_title = getIntent().getStringExtra("web_title");
        web_url = getIntent().getStringExtra("web_url");
        getTimeNode();
    }

    public void getTimeNode() {
        Map<String, String> params = new HashMap<String, String>();
        // Only the first page, of at most 20 nodes, is requested.
        params.put("curpage", "1");
        params.put("pagesize", "20");
        HttpManager.getInstance(this).postFormData(HttpApi.activity_zhengdiantuan_time_node_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try{
                    // getJSONArray throws if "list" is missing or is not an array; the catch below
                    // then prints the error and no pager is set up. An empty array also leaves the
                    // pager without an adapter.
                    JSONArray array = object.getJSONArray("list");
                    if (array != null && array.length() != 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject objItem = array.optJSONObject(i);
                            System.out.println("tn:" + objItem.optString("time_node"));
                            long time_node = 0;
                            try{
                                // For example, "12" is kept as 12, while an empty or non-numeric
                                // value leaves 0 and the entry is skipped. As a result there can
                                // be fewer tabs than array entries.
                                time_node = Long.parseLong(objItem.optString("time_node"));
                            }catch (Exception e) {}
                            String time_node_title = objItem.optString("time_node_title");
                            String status_title = objItem.optString("status_title");
                            System.out.println("time_node:" + time_node + " time_node_title:" + time_node_title + " status_title:" + status_title);
                            if (time_node > 0) {
                                Map<String, String> map = new HashMap<>();
                                // Stored as a string, so the adapter parses it again in getItem.
                                map.put("time_node", "" + time_node);
                                map.put("time_node_title", time_node_title);
                                map.put("status_title", status_title);
                                listData.add(map);
                            }
                        }
                        // The adapter and indicator are built only after listData is filled,
                        // because getCount and the tab titles read it.
                        FragmentPagerAdapter adapter = new GoogleMusicAdapter(getSupportFragmentManager());
                        ViewPager pager = (ViewPager) findViewById(R.id.pager);
                        pager.setAdapter(adapter);
                        CustomTabPageIndicator indicator = (CustomTabPageIndicator) findViewById(R.id.indicator);
                        indicator.setListData(listData);
                        // The indicator receives the list before it is attached to the pager, then
                        // selects the first tab.
                        indicator.setViewPager(pager);
                        indicator.setCurrentItem(0);
                    }
                }catch (JSONException e) {e.printStackTrace();}
            }
        });
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_zhengdiantuan;
    }

    class GoogleMusicAdapter extends FragmentPagerAdapter {
        public GoogleMusicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            System.out.println("getItem.................." + position);
            long time_node = 0;
            // A position past the end of the list falls back to a time node of 0 and does not
            // throw.
            if (position < listData.size()) {
                try{
                    time_node = Long.parseLong(listData.get(position).get("time_node"));
                }catch (Exception e) {}
            }
            return ZhengDianTuanFragment.newInstance(time_node);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listData.get(position).get("time_node_title");
        }

        @Override
        public int getCount() {
            return listData.size();
        }
    }

}
