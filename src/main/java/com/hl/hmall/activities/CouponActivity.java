/*
 * Shows the user's coupons as a paged list. initViews puts the adapter over the shared mCoupons
 * list and requests page 1. Each time the list view reports its end, the page after curPage is
 * requested. A reply with rows moves curPage forward and either replaces the held rows (page 1) or
 * extends them (any later page).
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.MyCouponAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.Coupon;
import com.hl.hmall.http.HttpManager;
import com.prinolix.library.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券: my_coupon_list, 20 a page, more as the list reaches its end; the no-data text shows
 * when there are none.
 */
public class CouponActivity extends BaseNoHeaderActivity {

    @Bind(R.id.lv_my_coupon_list)
    LoadMoreListView lvMyCouponList;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * The last page that returned rows. It starts at 1 and moves only inside a non-empty reply, so
     * an empty page leaves it unchanged.
     */
    private int curPage = 1;
    /**
     * The adapter is built over this same list and is refreshed with it after each change.
     */
    private List<Coupon> mCoupons = new ArrayList<>();
    private MyCouponAdapter mAdapter;

    @OnClick(R.id.header_btn_left)
    public void back() {
        onBackPressed();
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initViews() {
        mAdapter = new MyCouponAdapter(mCoupons, this);
        lvMyCouponList.setAdapter(mAdapter);
        lvMyCouponList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getCoupons(curPage + 1);
            }
        });
        getCoupons(1);
    }

    private void getCoupons(final int page) {
        // Set before posting, so the list view raises no further onLoadMore while this page is in
        // flight.
        lvMyCouponList.setLoadingMore(true);
        Map<String, String> params = new HashMap<>();
        params.put("curpage", String.valueOf(page));
        params.put("pagesize", "20");
        HttpManager.getInstance(this).postFormData(HttpApi.my_coupon_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    JSONArray list = object.getJSONArray("list");
                    if (list.length() > 0) {
                        // Moves only when rows came back. For example, page 3 with 20 rows sets
                        // curPage to 3, and the next end-of-list requests page 4.
                        curPage = page;
                        // Page 1 replaces whatever rows are held instead of adding to them.
                        if (page == 1) {
                            mCoupons.clear();
                        }
                        mCoupons.addAll(JSON.parseArray(list.toString(), Coupon.class));
                        mAdapter.refreshData(mCoupons);
                    }
                    // A short page is the last one: the list then stays marked as loading, so it asks no more.
                    lvMyCouponList.setLoadingMore(list.length() < 20);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so it also runs when the reply had no list. The text
                // shows only when nothing at all has been loaded.
                tvNoData.setVisibility(mCoupons.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
