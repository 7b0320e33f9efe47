/*
 * Fetches the note categories once and lets the user pick one for the note editor. initViews
 * builds the adapter over mCategories before the request goes out, so the reply only refills that
 * list and refreshes the adapter. A tap reads the row index from the clicked view's tag, starts
 * PostNoteActivity with that category as an extra, and closes this screen.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.SelectArticleCategoryAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.ArticleCategory;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.util.ActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择分类: lists the note categories; a tap hands the chosen ArticleCategory back to
 * PostNoteActivity under "article_category".
 */
public class SelectArticleCategoryActivity extends BaseNoHeaderActivity {

    @Bind(R.id.lv_article_category_list)
    ListView lvArticleCategoryList;

    /**
     * The one list the adapter shows. getCategories clears and refills it in place, and never
     * replaces it.
     */
    private List<ArticleCategory> mCategories = new ArrayList<>();
    private SelectArticleCategoryAdapter mAdapter;

    /**
     * Reached from the header's left button through the generated binder.
     */
    @OnClick(R.id.header_btn_left)
    public void back() {
        onBackPressed();
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_select_article_category;
    }

    @Override
    protected void initViews() {
        mAdapter = new SelectArticleCategoryAdapter(mCategories, this);
        mAdapter.setMainClickListener(new MainClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag must hold its row index as an Integer; any other tag
                // makes the cast throw.
                ArticleCategory category = (ArticleCategory) mAdapter.getItem((int) v.getTag());
                Intent intent = new Intent();
                intent.putExtra("article_category", category);
                // The choice is passed on by starting PostNoteActivity with the extra, not through
                // setResult. This screen then closes itself.
                ActivityUtil.startActivityWithData(intent, SelectArticleCategoryActivity.this, PostNoteActivity.class);
                ActivityUtil.closeActivity(SelectArticleCategoryActivity.this);
            }
        });
        lvArticleCategoryList.setAdapter(mAdapter);
        getCategories();
    }

    private void getCategories() {
        Map<String, String> params = new HashMap<>();
        // Only the first page of at most 50 categories is requested, and no later page is ever
        // loaded.
        params.put("curpage", "1");
        params.put("pagesize", "50");
        HttpManager.getInstance(this).postFormData(HttpApi.selected_article_category_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // getJSONArray throws when the reply has no list array. The catch then leaves
                    // the categories already shown untouched.
                    JSONArray list = object.getJSONArray("list");
                    // Clearing first keeps a repeated load from adding duplicate rows.
                    mCategories.clear();
                    mCategories.addAll(JSON.parseArray(list.toString(), ArticleCategory.class));
                    mAdapter.refreshData(mCategories);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
