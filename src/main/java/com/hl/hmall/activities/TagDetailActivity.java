/*
 * Shows one tag's detail screen, starting from a tag name passed in the "TAG" intent extra.
 * initViews builds three two-column grids, fetches the tag and fills the header through initData.
 * The remaining requests then run as a chain, each started from the previous one's success
 * callback: contributors, then notes, then goods, then brands, each filling its own view. mCurTag
 * is the shared state that the list loaders and followOrNot read, so none of them does anything
 * useful before the tag detail response has set it. The radio buttons decide which of the three
 * grids sits in the list container.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.BrandInDetailAdapter;
import com.hl.hmall.adapter.GoodsAdapter;
import com.hl.hmall.adapter.NoteVerticalAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.Good;
import com.hl.hmall.entity.GoodBrand;
import com.hl.hmall.entity.Note;
import com.hl.hmall.entity.Tag;
import com.hl.hmall.entity.User;
import com.hl.hmall.http.HttpManager;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.DensityUtils;
import com.prinolix.library.widget.ExpandableHeightGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the check listener for all three radio buttons, so onCheckedChanged tells
 * them apart by view id.
 */
public class TagDetailActivity extends BaseNoHeaderActivity implements RadioButton.OnCheckedChangeListener {
    @Bind(R.id.tv_tag_detail_tag_name1)
    TextView tvTagDetailTagName1;
    @Bind(R.id.tv_tag_detail_tag_name2)
    TextView tvTagDetailTagName2;
    @Bind(R.id.iv_tag_detail_avatar)
    ImageView ivTagDetailAvatar;
    @Bind(R.id.tv_tag_detail_note_count)
    TextView tvTagDetailNoteCount;
    @Bind(R.id.tv_tag_detail_follower_count)
    TextView tvTagDetailFollowerCount;
    @Bind(R.id.btn_tag_detail_follow)
    Button btnTagDetailFollow;
    @Bind(R.id.tv_tag_detail_tag_description)
    TextView tvTagDetailTagDescription;
    @Bind(R.id.ll_tag_detail_contribution_layout)
    LinearLayout llTagDetailContributionLayout;
    @Bind(R.id.rl_tag_detail_list_layout)
    RelativeLayout rlTagDetailListLayout;
    /**
     * Holds the tag parsed from the detail response and stays null until then, which is why
     * followOrNot checks it before use.
     */
    private Tag mCurTag;
    @Bind(R.id.rb_label_detail_notes)
    RadioButton rbLabelDetailNotes;
    @Bind(R.id.rb_label_detail_brands)
    RadioButton rbLabelDetailBrands;
    @Bind(R.id.rb_label_detail_goods)
    RadioButton rbLabelDetailGoods;

    /**
     * These grids are created in code rather than in the layout, and only one at a time is
     * attached to rlTagDetailListLayout. The detached ones keep their adapters, so switching tabs
     * shows data already loaded without a new request.
     */
    private ExpandableHeightGridView notesListView;
    private ExpandableHeightGridView goodsListView;
    private ExpandableHeightGridView brandsListView;
    /**
     * Each adapter is built fresh from one response page in its loader and set on its grid; it
     * stays null when that list comes back empty.
     */
    private NoteVerticalAdapter noteAdapter;
    private GoodsAdapter goodAdapter;
    private BrandInDetailAdapter brandAdapter;

    @OnClick(R.id.btn_tag_detail_follow)
    public void followOrNot() {
        // A tap before the tag has loaded does nothing, because there is no tag id to send yet.
        if (mCurTag != null) {
            // "20" unfollows, "10" follows
            String action = mCurTag.is_attention == 1 ? "20" : "10";
            Map<String, String> params = new HashMap<>();
            params.put("tag_id", String.valueOf(mCurTag.tag_id));
            params.put("action_type", action);
            // Example: when is_attention is 1, the request sends action_type "20", and the success
            // callback then sets is_attention to 0 and relabels the button with the follow string.
            HttpManager.getInstance(this).postFormData(HttpApi.attention_tag, params, new HttpManager.HandleResult() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The local flag takes the sent action only after the server accepts the
                    // request, so the button label always matches the last confirmed state.
                    mCurTag.is_attention = "10".equals(action) ? 1 : 0;
                    btnTagDetailFollow.setText(mCurTag.is_attention == 1 ? getString(R.string.followed) : getString(R.string.follow));
                }
            });
        }
    }

    @OnClick(R.id.header_btn_left)
    public void back() {onBackPressed();}

    @Override
    protected void initViews() {

        // Only the notes grid is attached here, so notes is the list shown before any radio button
        // changes; the goods and brands grids stay detached until onCheckedChanged adds them.
        notesListView = new ExpandableHeightGridView(this);
        notesListView.setVerticalSpacing(DensityUtils.dp2px(this, 10));
        notesListView.setHorizontalSpacing(DensityUtils.dp2px(this, 10));
        notesListView.setExpanded(true);
        notesListView.setNumColumns(2);
        rlTagDetailListLayout.addView(notesListView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        notesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast to Note holds because loadNotesList gives this grid only a
                // NoteVerticalAdapter; a null item opens nothing.
                Note note = (Note) parent.getItemAtPosition(position);
                if (note != null) {
                    ActivityUtil.startActivityWithData(new Intent().putExtra("article_id", note.article_id), TagDetailActivity.this, NoteDetailActivity.class);
                }
            }
        });

        goodsListView = new ExpandableHeightGridView(this);
        goodsListView.setVerticalSpacing(DensityUtils.dp2px(this, 10));
        goodsListView.setHorizontalSpacing(DensityUtils.dp2px(this, 10));
        goodsListView.setExpanded(true);
        goodsListView.setNumColumns(2);
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This grid only ever receives a GoodsAdapter, so its items are Good objects; the
                // goods id travels under the "goods_id" key.
                Good good = (Good) parent.getItemAtPosition(position);
                if (good != null) {
                    ActivityUtil.startActivityWithData(new Intent().putExtra("goods_id", good.goods_id), TagDetailActivity.this, GoodDetailActivity.class);
                }
            }
        });

        brandsListView = new ExpandableHeightGridView(this);
        brandsListView.setVerticalSpacing(DensityUtils.dp2px(this, 10));
        brandsListView.setHorizontalSpacing(DensityUtils.dp2px(this, 10));
        brandsListView.setExpanded(true);
        brandsListView.setNumColumns(2);
        brandsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The brand id is passed under the upper-case key "BRAND_ID", unlike the
                // lower-case keys used for notes and goods.
                GoodBrand brand = (GoodBrand) parent.getItemAtPosition(position);
                if (brand != null) {
                    ActivityUtil.startActivityWithData(new Intent().putExtra("BRAND_ID", brand.brand_id), TagDetailActivity.this, BrandDetailActivity.class);
                }
            }
        });

        // Routing all three buttons into one listener means every check change goes through
        // onCheckedChanged, which swaps the visible grid.
        rbLabelDetailNotes.setOnCheckedChangeListener(this);
        rbLabelDetailBrands.setOnCheckedChangeListener(this);
        rbLabelDetailGoods.setOnCheckedChangeListener(this);
        // The tag is fetched by name, because its id only becomes known once the response is
        // parsed into mCurTag.
        String tagName = getIntent().getStringExtra("TAG");
        Map<String, String> params = new HashMap<>();
        params.put("name", tagName);
        HttpManager.getInstance(this).postFormData(HttpApi.tag_details, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject response) {
                // The whole response object is mapped onto Tag; if parsing yields null, neither
                // the header nor any list request runs.
                mCurTag = JSON.parseObject(response.toString(), Tag.class);
                if (mCurTag != null) {
                    initData(mCurTag);
                    // Starts the request chain; every later loader reads mCurTag, so this call has
                    // to stay after the assignment above.
                    loadActorList(mCurTag);
                }
            }
        });
    }

    /**
     * Fills the header from the tag, with the same tag_name in both name views. A null description
     * leaves the description view's layout text in place, and Html.fromHtml renders any markup in
     * it as styled text.
     */
    private void initData(Tag tag) {
        tvTagDetailTagName1.setText(tag.tag_name);
        tvTagDetailTagName2.setText(tag.tag_name);
        if (tag.description != null)
            tvTagDetailTagDescription.setText(Html.fromHtml(tag.description));
        tvTagDetailNoteCount.setText(String.valueOf(tag.article_count));
        tvTagDetailFollowerCount.setText(String.valueOf(tag.attention_count));
        // Reads mCurTag rather than the tag argument; in the only call, from the detail callback,
        // they are the same object.
        btnTagDetailFollow.setText(mCurTag.is_attention == 1 ? getString(R.string.followed) : getString(R.string.follow));

    }

    /**
     * Requests the first page of five contributors by tag id and adds one circular avatar per user
     * to llTagDetailContributionLayout.
     */
    private void loadActorList(Tag tag) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", "1");
        params.put("pagesize", "5");
        params.put("tag_id", String.valueOf(tag.tag_id));
        HttpManager.getInstance(this).postFormData(HttpApi.tag_actor_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject response) {
                // The notes request starts before parsing, so an empty list, or a missing "list"
                // key caught as JSONException, still lets notes, goods and brands load.
                loadNotesList(1);
                try {
                    JSONArray array = response.getJSONArray("list");
                    if (array == null || array.length() == 0) return;
                    LayoutInflater inflater = LayoutInflater.from(TagDetailActivity.this);
                    List<User> users = JSON.parseArray(array.toString(), User.class);
                    for (final User user : users) {
                        // Inflating with attachToRoot false applies the row's layout params
                        // without adding the view, so the addView below adds each avatar exactly
                        // once.
                        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) inflater.inflate(R.layout.item_circle_head_img, llTagDetailContributionLayout, false);
                        // A user with an empty or null header URL keeps the image view's default
                        // picture.
                        if (!TextUtils.isEmpty(user.user_header_url)) {
                            simpleDraweeView.setImageURI(Uri.parse(user.user_header_url));
                        }
                        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        llTagDetailContributionLayout.addView(simpleDraweeView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches one page of up to 20 notes by tag name into notesListView, and hands off to
     * loadGoodsList(1) as soon as any response arrives.
     */
    private void loadNotesList(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", String.valueOf(page));
        params.put("pagesize", "20");
        params.put("name", mCurTag.tag_name);
        HttpManager.getInstance(this).postFormData(HttpApi.tag_article_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject response) {
                loadGoodsList(1);
                try {
                    JSONArray array = response.getJSONArray("list");
                    // On an empty page no adapter is set, so the grid keeps its previous one,
                    // which is none on first load.
                    if (array == null || array.length() == 0) return;
                    List<Note> notes = JSON.parseArray(array.toString(), Note.class);
                    noteAdapter = new NoteVerticalAdapter(notes, TagDetailActivity.this);
                    notesListView.setAdapter(noteAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request shape as loadNotesList but for goods; it starts loadBrandsList(1) before
     * parsing, so an empty goods page does not stop brands from loading.
     */
    private void loadGoodsList(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", String.valueOf(page));
        params.put("pagesize", "20");
        params.put("name", mCurTag.tag_name);
        HttpManager.getInstance(this).postFormData(HttpApi.tag_goods_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject response) {
                loadBrandsList(1);
                try {
                    JSONArray array = response.getJSONArray("list");
                    if (array == null || array.length() == 0) return;
                    List<Good> goods = JSON.parseArray(array.toString(), Good.class);
                    goodAdapter = new GoodsAdapter(goods, TagDetailActivity.this);
                    goodsListView.setAdapter(goodAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Last link of the chain, so it starts no further request; the brands are parsed into
     * GoodBrand and shown through BrandInDetailAdapter.
     */
    private void loadBrandsList(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", String.valueOf(page));
        params.put("pagesize", "20");
        params.put("name", mCurTag.tag_name);
        HttpManager.getInstance(this).postFormData(HttpApi.tag_brand_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("list");
                    if (array == null || array.length() == 0) return;
                    List<GoodBrand> brands = JSON.parseArray(array.toString(), GoodBrand.class);
                    brandAdapter = new BrandInDetailAdapter(brands, TagDetailActivity.this);
                    brandsListView.setAdapter(brandAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_tag_detail;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Calls for the button being unchecked are ignored, so each switch is handled once, by the
        // button that became checked.
        if (isChecked) {
            // Clearing first keeps exactly one grid in the container, and it avoids re-adding a
            // grid that is still attached, which addView rejects because a view can have only one
            // parent.
            rlTagDetailListLayout.removeAllViews();
            switch (buttonView.getId()) {
                case R.id.rb_label_detail_notes:
                    rlTagDetailListLayout.addView(notesListView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    break;
                case R.id.rb_label_detail_brands:
                    rlTagDetailListLayout.addView(brandsListView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    break;
                case R.id.rb_label_detail_goods:
                    rlTagDetailListLayout.addView(goodsListView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    break;
            }
        }
    }
}
