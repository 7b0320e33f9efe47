/*
 * Lets the user pick a coupon for a checkout and returns it to the caller as an activity result.
 * The current coupon id and the cart info come in the intent, and the coupon list is loaded from
 * the server once the views are set up. Tapping a usable coupon returns it with RESULT_OK, the
 * right header button returns RESULT_OK with no coupon, and the left button just finishes.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.CouponAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.Coupon;
import com.hl.hmall.http.HttpManager;
import com.prinolix.library.util.ActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCouponActivity extends BaseNoHeaderActivity {

    @Bind(R.id.lv_coupon_list)
    ListView lvCouponList;

    private CouponAdapter couponAdapter;
    /**
     * Defaults to -1 when the intent carries no COUPON_ID.
     */
    private int coupon_id = -1;
    private String cart_info = null;
    private ArrayList<Coupon> couponList = new ArrayList<Coupon>();

    @Override
    protected int layoutResId() {
        return R.layout.activity_select_coupon;
    }

    @Override
    protected void initViews() {
        coupon_id = getIntent().getIntExtra("COUPON_ID", -1);
        cart_info = getIntent().getStringExtra("cart_info");

        if (couponList != null) {
            couponAdapter = new CouponAdapter(couponList, this, coupon_id);
            lvCouponList.setAdapter(couponAdapter);
        }

        lvCouponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Coupon coupon = (Coupon) parent.getItemAtPosition(position);
                // Coupons whose is_can_use is not 1 are ignored, and the screen stays open.
                if (coupon != null && coupon.is_can_use == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("COUPON", coupon);
                    setResult(RESULT_OK, intent);
                    ActivityUtil.closeActivity(SelectCouponActivity.this);
                }
            }
        });

        getDiscountInfo();
    }

    @OnClick(R.id.header_btn_left)
    public void back() {
        // Finishes without setting a result, unlike cancel().
        this.finish();
    }

    @OnClick(R.id.header_btn_right)
    public void cancel() {
        Coupon coupon = null;
        Intent intent = new Intent();
        // The extra holds a null coupon, so the caller gets RESULT_OK but reads no coupon back,
        // which differs from a back press.
        intent.putExtra("COUPON", coupon);
        setResult(RESULT_OK, intent);
        ActivityUtil.closeActivity(SelectCouponActivity.this);
    }

    private void getDiscountInfo() {

        // Without cart info nothing is requested and the list stays empty; otherwise only the
        // first page of 20 coupons is requested.
        if (cart_info != null && cart_info.length() > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("curpage", "1");
            params.put("pagesize", "20");
            params.put("cart_info", cart_info);
            params.put("is_need_use", "1");
            HttpManager.getInstance(this).postFormData(HttpApi.get_my_coupon_list, params, new HttpManager.HandleResult() {
                @Override
                public void onSuccess(JSONObject object) {
                    System.out.println("object.toString():" + object.toString());
                    try {
                        // The list handed to the adapter is emptied and refilled in place before
                        // the adapter is notified; an empty array leaves it empty.
                        couponList.clear();
                        JSONArray list = object.getJSONArray("list");
                        if (list != null && list.length() != 0) {
                            List<Coupon> coupons = JSON.parseArray(list.toString(), Coupon.class);
                            couponList.addAll(coupons);
                        }
                        couponAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
