/*
 * Lists the user's notices page by page. initViews hooks the list's end to the page after curPage
 * and requests page 1. Each reply appends its rows to notices, creates the adapter on the first
 * non-empty reply and refreshes it afterwards, and then updates the empty-state text.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.MyNotificationAdapter;
import com.hl.hmall.base.BaseHeaderActivity;
import com.hl.hmall.entity.Notification;
import com.hl.hmall.http.HttpManager;
import com.prinolix.library.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's notices (my_notice_list), 20 a page; reaching the last row loads the next page.
 */
public class NoticeActivity extends BaseHeaderActivity {
    @Bind(R.id.lv_notice)
    LoadMoreListView lvNotice;
    @Bind(R.id.tv_no_data_tig)
    TextView tvNoDataTig;

    /**
     * Moves only when a page returns rows, so each load-more requests the page after the last one
     * that had data.
     */
    private int curPage = 1;
    private List<Notification> notices = new ArrayList<>();
    private MyNotificationAdapter mAdapter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_notice;
    }

    @Override
    protected int headerResId() {
        return R.id.header_notice;
    }

    @Override
    protected int headerTitle() {
        return R.string.notice;
    }

    @Override
    protected void initViews() {
        lvNotice.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNotices(curPage + 1);
            }
        });
        getNotices(1);
    }

    private void getNotices(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", String.valueOf(page));
        params.put("pagesize", "20");
        // Set before posting, so the list stops raising onLoadMore while this page loads; the
        // reply clears it first thing.
        lvNotice.setLoadingMore(true);
        HttpManager.getInstance(this).postFormData(HttpApi.my_notice_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                lvNotice.setLoadingMore(false);
                // optJSONArray yields null when list is missing or is not an array, which is why
                // the null check replaces a JSONException catch.
                JSONArray list = object.optJSONArray("list");
                if (list != null && list.length() > 0) {
                    curPage = page;
                    notices.addAll(JSON.parseArray(list.toString(), Notification.class));
                    // The adapter is created lazily, so until the first non-empty page the list
                    // view has no adapter at all.
                    if (mAdapter == null) {
                        mAdapter = new MyNotificationAdapter(notices, NoticeActivity.this);
                        lvNotice.setAdapter(mAdapter);
                    } else {
                        mAdapter.refreshData(notices);
                    }
                }
                // Runs on every successful reply, so an empty first page shows the no-data text.
                tvNoDataTig.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
