/*
 * Shows one brand's details and its goods on a screen without the shared header. initViews sets up
 * the goods grid, where a tap opens GoodDetailActivity with the good's goods_id, and reads
 * BRAND_ID from the intent. With an id, it posts brand_details, then fills the two name views, the
 * follower count, the HTML description and the logo from the parsed GoodBrand. Only after that
 * does it request page 1 of brand_goods_list. Each goods reply installs a new GoodsAdapter on the
 * grid.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.GoodsAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.Good;
import com.hl.hmall.entity.GoodBrand;
import com.hl.hmall.http.HttpManager;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.widget.ExpandableHeightGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandDetailActivity extends BaseNoHeaderActivity {

    @Bind(R.id.tv_brand_detail_brand_name1)
    TextView tvBrandDetailBrandName1;
    @Bind(R.id.iv_brand_detail_avatar)
    SimpleDraweeView ivBrandDetailAvatar;
    @Bind(R.id.tv_brand_detail_brand_name2)
    TextView tvBrandDetailBrandName2;
    @Bind(R.id.tv_brand_detail_follower_count)
    TextView tvBrandDetailFollowerCount;
    @Bind(R.id.btn_brand_detail_follow)
    Button btnBrandDetailFollow;
    @Bind(R.id.tv_brand_detail_brand_description)
    TextView tvBrandDetailBrandDescription;
    @Bind(R.id.gv_brand_detail_good_list)
    ExpandableHeightGridView gvBrandDetailGoodList;

    @Override
    protected int layoutResId() {
        return R.layout.activity_brand_detail;
    }

    /**
     * Wired to the header's left button, which has no field of its own.
     */
    @OnClick(R.id.header_btn_left)
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.btn_brand_detail_follow)
    public void follow() {

    }

    @Override
    protected void initViews() {
        gvBrandDetailGoodList.setExpanded(true);
        gvBrandDetailGoodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition asks the grid's adapter; the null check skips a tap that
                // yields no Good.
                Good good = (Good) parent.getItemAtPosition(position);
                if (good != null) {
                    ActivityUtil.startActivityWithData(new Intent().putExtra("goods_id", good.goods_id),
                            BrandDetailActivity.this, GoodDetailActivity.class);
                }
            }
        });

        // A value of -1 marks a missing BRAND_ID, and in that case nothing is requested and the
        // views keep their layout defaults.
        int brand_id = getIntent().getIntExtra("BRAND_ID", -1);
        if (brand_id != -1) {
            getBrandDetail(brand_id);
        }
    }

    private void getBrandDetail(final int brand_id) {
        Map<String, String> params = new HashMap<>();
        params.put("brand_id", String.valueOf(brand_id));
        HttpManager.getInstance(this).postFormData(HttpApi.brand_details, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                // fastjson maps the whole response object onto GoodBrand; a null result skips both
                // the header fill and the goods request.
                GoodBrand brand = JSON.parseObject(object.toString(), GoodBrand.class);
                if (brand != null) {
                    initBrandInfo(brand);
                    // Goods are fetched only after the brand has parsed, and always starting at
                    // page 1.
                    getGoods(1, brand_id);
                }
            }
        });
    }

    private void initBrandInfo(GoodBrand brand) {
        // The brand name is shown in two places in the layout, so both views get the same text.
        tvBrandDetailBrandName1.setText(brand.brand_name);
        tvBrandDetailBrandName2.setText(brand.brand_name);
        tvBrandDetailFollowerCount.setText(brand.attention_count);
        // brand_desc holds HTML markup rendered through Html.fromHtml; a null description leaves
        // the text view as it was.
        if (brand.brand_desc != null) {
            tvBrandDetailBrandDescription.setText(Html.fromHtml(brand.brand_desc));
        }
        // A null or empty logo URL leaves the image view unchanged instead of loading an empty
        // Uri.
        if (!TextUtils.isEmpty(brand.brand_logo_url)) {
            ivBrandDetailAvatar.setImageURI(Uri.parse(brand.brand_logo_url));
        }
    }

    /**
     * Replaced with a fresh adapter each time a non-empty goods page arrives.
     */
    private GoodsAdapter goodAdapter;

    private void getGoods(int page, int brand_id) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", String.valueOf(page));
        // The page size is fixed at 20 items per request.
        params.put("pagesize", "20");
        params.put("brand_id", String.valueOf(brand_id));
        HttpManager.getInstance(this).postFormData(HttpApi.brand_goods_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // getJSONArray throws JSONException when "list" is absent, which the catch
                    // below logs. An empty list leaves any current adapter in place.
                    JSONArray list = object.getJSONArray("list");
                    if (list != null && list.length() != 0) {
                        List<Good> goods = JSON.parseArray(list.toString(), Good.class);
                        goodAdapter = new GoodsAdapter(goods, BrandDetailActivity.this);
                        gvBrandDetailGoodList.setAdapter(goodAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
