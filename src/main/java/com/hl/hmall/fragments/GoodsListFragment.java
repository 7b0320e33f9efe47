/*
 * Shows one category's goods in a grid that grows page by page as the user scrolls to the bottom,
 * or shows promoted goods when is_promote is 1. onViewCreated resets curPage to 1 and loads the
 * first page. Each bottom reached shows a footer, waits 1.5 seconds on a background thread, then
 * on the UI thread hides it, raises curPage and asks for that page. getGoods posts the page, a
 * page size of 20 and the category or the promote flag. On success it replaces or appends to
 * mGoodList, feeds the single GoodsAdapter and, for the first page, sizes the banner.
 */
package com.hl.hmall.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.activities.GoodDetailActivity;
import com.hl.hmall.adapter.GoodsAdapter;
import com.hl.hmall.base.BaseFragment;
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

public class GoodsListFragment extends BaseFragment {
    @Bind(R.id.gv_goods_list)
    ExpandableHeightGridView gvGoodsList;
    @Bind(R.id.sv_goods_list_root)
    InteractiveScrollView svGoodsListRoot;
    @Bind(R.id.ll_goods_list_footer)
    LinearLayout llGoodsListFooter;
    @Bind(R.id.ivBanner)
    ImageView ivBanner;

    /**
     * Page last asked for, starting at 1. The response handler reads it when the reply lands to
     * tell a first page (replace the list, set the banner) from a later one (append).
     */
    private int curPage = 1;
    /**
     * Goods shown so far, in page order; cleared only when a first page arrives.
     */
    private List<Good> mGoodList = new ArrayList<>();
    /**
     * Created on the first non-empty response and kept across views, so a recreated grid can take
     * it back in initViews.
     */
    private GoodsAdapter goodsAdapter;
    /**
     * Sent with each request unless is_promote is 1; it stays 0 if setCategory_id is never called.
     */
    private int category_id;

    /**
     * Banner image options, built in initViews and used only for the first page's banner.
     */
    DisplayImageOptions options;

    //是否是特价商品的标记
    int is_promote = 0;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_goods_list;
    }

    @Override
    protected void initViews() {
        // Banner images are cached on disk but not in memory, scaled to the exact view size and
        // decoded as RGB_565, two bytes per pixel, with placeholder images while loading and for
        // an empty or failed URL.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.pic_load)
                .showImageForEmptyUri(R.mipmap.pic_no_normal)
                .showImageOnFail(R.mipmap.pic_no_normal)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        svGoodsListRoot.setOnBottomReachedListener(new InteractiveScrollView.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                //调出底部的加载更多提示框
                llGoodsListFooter.setVisibility(View.VISIBLE);
                // The wait runs off the UI thread, so the footer stays up for about 1.5 seconds
                // without blocking scrolling.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // getActivity returns null once the fragment is detached; then no page is
                        // loaded.
                        if (getActivity() == null) {
                            return;
                        }
                        //隐藏底部的加载更多提示框
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The view can go (the pager dropped this page) while the
                                // activity stays; then no page is requested either.
                                if (llGoodsListFooter == null) {
                                    return;
                                }
                                llGoodsListFooter.setVisibility(View.GONE);

                                //加载更多
                                curPage += 1;
                                // curPage is raised before the request so the reply appends; an
                                // empty reply lowers it again.
                                getGoods(String.valueOf(curPage), String.valueOf(category_id));
                            }
                        });
                    }
                }).start();

            }

            @Override
            public void onPoint(int x, int y) {
                // Only prints the scroll position.
                System.out.println("scroll y:" + y);
            }
        });

        gvGoodsList.setExpanded(true);
        // A view made again (the pager dropped this page and came back) shows the goods loaded
        // so far.
        if (goodsAdapter != null) {
            gvGoodsList.setAdapter(goodsAdapter);
        }
        gvGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item opens nothing; otherwise the goods id goes to the detail screen as
                // the extra goods_id.
                Good good = (Good) parent.getItemAtPosition(position);
                if(good != null) {
                    ActivityUtil.startActivityWithData(new Intent().putExtra("goods_id",good.goods_id),getActivity(),GoodDetailActivity.class);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        System.out.println("onViewCreated.....:" + category_id);
        // Each new view starts again from page 1, so its first reply clears mGoodList rather than
        // appending to it.
        curPage = 1;
        getGoods(String.valueOf(curPage), String.valueOf(category_id));
    }

    /**
     * Takes effect only if called before the view is created, because onViewCreated sends the
     * value with the first request.
     */
    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    /**
     * Posts one page request with page and category_id as given. Replies are not matched to
     * requests, so each reply is handled according to curPage at the moment it arrives.
     */
    private void getGoods(String page, String category_id) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", page);
        params.put("pagesize", "20");

        // The selected goods list is the default URL; a promote flag of 1 swaps in the promote
        // list URL.
        String str_url = HttpApi.selected_goods_list;
        if (is_promote == 1) {
            params.put("is_promote", is_promote + "");
            str_url = HttpApi.promote_goods_list;
        } else {
            params.put("category_id", category_id);
        }

        HttpManager.getInstance(getActivity()).postFormData(str_url, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // getJSONArray throws JSONException when list is missing or not an array; the
                    // catch below only prints it, and the grid stays as it was.
                    JSONArray array = object.getJSONArray("list");
                    if (array != null && array.length() != 0) {
                        List<Good> goodList = JSON.parseArray(array.toString(), Good.class);
                        // A first page replaces the list, so loading page 1 again does not
                        // duplicate goods.
                        if (curPage == 1) {
                            mGoodList.clear();
                        }
                        mGoodList.addAll(goodList);
                        // The adapter is created once. gvGoodsList can be null if the views were
                        // unbound before the response arrived; initViews sets it on the next view.
                        if (goodsAdapter == null) {
                            goodsAdapter = new GoodsAdapter(mGoodList, getActivity());
                            if (gvGoodsList != null) {
                                gvGoodsList.setAdapter(goodsAdapter);
                            }
                        } else {
                            // Later pages pass the whole accumulated list, not only the new goods.
                            goodsAdapter.refreshData(mGoodList);
                        }

                        // The banner is set only from the first page's response, and only while the
                        // view is there.
                        if (curPage == 1) {
                            String banner_img_url = object.optString("banner_img_url");
                            if (!TextUtils.isEmpty(banner_img_url) && ivBanner != null) {
                                ImageLoader.getInstance().displayImage(banner_img_url, ivBanner, options);
                                int b_width = ScreenUtil.getWidth(getActivity());
                                // Keeps the banner at 456/1076 of the screen width. For example, a
                                // width of 1080 gives 1080 * 456 / 1076 = 457 after integer
                                // division.
                                int b_height = b_width * 456 / 1076;
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(b_width, b_height);
                                ivBanner.setLayoutParams(params);
                            }
                        }

                    } else {
                        // An empty later page means no more goods. curPage goes back, for example
                        // from 4 to 3, so the next bottom asks for 4 again, and a toast tells the
                        // user. An empty first page changes nothing and leaves any earlier goods
                        // on screen.
                        if (curPage > 1) {
                            curPage -= 1;
                            ToastUtil.toast(getActivity(), "没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }
}
