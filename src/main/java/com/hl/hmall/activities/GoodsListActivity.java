/*
 * Lists goods in a grid inside a scroll view and loads the next page when the scroll view reaches
 * its bottom. Intent extras pick the source: a category_id other than -1 loads that category,
 * is_promote 1 loads promoted goods, and is_favorite 1 loads favorite goods. getGoods reads the
 * is_promote and is_favorite fields to choose endpoint and parameters. A reply for page 1 replaces
 * mGoodList and may show a banner sized to the screen width. Tapping an item opens its detail page
 * with its goods_id.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.GoodsAdapter;
import com.hl.hmall.base.BaseHeaderActivity;
import com.hl.hmall.entity.Good;
import com.hl.hmall.http.HttpManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.ScreenUtil;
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

public class GoodsListActivity extends BaseHeaderActivity {

    @Bind(R.id.gv_goods_list)
    ExpandableHeightGridView gvGoodsList;
    @Bind(R.id.sv_goods_list_root)
    InteractiveScrollView svGoodsListRoot;
    @Bind(R.id.ll_goods_list_footer)
    LinearLayout llGoodsListFooter;

    /**
     * Holds -1 when the Intent gives none; it reaches the request only in getGoods's plain
     * category branch.
     */
    private int category_id;

    private int curPage = 1;  // 当前页
    private List<Good> mGoodList = new ArrayList<>();  // 商品列表
    private GoodsAdapter goodsAdapter;

    /**
     * Set from the Intent in initViews; getGoods checks is_promote before is_favorite, so if both
     * are 1 the promote endpoint is used.
     */
    int is_promote = 0;
    int is_favorite = 0;

    @Bind(R.id.ivBanner)
    ImageView ivBanner;
    DisplayImageOptions options;

    @Override
    protected void initViews() {
        // 初始化图片加载组件
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.pic_load) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.pic_no_normal) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.pic_no_normal) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型，此种可以减少图片占用的内存
                .build();

        // 滚动到底部时加载下一页
        svGoodsListRoot.setOnBottomReachedListener(new InteractiveScrollView.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                // The footer shows during the 1.5 s wait and hides just before the request is
                // sent. Events while it shows are ignored.
                if (llGoodsListFooter.getVisibility() == View.VISIBLE) return;
                llGoodsListFooter.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        GoodsListActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // After the delay the footer hides and curPage advances on the UI
                                // thread; an empty next page moves curPage back in the callback.
                                llGoodsListFooter.setVisibility(View.GONE);
                                curPage++;
                                getGoods(String.valueOf(curPage), String.valueOf(category_id));
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onPoint(int x, int y) {
                // Only prints the scroll offset; paging does not depend on it.
                System.out.println("scroll y:" + y);

            }
        });

        gvGoodsList.setExpanded(true);
        // 查看商品详情
        gvGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Good good = (Good) parent.getItemAtPosition(position);
                if (good != null) {
                    ActivityUtil.startActivityWithData(new Intent().putExtra("goods_id", good.goods_id), GoodsListActivity.this, GoodDetailActivity.class);
                }
            }
        });

        // Example: an Intent with category_id 7 and no other extras requests page 1 from
        // selected_goods_list with category_id "7".
        category_id = getIntent().getIntExtra("category_id", -1);
        if (category_id != -1) {
            // 开始填充商品列表
            getGoods(String.valueOf(curPage), String.valueOf(category_id));
        }

        // is_promote defaults to -1 and is_favorite to 0, and only the value 1 starts a load; the
        // category 0 passed then is never sent, because getGoods drops category_id in those
        // branches.
        is_promote = getIntent().getIntExtra("is_promote", -1);
        if (is_promote == 1) {
            getGoods(String.valueOf(curPage), String.valueOf(0));
        }

        is_favorite = getIntent().getIntExtra("is_favorite", 0);
        if (is_favorite == 1) {
            getGoods(String.valueOf(curPage), String.valueOf(0));
        }
    }

    private void getGoods(String s_page, String s_category_id) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", s_page);
        params.put("pagesize", "20");
        String str_url = HttpApi.selected_goods_list;
        // Branch order matters: promote adds its own flag and endpoint, favorite uses its endpoint
        // with paging only, and just the default path sends category_id.
        if (is_promote == 1) {
            params.put("is_promote", "" + is_promote);
            str_url = HttpApi.promote_goods_list;
        } else if (is_favorite == 1) {
            str_url = HttpApi.my_favorite_goods_list;
        } else {
            params.put("category_id", s_category_id);
        }

        HttpManager.getInstance(this).postFormData(str_url, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    JSONArray array = object.getJSONArray("list");
                    if (array == null || array.length() == 0) {
                        // An empty reply for a later page steps curPage back, so the next bottom
                        // event asks for the same page again; an empty first page leaves the grid
                        // as it was.
                        if (curPage > 1) {
                            curPage--;
                            ToastUtil.toast(GoodsListActivity.this, "没有更多数据了");
                        }
                    } else {
                        List<Good> goodList = JSON.parseArray(array.toString(), Good.class);
                        // curPage, not the requested page string, decides whether the list is
                        // cleared before appending.
                        if (curPage == 1) {
                            mGoodList.clear();
                        }
                        mGoodList.addAll(goodList);
                        if (goodsAdapter == null) {
                            goodsAdapter = new GoodsAdapter(mGoodList, GoodsListActivity.this);
                            gvGoodsList.setAdapter(goodsAdapter);
                        } else {
                            goodsAdapter.refreshData(mGoodList);
                        }
                        // 加载广告图片
                        if (curPage == 1) {
                            String banner_img_url = object.optString("banner_img_url");
                            // A missing or empty banner_img_url skips the image and leaves
                            // ivBanner's size as it was.
                            if (!TextUtils.isEmpty(banner_img_url)) {
                                ImageLoader.getInstance().displayImage(banner_img_url, ivBanner, options);

                                // 根据图片的比例调整控件大小
                                int b_width = ScreenUtil.getWidth(GoodsListActivity.this);
                                // Example: a screen 1080 px wide gives 1080 * 456 / 1076 = 457 px
                                // high after integer division, so the banner keeps that proportion
                                // at full width.
                                int b_height = (b_width * 456) / 1076;

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(b_width, b_height);
                                ivBanner.setLayoutParams(params);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error on a later page steps curPage back like an empty reply, so the
                    // next bottom event retries that page.
                    if (curPage > 1) curPage--;
                }
            }
        });
    }

    /**
     * Gives the base header activity the view id that holds the header; headerTitle below supplies
     * its title text.
     */
    @Override
    protected int headerResId() {
        return R.id.goods_list_header;
    }

    @Override
    protected int headerTitle() {
        return R.string.goods;
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_goods_list;
    }
}
