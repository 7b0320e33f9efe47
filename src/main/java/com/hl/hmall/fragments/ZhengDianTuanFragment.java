/*
 * Shows the goods for one time node, which is passed in through newInstance's arguments. initViews
 * reads that node, links the list, the empty view and the adapter, and loads one page of up to 20
 * goods. Each reply replaces the contents of mGoodList, the list the adapter reads. A row tap and
 * a click reported by the adapter both go through openGood.
 */
package com.hl.hmall.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.activities.GoodDetailActivity;
import com.hl.hmall.adapter.GoodsLineAdapter;
import com.hl.hmall.base.BaseFragment;
import com.hl.hmall.entity.Good;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.util.ActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One time node of the on-the-hour group buy: its goods in rows. A tap on a row or on its button
 * opens the goods as an on-the-hour buy (activity_type 20).
 */
public class ZhengDianTuanFragment extends BaseFragment {

    @Bind(R.id.lv_zhengdiantuan_goods)
    ListView lvGoods;
    @Bind(R.id.tv_zhengdiantuan_empty)
    TextView tvEmpty;

    /**
     * Read from the arguments in initViews and sent as the request's time_node.
     */
    private long time_node;
    private List<Good> mGoodList = new ArrayList<>();
    private GoodsLineAdapter adapter;

    /**
     * Stores the node in the argument bundle, which the framework hands back when it recreates the
     * fragment.
     */
    public static ZhengDianTuanFragment newInstance(long time_node) {
        ZhengDianTuanFragment fragment = new ZhengDianTuanFragment();
        Bundle args = new Bundle();
        args.putLong("time_node", time_node);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_zhengdiantuan;
    }

    @Override
    protected void initViews() {
        time_node = getArguments().getLong("time_node");
        // The ListView shows tvEmpty by itself whenever the adapter has no rows, so the reply
        // handler never toggles it.
        lvGoods.setEmptyView(tvEmpty);
        adapter = new GoodsLineAdapter(mGoodList, getActivity());
        adapter.setOnMainClickListener(new MainClickListener() {
            @Override
            public void onClick(View v) {
                // The view's tag must be the row index as an Integer, or the cast throws.
                openGood((Good) adapter.getItem((Integer) v.getTag()));
            }
        });
        lvGoods.setAdapter(adapter);
        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition reads the same adapter. The list adds no header rows, so the
                // position is the index into mGoodList.
                openGood((Good) parent.getItemAtPosition(position));
            }
        });
        getGoods();
    }

    private void openGood(Good good) {
        // A null item opens nothing.
        if (good != null) {
            Intent intent = new Intent().putExtra("goods_id", good.goods_id).putExtra("activity_type", 20);
            ActivityUtil.startActivityWithData(intent, getActivity(), GoodDetailActivity.class);
        }
    }

    private void getGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("time_node", String.valueOf(time_node));
        params.put("curpage", "1");
        // Only the first 20 goods are fetched, and no later page is requested.
        params.put("pagesize", "20");
        HttpManager.getInstance(getActivity()).postFormData(HttpApi.activity_zhengdiantuan_goods_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                JSONArray array = object.optJSONArray("list");
                // Cleared before the check, so a missing or empty list empties the screen and
                // brings up tvEmpty.
                mGoodList.clear();
                if (array != null && array.length() != 0) {
                    mGoodList.addAll(JSON.parseArray(array.toString(), Good.class));
                }
                adapter.refreshData(mGoodList);
            }
        });
    }
}
