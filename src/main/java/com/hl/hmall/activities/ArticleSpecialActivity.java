package com.hl.hmall.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.GoodsAdapter;
import com.hl.hmall.adapter.NotePicAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.ArticleSpecial;
import com.hl.hmall.entity.Good;
import com.hl.hmall.entity.Note;
import com.hl.hmall.http.HttpManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.ToastUtil;
import com.prinolix.library.widget.ExpandableHeightGridView;
import com.prinolix.library.widget.InteractiveScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one special: its banner, a collapsible description, and a paged grid of its notes. The
 * next page loads when the scroll view reaches the bottom.
 */
public class ArticleSpecialActivity extends BaseNoHeaderActivity {


    @Bind(R.id.gv_goods_list)
    ExpandableHeightGridView gvGoodsList;
    @Bind(R.id.sv_goods_list_root)
    InteractiveScrollView svGoodsListRoot;
    @Bind(R.id.ll_goods_list_footer)
    LinearLayout llGoodsListFooter;
    @Bind(R.id.header_title_center)
    TextView header_title_center;
    @Bind(R.id.iv_banner_pic)
    ImageView iv_banner_pic;
    @Bind(R.id.tv_special_desc)
    TextView tv_special_desc;
    @Bind(R.id.iv_chevron)
    ImageView iv_chevron;
    private GoodsAdapter goodsAdapter;
    private int special_id = 0;
    private int curPage = 1;
    private List<Good> mGoodList = new ArrayList<Good>();

    /**
     * 0 means the description is hidden with the down chevron; 1 means it is shown with the up
     * chevron. chevron() switches between the two.
     */
    int chevron_status = 0;
    ArticleSpecial articleSpecial;
    DisplayImageOptions options;
    private List<Note> listNote = new ArrayList<>();
    NotePicAdapter notePicAdapter;

    @OnClick(R.id.header_btn_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_chevron)
    public void chevron() {

        if (chevron_status == 0) {
            chevron_status = 1;
            iv_chevron.setImageResource(R.mipmap.chevron_up_normal);
            tv_special_desc.setVisibility(View.VISIBLE);
        } else {
            chevron_status = 0;
            iv_chevron.setImageResource(R.mipmap.chevron_down_normal);
            tv_special_desc.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_post)
    public void post() {
        ActivityUtil.startActivityWithData(new Intent().putExtra("article_special_id", special_id), this, PostNoteActivity.class);
    }

    @Override
    protected void initViews() {

        // Images are cached on disk but not in memory, and decoded as RGB_565, which takes 2 bytes
        // per pixel instead of 4.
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
                // The footer shows during the 1.5 s pause and hides as the next page is requested;
                // a report while it shows is the same arrival. curPage advances before any
                // response arrives.
                if (llGoodsListFooter.getVisibility() == View.VISIBLE) {
                    return;
                }
                llGoodsListFooter.setVisibility(View.VISIBLE);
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
                                curPage += 1;
                                getSpecialArticleList(String.valueOf(curPage));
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
                // Grid items are cast to Note, so the grid's adapter must hold Note objects.
                Note note = (Note) parent.getItemAtPosition(position);
                if (note != null) {
                    Intent intent = new Intent();
                    intent.putExtra("article_id", note.article_id);
                    ActivityUtil.startActivityWithData(intent, ArticleSpecialActivity.this, NoteDetailActivity.class);
                }

            }
        });

        Intent intent = getIntent();
        special_id = intent.getIntExtra("special_id", 0);
        String header_title = intent.getStringExtra("header_title");
        if (header_title != null && header_title.length() > 0) {
            header_title_center.setText(header_title);
        }

        // Without a special_id extra, nothing is fetched and the grid stays empty. Without a
        // title, the header keeps its layout default.
        if (special_id > 0) {
            getArticleSpecialDetails();
            getSpecialArticleList(String.valueOf(curPage));
        }
    }

    private void getArticleSpecialDetails() {

        Map<String, String> params = new HashMap<>();
        params.put("special_id", special_id + "");
        HttpManager.getInstance(this).postFormData(HttpApi.article_special_details, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                // The whole response object is mapped onto ArticleSpecial.
                articleSpecial = JSON.parseObject(object.toString(), ArticleSpecial.class);

                if (articleSpecial.banner_img_url != null && articleSpecial.banner_img_url.length() > 0)
                    ImageLoader.getInstance().displayImage(articleSpecial.banner_img_url, iv_banner_pic, options);

                if (articleSpecial.special_desc != null && articleSpecial.special_desc.length() > 0) {

                    // Image tags in the description are resolved by their source name to a
                    // drawable in this package; a name with none gets Html's placeholder.
                    CharSequence sp = Html.fromHtml(articleSpecial.special_desc, new Html.ImageGetter() {

                        @Override
                        public Drawable getDrawable(String source) {

                            int id = getResources().getIdentifier(source, "drawable", getPackageName());
                            if (id == 0) {
                                return null;
                            }
                            Drawable emoji = getResources().getDrawable(id);
                            // The drawable is drawn at 1.25 times its intrinsic size, so 40x32
                            // becomes 50x40.
                            int w = (int) (emoji.getIntrinsicWidth() * 1.25);
                            int h = (int) (emoji.getIntrinsicHeight() * 1.25);
                            emoji.setBounds(0, 0, w, h);

                            return emoji;
                        }
                    }, null);
                    tv_special_desc.setText(sp);
                }

            }
        });

    }

    /**
     * The page arrives as a string, but onSuccess uses curPage for the first-page check, so both
     * must agree.
     */
    private void getSpecialArticleList(String page) {

        Map<String, String> params = new HashMap<>();
        params.put("curpage", page);
        params.put("pagesize", "20");
        params.put("article_special_id", special_id + "");

        HttpManager.getInstance(this).postFormData(HttpApi.special_article_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    JSONArray list = object.getJSONArray("list");
                    // Same rule as the article list: an empty later page steps curPage back and
                    // shows a toast. An empty page 1 leaves the grid unchanged.
                    if (list == null || list.length() == 0) {
                        if (curPage > 1) {
                            curPage -= 1;
                            ToastUtil.toast(ArticleSpecialActivity.this, "没有更多数据了");
                        }
                        return;
                    }
                    List<Note> notes = JSON.parseArray(list.toString(), Note.class);

                    if (curPage == 1) {
                        listNote.clear();
                    }
                    listNote.addAll(notes);

                    if (notePicAdapter == null) {
                        notePicAdapter = new NotePicAdapter(listNote, ArticleSpecialActivity.this);
                        gvGoodsList.setAdapter(notePicAdapter);
                    } else {
                        notePicAdapter.refreshData(listNote);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The page was not read, so the next bottom reach asks for it again.
                    if (curPage > 1) {
                        curPage -= 1;
                    }
                }
            }
        });

    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_article_special;
    }
}
