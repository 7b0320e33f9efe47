/*
 * Shows shipping options from the server and returns the tapped one to the caller. initViews reads
 * the launch extras and requests page 1 of HttpApi.shipping_list. On success the "list" array is
 * parsed into Shipping objects and shown through ShippingAdapter, which also gets the caller's
 * current shipping_id. Tapping an item returns it as "SHIPPING" with RESULT_OK and closes the
 * screen.
 */
package com.hl.hmall.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.ShippingAdapter;
import com.hl.hmall.base.BaseHeaderActivity;
import com.hl.hmall.entity.Shipping;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.util.ActivityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectShippingActivity extends BaseHeaderActivity {

    @Bind(R.id.lv_shipping_list)
    ListView lvShippingList;

    private int shipping_id;
    private ShippingAdapter shippingAdapter;

    private String cart_info;

    private int user_address_id;

    @Override
    protected int headerResId() {
        return R.id.select_shipping_header;
    }

    @Override
    protected int headerTitle() {
        return R.string.select_shipping;
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_select_shipping;
    }

    @Override
    protected void initViews() {
        // -1 when the caller passed no current shipping; the value is handed to ShippingAdapter
        // unchanged.
        shipping_id = getIntent().getIntExtra("shipping_id", -1);
        cart_info = getIntent().getStringExtra("cart_info");
        user_address_id = getIntent().getIntExtra("user_address_id", 0);
        getShipping("1");
    }

    private void getShipping(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", page);
        params.put("pagesize", "20");
        // cart_info is sent only when the caller supplied it, while user_address_id is always
        // sent, as "0" when absent.
        if(cart_info != null) {
            params.put("cart_info", cart_info);
        }
        params.put("user_address_id", "" + user_address_id);
        HttpManager.getInstance(this).postFormData(HttpApi.shipping_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // A response without "list" throws JSONException, which is caught below, so no
                    // adapter is set.
                    JSONArray array = jsonObject.getJSONArray("list");
                    // An empty list also sets no adapter, so the screen stays blank.
                    if(array != null && array.length() != 0) {
                        final List<Shipping> shippingList = JSON.parseArray(array.toString(), Shipping.class);
                        shippingAdapter = new ShippingAdapter(shippingList, SelectShippingActivity.this, shipping_id);
                        shippingAdapter.setMainClickListener(new MainClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The adapter must tag each clickable view with its Integer
                                // position, which indexes shippingList here.
                                int position = (int) v.getTag();
                                Shipping selectedShipping = shippingList.get(position);
                                if(selectedShipping != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("SHIPPING", selectedShipping);
                                    setResult(Activity.RESULT_OK, intent);
                                    ActivityUtil.closeActivity(SelectShippingActivity.this);
                                }
                            }
                        });
                        lvShippingList.setAdapter(shippingAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
