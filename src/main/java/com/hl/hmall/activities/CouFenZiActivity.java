/*
 * Shows a paged grid of goods from activity_coufenzi_goods_list. The header's right button opens
 * WebActivity with the web_title and web_url intent extras. Scrolling drives paging: reaching the
 * bottom shows the footer, waits 1.5 seconds on a background thread, then hides the footer on the
 * UI thread, raises curPage and requests the next page. Each non-empty reply is appended to
 * mGoodList, which is cleared first on page 1, and that list is pushed to one adapter. An empty
 * reply for a later page rolls curPage back by one and shows a toast.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.GoodsAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.Good;
import com.hl.hmall.http.HttpManager;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.ToastUtil;
import com.prinolix.library.widget.ExpandableHeightGridView;
import com.prinolix.library.widget.InteractiveScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouFenZiActivity extends BaseNoHeaderActivity {

    @Bind(R.id.gv_goods_list)
    ExpandableHeightGridView gvGoodsList;
    @Bind(R.id.sv_goods_list_root)
    InteractiveScrollView svGoodsListRoot;
    @Bind(R.id.ll_goods_list_footer)
    LinearLayout llGoodsListFooter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_coufenzi;
    }

    private String web_title = null;
    private String web_url = null;

    @Override
    protected void initViews() {
        // Both web extras may be null; role checks web_url before using it.
        web_title = getIntent().getStringExtra("web_title");
        web_url = getIntent().getStringExtra("web_url");

        svGoodsListRoot.setOnBottomReachedListener(new InteractiveScrollView.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                llGoodsListFooter.setVisibility(View.VISIBLE);
                // The sleep runs on a new thread so the UI thread stays free to draw the footer.
                // Views are touched only inside runOnUiThread.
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
                                llGoodsListFooter.setVisibility(View.GONE);
                                // curPage is raised before the request, and getGoods undoes this
                                // when the page comes back empty. For example, an empty page 3
                                // sets curPage back to 2, so the next bottom reach asks for 3
                                // again.
                                curPage += 1;
                                getGoods(String.valueOf(curPage), String.valueOf(category_id));
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onPoint(int x, int y) {
                System.out.println("scroll y:" + y);
            }
        });

        gvGoodsList.setExpanded(true);
        gvGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Good good = (Good) parent.getItemAtPosition(position);
                if (good != null) {
                    Intent intent = new Intent().putExtra("goods_id", good.goods_id);
                    intent.putExtra("activity_type", 10);
                    ActivityUtil.startActivityWithData(intent, CouFenZiActivity.this, GoodDetailActivity.class);
                }
            }
        });

        // category_id defaults to 3 when the extra is missing, so the -1 check passes unless a
        // caller sends -1 explicitly.
        category_id = getIntent().getIntExtra("category_id", 3);
        if (category_id != -1) {
            getGoods(String.valueOf(curPage), String.valueOf(category_id));
        }
    }

    private int curPage = 1;
    private int category_id;
    /**
     * Holds every page loaded so far and is the list the adapter is built on.
     */
    private List<Good> mGoodList = new ArrayList<>();
    private GoodsAdapter goodsAdapter;

    private void getGoods(String page, String category_id) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", page);
        // The form carries only curpage and pagesize.
        params.put("pagesize", "20");
        HttpManager.getInstance(this).postFormData(HttpApi.activity_coufenzi_goods_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    JSONArray array = object.getJSONArray("list");
                    if (array != null && array.length() != 0) {
                        List<Good> goodList = JSON.parseArray(array.toString(), Good.class);
                        // curPage is read when the reply arrives, not captured with the request,
                        // so a page-1 reply clears earlier rows before the new ones are added.
                        if (curPage == 1) {
                            mGoodList.clear();
                        }
                        mGoodList.addAll(goodList);
                        // The first non-empty page creates the adapter on mGoodList; later pages
                        // call refreshData with that same list.
                        if (goodsAdapter == null) {
                            goodsAdapter = new GoodsAdapter(mGoodList, CouFenZiActivity.this);
                            gvGoodsList.setAdapter(goodsAdapter);
                        } else {
                            goodsAdapter.refreshData(mGoodList);
                        }
                    } else {
                        // An empty page 1 changes nothing and shows no toast.
                        if (curPage > 1) {
                            curPage -= 1;
                            ToastUtil.toast(CouFenZiActivity.this, "没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.header_btn_left)
    public void back() {
        // finish closes this screen directly instead of going through onBackPressed.
        finish();
    }

    @OnClick(R.id.header_btn_right)
    public void role() {
        // A null or empty web_url makes the right button do nothing.
        if (web_url != null && web_url.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("title", web_title);
            intent.putExtra("web_url", web_url);
            ActivityUtil.startActivityWithData(intent, this, WebActivity.class);
        }
    }
}
