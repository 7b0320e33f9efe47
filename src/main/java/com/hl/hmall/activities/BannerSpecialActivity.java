/*
 * Shows a paged list of banners for the parent_id passed in the intent, and opens a different
 * screen when a banner is tapped. initViews reads the intent extras, loads page 1 and installs the
 * load-more, go-top and scroll listeners. getBannerList posts one page request and adds the result
 * to listBanner, which the adapter displays. clickBanner maps a banner's type and obj_id to the
 * screen to start. The load-more listener and the request callback share curPage, and the callback
 * rolls it back when a page yields nothing.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.BannerAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.Banner;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerSpecialActivity extends BaseNoHeaderActivity {
    @Bind(R.id.tv_header_title)
    TextView tv_header_title;
    @Bind(R.id.lv_banner_list)
    LoadMoreListView lv_banner_list;
    private BannerAdapter bannerAdapter;
    @Bind(R.id.goTopImageView)
    ImageView goTopImageView;
    /**
     * Number of the page last requested, starting at 1. Each load-more raises it, and
     * getBannerList lowers it again when that page is empty or cannot be parsed.
     */
    private int curPage = 1;
    int parent_id;
    /**
     * Every banner loaded so far, in page order. The adapter is handed this same list.
     */
    List<Banner> listBanner = new ArrayList<Banner>();

    @OnClick(R.id.header_btn_left)
    public void back(){
        onBackPressed();
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_banner_special;
    }

    /**
     * Estimates the list's scroll offset in pixels from the first visible row, assuming every row
     * is as tall as that one. For example, with position 3 first visible, rows 200 px tall and
     * that row's top at -50, the result is 50 + 3 × 200 = 650. An empty list has no child and
     * gives 0.
     */
    public int getScrollY() {
        int height = 0;
        View c = lv_banner_list.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = lv_banner_list.getFirstVisiblePosition();
        int top = c.getTop();
        height = -top + firstVisiblePosition * c.getHeight();
        return height;
    }

    @Override
    protected void initViews() {
        lv_banner_list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Shows the loading state for 1.5 s on a background thread, then requests the next
                // page. Every load-more advances curPage by one; a page that comes back empty or
                // unreadable is rolled back, so it is asked for again.
                lv_banner_list.setLoadingMore(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The loading state and the next request are set back on the UI thread,
                        // because the sleep ran on a background thread where views must not be
                        // touched.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv_banner_list.setLoadingMore(false);
                                curPage++;
                                getBannerList(curPage);
                            }
                        });
                    }
                }).start();
            }
        });
        // Without a positive parent_id no page is requested at the start, so the list stays empty.
        // The title is set only when the extra is a non-empty string.
        parent_id = getIntent().getIntExtra("parent_id",0);
        String header_title = getIntent().getStringExtra("header_title");
        if(header_title != null && header_title.length() > 0){
            tv_header_title.setText(header_title);
        }
        if(parent_id > 0) {
            getBannerList(curPage);
        }
        goTopImageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                lv_banner_list.setSelection(0);
                goTopImageView.setVisibility(View.INVISIBLE);
            }
        });
        lv_banner_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This is checked only when the scroll state changes, not on every scroll frame.
                // With an 800 px threshold, the 650 px offset from the example keeps the button
                // hidden.
                if(getScrollY() > 800){
                    goTopImageView.setVisibility(View.VISIBLE);
                }else{
                    goTopImageView.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
    }

    /**
     * Requests ten banners for the current parent_id, sending page as curpage. The callback reads
     * curPage to decide whether to replace the list or append to it.
     */
    private void getBannerList(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", "" + page);
        params.put("pagesize", "" + 10);
        params.put("parent_id", "" + parent_id);
        HttpManager.getInstance(BannerSpecialActivity.this).postFormData(HttpApi.selected_banner_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                   System.out.println("object.toString():"+object.toString());
                try {
                    // getJSONArray throws a JSONException when the response has no "list" array,
                    // so that case falls into the catch and rolls curPage back just like an empty
                    // page.
                    JSONArray array = object.getJSONArray("list");
                    if (array != null && array.length() != 0) {
                        List<Banner> listTemp = JSON.parseArray(array.toString(), Banner.class);
                        // Page 1 replaces whatever was shown before, and later pages are appended
                        // after it.
                        if (curPage == 1) {
                            listBanner.clear();
                        }
                        listBanner.addAll(listTemp);
                        // The adapter is built on the first non-empty page and then kept. Later
                        // pages hand it the whole accumulated list again.
                        if (bannerAdapter == null) {
                            bannerAdapter = new BannerAdapter(listBanner, BannerSpecialActivity.this);
                            bannerAdapter.setOnMainClickListener(new MainClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getId() == R.id.iv_banner_pic) {
                                        // The row position is read back from the picture view's
                                        // tag to look up the tapped banner.
                                        int position = (Integer) v.getTag();
                                        Banner banner = (Banner) bannerAdapter.getItem(position);
                                        clickBanner(banner);
                                    }
                                }
                            });
                            lv_banner_list.setAdapter(bannerAdapter);
                        } else {
                            bannerAdapter.refreshData(listBanner);
                        }
                    } else {
                        // For example, if page 3 comes back empty, curPage drops to 2, so the next
                        // load-more asks for page 3 again.
                        curPage = page - 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    curPage = page - 1;
                }
            }
        });
    }

    /**
     * Types 3, 4, 5, 7, 8 and 9 also require a positive obj_id, so a banner with an unknown type
     * or a missing id opens nothing.
     */
    public void clickBanner(Banner banner){
        if(banner.banner_type == 1) {//1： 跳转到web页
            if(!TextUtils.isEmpty(banner.web_url)){
                Intent intent = new Intent();
                intent.putExtra("title", banner.web_title);
                intent.putExtra("web_url", banner.web_url);
                ActivityUtil.startActivityWithData(intent, BannerSpecialActivity.this,WebActivity.class);
            }
        }
        if(banner.banner_type ==2){//2： 跳转到促销活动页，
            ActivityUtil.startActivityWithData(new Intent().putExtra("is_promote", 1), BannerSpecialActivity.this, GoodsListActivity.class);
        }
        if(banner.banner_type ==3 && banner.obj_id> 0){//3： 跳转到笔记详情页obj_id为笔记ID
            Intent intent = new Intent();
            intent.putExtra("article_id", banner.obj_id);
            ActivityUtil.startActivityWithData(intent,BannerSpecialActivity.this, NoteDetailActivity.class);
        }
        if(banner.banner_type ==4 && banner.obj_id > 0){//4： 跳转到商品详情页
            ActivityUtil.startActivityWithData(new Intent().putExtra("goods_id", banner.obj_id), BannerSpecialActivity.this, GoodDetailActivity.class);
        }
        if(banner.banner_type ==5 && banner.obj_id>0){//5： 跳转到商品列表页obj_id为细分类ID
            ActivityUtil.startActivityWithData(new Intent().putExtra("category_id", banner.obj_id), BannerSpecialActivity.this, GoodsListActivity.class);
        }
        if(banner.banner_type ==6){

        }
        if(banner.banner_type ==7 && banner.obj_id > 0){//7： 跳转到笔记详情列表页 obj_id为笔记标签ID
            ActivityUtil.startActivityWithData(new Intent().putExtra("category_id", banner.obj_id).putExtra("category_name", banner.web_title), BannerSpecialActivity.this, ArticleListActivity.class);

        }
        if(banner.banner_type ==8 && banner.obj_id > 0){//8： 跳转至专题详情页，obj_id为笔记的汇总ID
            ActivityUtil.startActivityWithData(new Intent().putExtra("special_id", banner.obj_id).putExtra("header_title",banner.web_title), BannerSpecialActivity.this, ArticleSpecialActivity.class);

        }
        if(banner.banner_type ==9 && banner.obj_id > 0){//9： 跳转至轮播图列表页，obj_id为轮播图列表的parent_id
            // Opens another instance of this same activity with obj_id as its parent_id, so banner
            // lists can nest.
            ActivityUtil.startActivityWithData(new Intent().putExtra("parent_id", banner.obj_id).putExtra("header_title",banner.web_title), BannerSpecialActivity.this, BannerSpecialActivity.class);

        }
    }
}
