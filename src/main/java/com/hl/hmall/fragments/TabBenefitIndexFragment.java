/*
 * Builds a benefit index screen whose content comes from four independent form POSTs: an activity
 * list, a banner list, a page of goods and a goods category list. Each response fills its own
 * area. Up to three activity tiles get images and titles. A vertical list gets one section per
 * banner, each with an optional horizontal strip of goods. The category grid gets a new adapter,
 * and a goods grid grows page by page as the scroll view reaches its bottom. The fields curPage,
 * mGoodList and goodsAdapter live on the fragment, so a recreated view reuses the goods already
 * loaded. The fields selectActivities and lack_tig, filled by the activity response, decide where
 * a tile tap goes through gotoActivityDetails, and banner taps are routed by clickBanner.
 */
package com.hl.hmall.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.activities.ArticleListActivity;
import com.hl.hmall.activities.ArticleSpecialActivity;
import com.hl.hmall.activities.BannerSpecialActivity;
import com.hl.hmall.activities.CouFenZiActivity;
import com.hl.hmall.activities.GoodDetailActivity;
import com.hl.hmall.activities.GoodsListActivity;
import com.hl.hmall.activities.NoteDetailActivity;
import com.hl.hmall.activities.WebActivity;
import com.hl.hmall.activities.YaoYiYaoActivity;
import com.hl.hmall.activities.ZhengDianTuanActivity;
import com.hl.hmall.adapter.GoodsAdapter;
import com.hl.hmall.adapter.SelectCategoryAdapter;
import com.hl.hmall.base.BaseFragment;
import com.hl.hmall.entity.Banner;
import com.hl.hmall.entity.Good;
import com.hl.hmall.entity.SelectActivity;
import com.hl.hmall.entity.SelectCategory;
import com.hl.hmall.http.HttpManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.DensityUtils;
import com.prinolix.library.util.ScreenUtil;
import com.prinolix.library.util.ToastUtil;
import com.prinolix.library.widget.ExpandableHeightGridView;
import com.prinolix.library.widget.InteractiveScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabBenefitIndexFragment extends BaseFragment {

    @Bind(R.id.ll_banner_list)
    LinearLayout ll_banner_list;

    /**
     * The three activity tiles are ImageViews. Their size is set at runtime in getActivities, and
     * taps reach gotoActivityDetails with index 0, 1 or 2.
     */
    @Bind(R.id.tv_tab_activity_1)
    ImageView tv_tab_activity_1;
    @Bind(R.id.tv_tab_activity_2)
    ImageView tv_tab_activity_2;
    @Bind(R.id.tv_tab_activity_3)
    ImageView tv_tab_activity_3;

    /**
     * Titles under the matching tiles. A title is replaced only when its activity has a non-empty
     * name; otherwise it keeps the layout's text.
     */
    @Bind(R.id.tv_tab_title_1)
    TextView tv_tab_title_1;
    @Bind(R.id.tv_tab_title_2)
    TextView tv_tab_title_2;
    @Bind(R.id.tv_tab_title_3)
    TextView tv_tab_title_3;

    @Bind(R.id.ll_tab_benefit_footer)
    LinearLayout footerLayout;
    @Bind(R.id.gv_tab_benefit_category_list)
    ExpandableHeightGridView gvTabBenefitCategoryList;
    @Bind(R.id.gv_tab_benefit_goods_list)
    ExpandableHeightGridView gvTabBenefitGoodsList;

    @Bind(R.id.sv_tab_benefit_root)
    InteractiveScrollView rootLayout;
    @Bind(R.id.goTopImageView)
    ImageView goTopImageView;

    @Bind(R.id.llBanner)
    LinearLayout llBanner;

    @Bind(R.id.llActivity)
    LinearLayout llActivity;
    /**
     * Replaced as a whole on each non-empty banner response. Items may be null, which the section
     * builder skips.
     */
    private List<Banner> listBanner;

    //当前的banner图片指针
    private int currentItem = 0;

    DisplayImageOptions options;

    @Bind(R.id.vpBanner)
    ViewPager adViewPager;//滚动图片
    @Bind(R.id.ll_dot)
    LinearLayout ll_dot;//小圆点的布局
    //滚动图片的列表
    private List<ImageView> imageViews;
    //小圆点的列表
    private List<View> dots;
    private List<View> dotList;
    private ScheduledExecutorService scheduledExecutorService;

    private SelectCategoryAdapter categoryAdapter;
    private GoodsAdapter goodsAdapter;

    /**
     * The goods page most recently requested. The value 1 makes the next goods response replace
     * mGoodList instead of appending to it. A later page that comes back empty steps it back by
     * one.
     */
    private int curPage = 1;

    /**
     * Holds every page loaded so far, in page order. The same list object is given to
     * goodsAdapter, and it survives a recreated view because it is a fragment field.
     */
    private List<Good> mGoodList = new ArrayList<>();
    /**
     * Null until the activity response arrives with a non-empty list. Indexed by tile position in
     * gotoActivityDetails.
     */
    private List<SelectActivity> selectActivities;
    /**
     * Message from the activity response, shown when a tapped tile has no recognised activity
     * type. It stays null until that response succeeds, and a null message shows nothing.
     */
    private String lack_tig;

    /**
     * Each tile handler passes only its position. The destination comes from the activity_type
     * stored at that index, so any tile can open any of the four destinations.
     */
    @OnClick(R.id.tv_tab_activity_1)
    public void coufenzi() {
        gotoActivityDetails(0);
    }

    @OnClick(R.id.tv_tab_activity_2)
    public void zhengdiantuan() {
        gotoActivityDetails(1);
    }

    @OnClick(R.id.tv_tab_activity_3)
    public void yaoyiyao() {
        gotoActivityDetails(2);
    }
    @Override
    protected int layoutResId() {
        return R.layout.fragment_tab_benefit_index;
    }

    @Override
    protected void initViews() {
        llActivity.setVisibility(View.GONE);//活动区域默认为不显示，后边有了数据再来
        llBanner.setVisibility(View.GONE);

        // These options are shared by every image load on this screen. They show pic_load while
        // loading and pic_no_normal for an empty URI or a failed load. Images are cached on disk
        // only, not in memory. RGB_565 decodes at 2 bytes per pixel instead of ARGB_8888's 4.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.pic_load)
                .showImageForEmptyUri(R.mipmap.pic_no_normal)
                .showImageOnFail(R.mipmap.pic_no_normal)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // On reaching the bottom, the loading footer is shown at once. A background thread then
        // waits 1500 ms before the next page is requested on the UI thread.
        rootLayout.setOnBottomReachedListener(
                new InteractiveScrollView.OnBottomReachedListener() {
                    @Override
                    public void onBottomReached() {
                        footerLayout.setVisibility(View.VISIBLE);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // An interrupted wait is only logged, and the page load still
                                    // goes ahead.
                                    Thread.sleep(1500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // The footer visibility and curPage are changed only on the UI
                                // thread, the same thread the response handling in getGoods reads
                                // curPage from. Nothing is run once the screen or its view has
                                // gone during the wait.
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (footerLayout == null) {
                                            return;
                                        }
                                        footerLayout.setVisibility(View.GONE);
                                        // curPage is raised before the request, so the response
                                        // handler sees a value above 1 and appends. For example, 1
                                        // becomes 2 and page "2" is requested.
                                        curPage++;
                                        getGoods(String.valueOf(curPage));
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onPoint(int x, int y) {
                        // The go-to-top button appears once the reported y passes 800. INVISIBLE
                        // hides it but keeps its layout space.
                        if (y > 800) {
                            goTopImageView.setVisibility(View.VISIBLE);
                        } else {
                            goTopImageView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
        );
        gvTabBenefitGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item at the tapped position is the Good held by the grid's adapter. Its
                // goods_id is passed to the detail screen.
                Good good = (Good) parent.getItemAtPosition(position);
                if (good != null) {

                    ActivityUtil.startActivityWithData(new Intent().putExtra("goods_id", good.goods_id), getActivity(), GoodDetailActivity.class);
                }
            }
        });
        gvTabBenefitCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectCategory category = (SelectCategory) parent.getItemAtPosition(position);
                if (category != null) {
                    //分类统一跳转到普通分类列表
                    ActivityUtil.startActivityWithData(new Intent().putExtra("category_id", category.category_id), getActivity(), GoodsListActivity.class);
                }
            }
        });
        gvTabBenefitGoodsList.setExpanded(true);
        // A view made again (the pager dropped this page and came back) shows the goods loaded
        // so far.
        if (goodsAdapter != null) {
            gvTabBenefitGoodsList.setAdapter(goodsAdapter);
        }
        // The button scrolls to offset (10, 10) and hides itself immediately, without waiting for
        // onPoint to report the new position.
        goTopImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootLayout.scrollTo(10, 10);
                goTopImageView.setVisibility(View.INVISIBLE);
            }
        });
        // The four requests run independently, and the activity and banner areas stay GONE until
        // their own responses fill them. Page 1 of the goods grid goes out with curPage set to 1,
        // so that response replaces the list rather than appending.
        getActivities("1");
        getBannerList();
        curPage = 1;
        getGoods(String.valueOf(curPage));
        getCategories("1");
    }


    @Override
    public void onResume() {
        super.onResume();
        System.out.println("benefit index onresume...");
    }

    /**
     * 初始化广告条
     */
    private void initAdData() {
        try {
            if (listBanner != null && listBanner.size() > 0) {
                //滚动图片(广告条)
                //广告条列表（图片）
                imageViews = new ArrayList<>();
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                //小圆点列表
                dots = new ArrayList<>();

                dotList = new ArrayList<>();
                ll_dot.removeAllViews();
                for (int i = 0; i < listBanner.size(); i++) {
                    View dot = inflater.inflate(R.layout.item_dot, ll_dot, false);
                    ll_dot.addView(dot);
                    dots.add(dot);
                }
            }
            //设置适配器和监听事件
            adViewPager.setAdapter(new BannerAdapter());
            adViewPager.setOnPageChangeListener(new BannerPageChangeListener());
            addDynamicView();
        } catch (Exception ex) {

        }
    }

    /**
     * 广告条自动切换效果
     */
    private void startAd() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

    }

    /**
     * ViewPager适配器
     *
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return listBanner.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView iv = imageViews.get(position);
            container.addView(iv);
            final Banner banner = listBanner.get(position);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBanner(banner);
                }
            });
            return iv;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    /**
     * 滚动图片监听器
     *
     */
    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        private int oldPosition = 0;

        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            // 设置图片滚动指示器背景
            final Banner banner = listBanner.get(position);
            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            dots.get(position).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

    }

    /**
     * 切换图片
     *
     */
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            synchronized (adViewPager) {
                currentItem = (currentItem + 1) % imageViews.size();
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    /**
     * 更新滑动条的使用指向
     *
     **/
    private android.os.Handler handler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            adViewPager.setCurrentItem(currentItem);
        }

    };

    /**
     * 根据动态的获取到的图片数量,创建小圆点的数量和加载轮播图的图片数据
     */
    private void addDynamicView() {
        for (int i = 0; i < listBanner.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            if (!TextUtils.isEmpty(listBanner.get(i).banner_img_url)) {
                ImageLoader.getInstance().displayImage(listBanner.get(i).banner_img_url, imageView, options);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
            //圆点相关操作
            dots.get(i).setVisibility(View.VISIBLE);
            dotList.add(dots.get(i));
        }
    }

    /**
     * An index outside the list, a list not loaded yet, or a null entry all leave activity_type at
     * 0 and the title and url null. Those cases fall to the last branch and show lack_tig. If the
     * activity response has not arrived, lack_tig is null too and nothing is shown.
     */
    private void gotoActivityDetails(int index){
        //记录活动类型，活动标题，和活动 web_url
        int activity_type = 0;
        String web_title = null;
        String web_url = null;
        if(selectActivities !=null && index >=0 && index < selectActivities.size() ){
            SelectActivity selectActivity = selectActivities.get(index);
            if(selectActivity!= null){
                activity_type = selectActivity.activity_type;
                web_title = selectActivity.web_title;
                web_url = selectActivity.web_url;
            }
        }
        Intent intent = new Intent();
        // The same web_title value is stored under both "title" and "web_title".
        intent.putExtra("title",web_title);
        intent.putExtra("web_title",web_title);
        intent.putExtra("web_url",web_url);
        // Type codes 10, 20 and 30 each open a fixed screen. Type 40 opens the web screen only
        // with a non-empty url; otherwise the tap does nothing. Any other code shows the message.
        // For example, tile 2 holding type 20 opens ZhengDianTuanActivity.
        if(activity_type == 10){
            ActivityUtil.startActivityWithData(intent, getActivity(), CouFenZiActivity.class);
        }else if (activity_type == 20){
            ActivityUtil.startActivityWithData(intent, getActivity(), ZhengDianTuanActivity.class);
        }else if (activity_type == 30){
            ActivityUtil.startActivityWithData(intent, getActivity(), YaoYiYaoActivity.class);
        }else if (activity_type == 40){//WEB网址
            if(web_url != null && web_url.length() > 0){
                ActivityUtil.startActivityWithData(intent, getActivity(), WebActivity.class);
            }
        }else{
            //toast 后台接口返回的tig,提示
            tigShow(lack_tig);
        }
    }

    /**
     * Requests a fixed page size of 20 with category_id "0". The page number is passed as a string
     * built from curPage.
     */
    private void getGoods(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", page);
        params.put("pagesize", "20");
        params.put("category_id", "0");
        HttpManager.getInstance(getActivity()).postFormData(HttpApi.selected_goods_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // getJSONArray throws when "list" is absent or not an array. The exception is
                    // caught and logged, and mGoodList and curPage are left as they were.
                    JSONArray array = object.getJSONArray("list");
                    if (array != null && array.length() != 0) {
                        List<Good> goodList = JSON.parseArray(array.toString(), Good.class);
                        // The decision to clear reads curPage when the response arrives, not the
                        // page that was sent.
                        if (curPage == 1) {
                            mGoodList.clear();
                        }
                        mGoodList.addAll(goodList);
                        // The adapter is created on the first non-empty page only. Later pages
                        // hand it the same mGoodList. The grid is null when the view went before
                        // the response came; initViews sets the adapter on the next view.
                        if (goodsAdapter == null) {
                            goodsAdapter = new GoodsAdapter(mGoodList, getActivity());
                            if (gvTabBenefitGoodsList != null) {
                                gvTabBenefitGoodsList.setAdapter(goodsAdapter);
                            }
                        } else {
                            goodsAdapter.refreshData(mGoodList);
                        }
                    } else if (curPage > 1) {
                        curPage--;
                        ToastUtil.toast(getActivity(), "没有更多数据了");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //活动列表
    private void getActivities(String page) {
        // Only page 1 is ever requested here, so at most 20 activities are returned, of which
        // three are used.
        Map<String, String> params = new HashMap<>();
        params.put("curpage", page);
        params.put("pagesize", "20");
        HttpManager.getInstance(getActivity()).postFormData(HttpApi.selected_activity_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // getString throws when "lack_tig" is missing, and the whole handler is then
                    // abandoned. In that case the list is not read and the activity area stays
                    // hidden, even if activities came back.
                    lack_tig = object.getString("lack_tig");
                    JSONArray array = object.getJSONArray("list");
                    // With an empty list, llActivity stays hidden. Nothing is shown once the view
                    // has gone.
                    if (array != null && array.length() != 0) {
                        selectActivities = JSON.parseArray(array.toString(), SelectActivity.class);
                        if (selectActivities != null && selectActivities.size() > 0 && llActivity != null) {
                            llActivity.setVisibility(View.VISIBLE);
                            //活动封面
                            int activity_img_width = (ScreenUtil.getWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 30)) / 3;
                            int activity_img_heigth = activity_img_width * 172 / 480;
                            // One LayoutParams object is set on all three tiles, so all three
                            // always share the same size.
                            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(activity_img_width, activity_img_heigth);
                            tv_tab_activity_1.setLayoutParams(imageParams);
                            tv_tab_activity_2.setLayoutParams(imageParams);
                            tv_tab_activity_3.setLayoutParams(imageParams);

                            // Only the first three activities are used. A slot without an activity
                            // keeps the layout's image and title. An activity with a null image
                            // URL skips its slot entirely, title included.
                            for (int i = 0; i < selectActivities.size(); i++) {
                                if (i < 3) {
                                    SelectActivity selectActivity = selectActivities.get(i);
                                    if (selectActivity != null && selectActivity.activity_img_url != null) {
                                        if (i == 0) {
                                            if (!TextUtils.isEmpty(selectActivity.activity_img_url)) {
                                                ImageLoader.getInstance().displayImage(selectActivity.activity_img_url, tv_tab_activity_1, options);
                                            }

                                            //活动标题
                                            if (!TextUtils.isEmpty(selectActivity.activity_name)) {
                                                tv_tab_title_1.setText(selectActivity.activity_name);
                                            }
                                        }

                                        if (i == 1) {
                                            if (!TextUtils.isEmpty(selectActivity.activity_img_url)) {
                                                ImageLoader.getInstance().displayImage(selectActivity.activity_img_url, tv_tab_activity_2, options);
                                            }

                                            //活动标题
                                            if (!TextUtils.isEmpty(selectActivity.activity_name)) {
                                                tv_tab_title_2.setText(selectActivity.activity_name);
                                            }
                                        }

                                        if (i == 2) {
                                            if (!TextUtils.isEmpty(selectActivity.activity_img_url)) {
                                                ImageLoader.getInstance().displayImage(selectActivity.activity_img_url, tv_tab_activity_3, options);
                                            }

                                            //活动标题
                                            if (!TextUtils.isEmpty(selectActivity.activity_name)) {
                                                tv_tab_title_3.setText(selectActivity.activity_name);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //专辑列表
    private void getBannerList() {
        // Asks for the first 20 banners of banner_place "2". No later page is requested.
        Map<String, String> params = new HashMap<>();
        params.put("curpage", "1");
        params.put("pagesize", "20");
        params.put("banner_place", "2");
        HttpManager.getInstance(getActivity()).postFormData(HttpApi.selected_banner_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                System.out.println("object.toString():" + object.toString());
                try {
                    JSONArray array = object.getJSONArray("list");
                    if (array != null && array.length() != 0) {
                        // listBanner is replaced whole, and sections are built from the new list.
                        listBanner = JSON.parseArray(array.toString(), Banner.class);
                        // No sections are built once the view has gone.
                        if (listBanner != null && listBanner.size() > 0 && ll_banner_list != null) {
                            //计算banner 比例，宽是屏幕宽度
                            int b_width = ScreenUtil.getWidth(getActivity());
                            int b_height = b_width * 456 / 1076;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(b_width, b_height);
                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            // Each non-null banner inflates one section, which is appended after
                            // whatever ll_banner_list already holds. The sections keep the order
                            // of the response.
                            for (int i = 0; i < listBanner.size(); i++) {//先添加banner到存放 banner 的容器里
                                final Banner banner = listBanner.get(i);
                                if (banner != null) {
                                    LinearLayout item_banner_goods = (LinearLayout) inflater.inflate(R.layout.item_banner_goods, ll_banner_list, false);
                                    final ImageView iv_banner_pic = (ImageView) item_banner_goods.findViewById(R.id.iv_banner_pic);
                                    iv_banner_pic.setLayoutParams(params);
                                    // An empty or null URL is still passed on to the image loader,
                                    // where the options' empty-URI image, pic_no_normal, is shown.
                                    ImageLoader.getInstance().displayImage(listBanner.get(i).banner_img_url, iv_banner_pic, options);
                                    iv_banner_pic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            clickBanner(banner);
                                        }
                                    });
                                    // Without goods, the horizontal strip keeps the visibility the
                                    // item layout gives it, and the section is only the banner
                                    // image.
                                    if(banner.list_goods != null && banner.list_goods.size() > 0){//有商品
                                        // Each goods cell is 160 dp tall and 100 dp wide, with a
                                        // 100 dp square image and a 10 dp left margin. The name
                                        // and price widths subtract 5 raw pixels, not 5 dp. At 3
                                        // px per dp that gives 300 px cells, 480 px tall, with 295
                                        // px text.
                                        int view_width  = DensityUtils.dp2px(getActivity(),100);
                                        int view_height  = DensityUtils.dp2px(getActivity(),160);
                                        LinearLayout.LayoutParams paramsGoods = new LinearLayout.LayoutParams(view_width,view_height);
                                        paramsGoods.setMargins(DensityUtils.dp2px(getActivity(),10),0,0,0);
                                        // Names get 34 dp of height and are fixed to exactly two
                                        // lines. Prices are a single 17 dp line.
                                        LinearLayout.LayoutParams paramsName = new LinearLayout.LayoutParams(view_width - 5,DensityUtils.dp2px(getActivity(),34));
                                        paramsName.setMargins(0,DensityUtils.dp2px(getActivity(),2),0,0);
                                        LinearLayout.LayoutParams paramsPrice = new LinearLayout.LayoutParams(view_width - 5,DensityUtils.dp2px(getActivity(),17));
                                        paramsPrice.setMargins(0,DensityUtils.dp2px(getActivity(),2),0,0);
                                        HorizontalScrollView hsv_goods_list = (HorizontalScrollView) item_banner_goods.findViewById(R.id.hsv_goods_list);
                                        hsv_goods_list.setVisibility(View.VISIBLE);
                                        LinearLayout ll_goods_list = (LinearLayout) item_banner_goods.findViewById(R.id.ll_goods_list);
                                        // Each good becomes a vertical cell of image, name and
                                        // price, added left to right in list order. Tapping a cell
                                        // opens that good's detail screen.
                                        for(int j = 0; j < banner.list_goods.size(); j++){
                                            final Good good = banner.list_goods.get(j);
                                            LinearLayout llGoods = new LinearLayout(getActivity());
                                            llGoods.setOrientation(LinearLayout.VERTICAL);
                                            llGoods.setLayoutParams(paramsGoods);
                                            ImageView imageView = new ImageView(getActivity());
                                            imageView.setLayoutParams(new LinearLayout.LayoutParams(view_width,view_width));
                                            // A missing image URL shows pic_no_normal directly,
                                            // without calling the loader.
                                            if(good.goods_img_url != null && good.goods_img_url.length() > 0){
                                                ImageLoader.getInstance().displayImage(good.goods_img_url, imageView, options);
                                            }else{
                                                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.pic_no_normal));
                                            }
                                            llGoods.addView(imageView);//加上商品图片
                                            TextView tvName = new TextView(getActivity());
                                            tvName.setLayoutParams(paramsName);
                                            tvName.setTextSize(12f);
                                            tvName.setTextColor(getResources().getColor(R.color.black));
                                            tvName.setMinLines(2);
                                            tvName.setMaxLines(2);
                                            if(good.goods_name != null && good.goods_name.length() > 0){
                                                tvName.setText(good.goods_name);
                                            }
                                            llGoods.addView(tvName);//加上商品名称
                                            TextView tvPrice = new TextView(getActivity());
                                            tvPrice.setLayoutParams(paramsPrice);
                                            tvPrice.setTextSize(12f);
                                            tvPrice.setTextColor(getResources().getColor(R.color.main_red_color));
                                            tvPrice.setSingleLine();
                                            // The price is plain concatenation of shop_price after
                                            // the currency sign, with no rounding or formatting
                                            // applied.
                                            tvPrice.setText("¥" + good.shop_price);
                                            llGoods.addView(tvPrice);//加上商品价格
                                            //点击商品
                                            llGoods.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    //对商品跳转详情页面
                                                    ActivityUtil.startActivityWithData(new Intent().putExtra("goods_id", good.goods_id), getActivity(), GoodDetailActivity.class);
                                                }
                                            });
                                            ll_goods_list.addView(llGoods);

                                        }

                                        // After the goods comes a trailing "see all" tile. Tapping
                                        // it does the same as tapping the banner image.
                                        if(banner.list_goods.size() > 0){//全部商品 图片
                                            LinearLayout llGoods = new LinearLayout(getActivity());
                                            llGoods.setOrientation(LinearLayout.VERTICAL);
                                            llGoods.setLayoutParams(paramsGoods);
                                            ImageView imageView = new ImageView(getActivity());
                                            imageView.setLayoutParams(new LinearLayout.LayoutParams(view_width,view_width));
                                            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.see_all));
                                            llGoods.addView(imageView);//加上查看全部商品的图片
                                            llGoods.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    clickBanner(banner);
                                                }
                                            });
                                            ll_goods_list.addView(llGoods);

                                        }
                                    }
                                    // The section is added to the list only after its goods strip
                                    // is complete.
                                    ll_banner_list.addView(item_banner_goods);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getCategories(String page) {
        // Only page 1 of the categories is requested. Each non-empty response builds a fresh
        // adapter that replaces the previous one.
        Map<String, String> params = new HashMap<>();
        params.put("curpage", page);
        params.put("pagesize", "20");
        HttpManager.getInstance(getActivity()).postFormData(HttpApi.selected_goods_category_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    JSONArray array = object.getJSONArray("list");
                    // The grid is null when the view went before the response came.
                    if (array != null && array.length() != 0 && gvTabBenefitCategoryList != null) {
                        List<SelectCategory> selectCategories = JSON.parseArray(array.toString(), SelectCategory.class);
                        categoryAdapter = new SelectCategoryAdapter(selectCategories, getActivity());
                        gvTabBenefitCategoryList.setExpanded(true);
                        gvTabBenefitCategoryList.setAdapter(categoryAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //点击不同banner 不同的处理方式
    public void clickBanner(Banner banner) {
        if (banner.banner_type == 1) {//1 网址
            if (!TextUtils.isEmpty(banner.web_url)) {
                Intent intent = new Intent();
                intent.putExtra("title", banner.web_title);
                intent.putExtra("web_url", banner.web_url);
                ActivityUtil.startActivityWithData(intent, getActivity(), WebActivity.class);
            }
        }
        if (banner.banner_type == 2) {// 2 商品类别
            ActivityUtil.startActivityWithData(new Intent().putExtra("is_promote", 1), getActivity(), GoodsListActivity.class);
        }
        if (banner.banner_type == 3) {// 3 文章
            if (banner.obj_id > 0) {

                Intent intent = new Intent();
                intent.putExtra("article_id", banner.obj_id);
                ActivityUtil.startActivityWithData(intent, getActivity(), NoteDetailActivity.class);
            }
        }
        if (banner.banner_type == 4) {// 4 商品
            if (banner.obj_id > 0) {
                ActivityUtil.startActivityWithData(new Intent().putExtra("goods_id", banner.obj_id), getActivity(), GoodDetailActivity.class);
            }
        }
        if (banner.banner_type == 5) {// 5 商品分类
            if (banner.obj_id > 0) {
                ActivityUtil.startActivityWithData(new Intent().putExtra("category_id", banner.obj_id), getActivity(), GoodsListActivity.class);
            }
        }
        if (banner.banner_type == 6) {
        }
        if (banner.banner_type == 7) {// 7 文章分类
            if (banner.obj_id > 0) {
                ActivityUtil.startActivityWithData(new Intent().putExtra("category_id", banner.obj_id).putExtra("category_name", banner.web_title), getActivity(), ArticleListActivity.class);
            }
        }
        if (banner.banner_type == 8) {// 8 文章专辑
            if (banner.obj_id > 0) {
                ActivityUtil.startActivityWithData(new Intent().putExtra("special_id", banner.obj_id).putExtra("header_title", banner.web_title), getActivity(), ArticleSpecialActivity.class);
            }
        }
        if (banner.banner_type == 9) {// 9 专辑分类
            if (banner.obj_id > 0) {
                ActivityUtil.startActivityWithData(new Intent().putExtra("parent_id", banner.obj_id).putExtra("header_title", banner.web_title), getActivity(), BannerSpecialActivity.class);
            }
        }
    }
    //提示 lack_tig
    public void tigShow(String tig) {
        // A null message shows no toast, which covers taps made before the activity response has
        // set lack_tig.
        if (tig != null) {
            Toast.makeText(getActivity(), tig, Toast.LENGTH_LONG).show();
        }
    }
}
