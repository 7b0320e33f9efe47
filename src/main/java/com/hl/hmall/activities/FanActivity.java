/*
 * Shows one page of up to 20 users fetched from the fan-user endpoint in a list. initViews asks
 * for page 1 only while no adapter exists. The reply either reveals the no-data text or builds the
 * adapter on first data and refreshes it afterwards. Taps on row views reach handleEventUser
 * through the adapter's MainClickListener, and a tap on the row container opens UserInfoActivity
 * for that user.
 */
package com.hl.hmall.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.MiniUserAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.User;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.widget.LoadMoreListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FanActivity extends BaseNoHeaderActivity {
    @Bind(R.id.tv_no_data_tig)
    TextView tv_no_data_tig;

    @Bind(R.id.lv_fan)
    LoadMoreListView lv_fan;
    private MiniUserAdapter mMiniUserAdapter;

    @OnClick(R.id.header_btn_left)
    public void back() {
        this.finish();
    }

    @Override
    protected void initViews() {
        // The null check stops a repeated initViews call from fetching again once the adapter
        // holds data; page 1 is the only page this screen ever requests.
        if (mMiniUserAdapter == null) {
            getFanUser(1);
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_fan;
    }

    /**
     * Returns the activity itself so the anonymous callbacks below can pass a Context without
     * naming FanActivity.this.
     */
    public Context getActivity() {
        return this;
    }
    private void getFanUser(int page) {
        String url = HttpApi.my_fan_user_list;
        Map<String, String> params = new HashMap<>();
        // Both values go as strings because the params map is String to String.
        params.put("curpage", String.valueOf(page));
        params.put("pagesize", "20");
        HttpManager.getInstance(this).postFormData(url, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    JSONArray list = object.getJSONArray("list");
                    // An empty list only shows the no-data text; any adapter and rows already
                    // present are left as they were.
                    if (list == null || list.length() == 0) {
                        tv_no_data_tig.setVisibility(View.VISIBLE);
                    } else {
                        // fastjson maps each object in the array onto a User by field name.
                        List<User> listData = JSON.parseArray(list.toString(), User.class);
                        // The first non-empty reply creates the adapter, hooks its clicks to
                        // handleEventUser and attaches it; later replies hand the new rows to
                        // refreshData instead.
                        if(mMiniUserAdapter == null){
                            mMiniUserAdapter = new MiniUserAdapter(listData, getActivity());
                            mMiniUserAdapter.setOnMainClickListener(new MainClickListener(){
                                @Override
                                public void onClick(View v){
                                    handleEventUser(v);
                                }
                            });

                            lv_fan.setAdapter(mMiniUserAdapter);
                        }else{
                            mMiniUserAdapter.refreshData(listData);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or view error is printed and dropped, so the screen keeps its
                    // earlier state.
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 处理粉丝用户点击事件
     */
    private void handleEventUser(View v) {
        // Each clickable row view must carry its row position as an Integer tag, or this cast
        // fails; getItem then returns the User for that position.
        int tag = (Integer) v.getTag();
        User user = (User) mMiniUserAdapter.getItem(tag);
        if (user == null) {
            return;
        }
        // Only the row container id is handled; it sends the user's user_id as the author_id
        // extra.
        switch (v.getId()) {
            case R.id.rl_item_mini_user_row:
                ActivityUtil.startActivityWithData(new Intent().putExtra("author_id", user.user_id), getActivity(), UserInfoActivity.class);
                break;
        }
    }
}
