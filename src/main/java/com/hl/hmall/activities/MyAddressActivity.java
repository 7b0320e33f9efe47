/*
 * Shows the user's saved addresses and lets the user either pick one to return to the caller or
 * open one for editing. initViews reads the current address id, hooks up pull-to-refresh and loads
 * page 1 through getAddress. getAddress posts the page request and fills a shared AddressAdapter,
 * building it on the first response and refreshing it afterwards. Returning from the add or edit
 * screen with RESULT_OK reloads page 1, so the list reflects the change.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.AddressAdapter;
import com.hl.hmall.base.BaseHeaderActivity;
import com.hl.hmall.entity.Address;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.widget.LoadMoreListView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAddressActivity extends BaseHeaderActivity {

    @Bind(R.id.lv_my_address_list)
    LoadMoreListView lvMyAddressList;
    @Bind(R.id.srl_my_address)
    SwipeRefreshLayout srlMyAddress;

    private static final int REQUEST_CODE_EDIT_ADDRESS = 0;
    private static final int REQUEST_CODE_ADD_ADDRESS = 0;

    /**
     * Null until the first successful response builds it, then reused for the activity's life, so
     * no row clicks can happen before that response.
     */
    private AddressAdapter addressAdapter;

    @OnClick(R.id.btn_my_address_add)
    public void addAddress(){
        Intent intent = new Intent(this, AddAddressActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ADD_ADDRESS);
    }

    /**
     * Id of the currently chosen address, read from the launching intent and handed to the
     * adapter; it is 0 when the caller supplied none.
     */
    private int user_address_id;

    @Override
    protected int headerTitle() {
        return R.string.manage_address;
    }

    @Override
    protected int headerResId() {
        return R.id.my_address_header;
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void initViews() {
        user_address_id = getIntent().getIntExtra("user_address_id", 0);

        srlMyAddress.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh always restarts from page 1, whose data replaces the rows
                // rather than being appended.
                getAddress("1");
                srlMyAddress.setRefreshing(false);
            }
        });

        // Only the first page is loaded; load-more just resets the indicator
        lvMyAddressList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                lvMyAddressList.setLoadingMore(false);
            }
        });
        getAddress("1");
    }

    /**
     * Requests one page of 20 addresses; the page is sent unchanged as the curpage form field, so
     * callers pass a numeric string such as "1".
     */
    private void getAddress(String page){
        Map<String, String> params = new HashMap<>();
        params.put("curpage", page);
        params.put("pagesize", "20");
        HttpManager.getInstance(this).postFormData(HttpApi.my_address_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // org.json's getJSONArray throws JSONException when the response has no list
                    // array; the catch below logs it and leaves the current rows in place.
                    JSONArray list = result.getJSONArray("list");
                    // An empty list replaces the rows too, so a deleted last address goes.
                    if (list==null){
                        return;
                    }
                    // fastjson maps each array element onto an Address by field name; an empty
                    // array gives an empty list.
                    final List<Address> addressList = JSON.parseArray(list.toString(), Address.class);
                    // The adapter and its click listener are created on the first response
                    // only. Later responses just swap in the new data.
                    if (addressAdapter==null){
                        addressAdapter = new AddressAdapter(addressList, MyAddressActivity.this, user_address_id);
                        addressAdapter.SetMainClickListener(new MainClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The adapter must tag each clickable view with its row position
                                // as an Integer.
                                int position = (Integer) v.getTag();
                                if (v.getId()==R.id.cb_item_my_address_select || v.getId()==R.id.ll_content){
                                    // Skips a position outside the current data, e.g. a tag of 5
                                    // when only 3 addresses remain.
                                    if (position>=0 && position < addressAdapter.getCount()){
                                        Intent intent = new Intent();
                                        // Selecting a row hands the whole Address back to the
                                        // caller under ADDRESS with RESULT_OK and closes this
                                        // screen; the cast requires Address to be Serializable.
                                        intent.putExtra("ADDRESS", (Serializable) addressAdapter.getItem(position));
                                        setResult(RESULT_OK, intent);
                                        ActivityUtil.closeActivity(MyAddressActivity.this);
                                    }
                                }else if(v.getId()==R.id.ll_edit){
                                    if (position>=0 && position < addressAdapter.getCount()){
                                        Intent intent = new Intent(MyAddressActivity.this, AddAddressActivity.class);
                                        // Editing reuses the add screen, prefilled through the
                                        // user_address extra; a RESULT_OK return triggers a reload
                                        // in onActivityResult.
                                        intent.putExtra("user_address", (Serializable) addressAdapter.getItem(position));
                                        startActivityForResult(intent, REQUEST_CODE_EDIT_ADDRESS);
                                    }
                                }
                            }
                        });
                        // The list view gets its adapter only here; later responses reach it
                        // through refreshData.
                        lvMyAddressList.setAdapter(addressAdapter);
                    }else{
                        addressAdapter.refreshData(addressList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An add or edit that finishes with RESULT_OK refetches page 1; a cancelled result leaves
        // the list unchanged.
        if (resultCode==RESULT_OK && requestCode==REQUEST_CODE_EDIT_ADDRESS){
            getAddress("1");
        }
        if (resultCode==RESULT_OK && requestCode==REQUEST_CODE_ADD_ADDRESS){
            getAddress("1");
        }
    }
}
