/*
 * Shows a paged list of pokes from the my_poke_list endpoint and lets the user poke back.
 * initViews sets up pull-to-refresh and load-more. Each waits 1.5 seconds on a worker thread, then
 * sets curPage on the UI thread and calls getPokesList. The success callback of getPokesList
 * replaces or extends pokeList, and creates the adapter on the first data or refreshes it later. A
 * poke-back click opens a JabDialog, and the chosen content is sent through poke with the row's
 * user id.
 */
package com.hl.hmall.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.BaseData;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.MyPokeAdapter;
import com.hl.hmall.base.BaseHeaderActivity;
import com.hl.hmall.entity.JabContent;
import com.hl.hmall.entity.Poke;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.view.JabDialog;
import com.prinolix.library.util.ToastUtil;
import com.prinolix.library.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部我的扎眼
 */
public class PokeActivity extends BaseHeaderActivity {
    /**
     * The binder assigns these fields directly, so they must stay non-private.
     */
    @Bind(R.id.sfl_all_my_poke)
    SwipeRefreshLayout mSRLAllMyPoke;
    @Bind(R.id.lv_all_my_poke)
    LoadMoreListView mLvAllMyPoke;

    private MyPokeAdapter pokeAdapter;
    /**
     * One-based page number shared by refresh, load-more and the response callback.
     */
    private int curPage = 1;
    /**
     * The activity keeps this list and hands the same instance to the adapter on every update.
     */
    private List<Poke> pokeList = new ArrayList<>();


    @Override
    protected int layoutResId() {
        return R.layout.activity_all_my_poke;
    }

    @Override
    protected int headerResId() {
        return R.id.header_all_my_poke;
    }

    @Override
    protected int headerTitle() {
        return R.string.all_my_poke;
    }

    @Override
    protected void initViews() {
        mSRLAllMyPoke.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The sleep runs on a worker thread, and the views are touched only
                            // after switching back with runOnUiThread.
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The spinner stops before the request is sent, and the list
                                // updates later when the response arrives.
                                mSRLAllMyPoke.setRefreshing(false);
                                curPage = 1;
                                getPokesList(curPage);
                            }
                        });

                    }
                }).start();
            }
        });
        mLvAllMyPoke.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mLvAllMyPoke.setLoadingMore(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLvAllMyPoke.setLoadingMore(false);
                                // After the first page, curPage 1 becomes 2 and page 2 is
                                // requested. If that page comes back empty, it drops back to 1.
                                curPage += 1;
                                getPokesList(curPage);
                            }
                        });

                    }
                }).start();
            }
        });
        // The first page is requested when the views are set up, and the three BaseData counters
        // are zeroed right after the request is sent, not when it returns.
        getPokesList(curPage);
        BaseData.show_red_dot = 0;
        BaseData.msg_count = 0;
        BaseData.un_read_poke_count = 0;
    }

    private void getPokesList(final int page) {
        Map<String, String> params = new HashMap<>();
        // Pages are requested twenty rows at a time.
        params.put("curpage", String.valueOf(page));
        params.put("pagesize", "20");
        HttpManager.getInstance(this).postFormData(HttpApi.my_poke_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // A missing or non-array "list" throws JSONException, which is caught below
                    // and leaves the list unchanged.
                    JSONArray array = object.getJSONArray("list");
                    if (array != null && array.length() != 0) {
                        List<Poke> pokes = JSON.parseArray(array.toString(), Poke.class);
                        // Page 1 replaces the contents and later pages append. For example, a
                        // refresh after three pages drops 60 rows and keeps the new 20.
                        if (page == 1) pokeList.clear();
                        pokeList.addAll(pokes);
                        // The adapter and its click listener are created once, on the first
                        // non-empty response. Until then an empty response shows nothing.
                        if (pokeAdapter == null) {
                            pokeAdapter = new MyPokeAdapter(pokeList, PokeActivity.this);
                            pokeAdapter.setOnBackPokeClickListener(new MyPokeAdapter.OnBackPokeClickListener() {
                                @Override
                                public void onBackPokeClick(View v) {
                                    // The adapter must tag the clicked view with an Integer user
                                    // id, because a null or other type fails this cast.
                                    final int user_id = (int) v.getTag();
                                    JabDialog dialog = new JabDialog(PokeActivity.this);
                                    dialog.setOnJabClickListener(new JabDialog.OnJabClickListener() {
                                        @Override
                                        public void jabClick(JabContent jabContent) {
                                            // The content id from the dialog and the user id from
                                            // the row are combined into one poke request.
                                            poke(jabContent.id, user_id);
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                            mLvAllMyPoke.setAdapter(pokeAdapter);
                        } else {
                            pokeAdapter.refreshData(pokeList);
                        }
                    } else {
                        // An empty page after a load-more rolls curPage back, so the next
                        // load-more asks for the same page again. An empty first page empties the
                        // list.
                        if (curPage > 1) {
                            curPage--;
                            ToastUtil.toast(PokeActivity.this, "没有更多数据了");
                        } else if (page == 1 && pokeAdapter != null) {
                            pokeList.clear();
                            pokeAdapter.refreshData(pokeList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only success is handled here, with a toast.
     */
    private void poke(int content_id, int user_id) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(user_id));
        params.put("content_id", String.valueOf(content_id));
        HttpManager.getInstance(this).postFormData(HttpApi.publish_poke, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                ToastUtil.toast(PokeActivity.this, "操作成功");
            }
        });
    }
}
