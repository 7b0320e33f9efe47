/*
 * Runs the rankings screen, which has three tabs (category, article and user), each with its own
 * list. selectTab marks one tab and shows its list, hides the other two lists, and fetches the
 * first 20 entries for that tab only while its adapter is still null. A response makes the adapter
 * once and sets it on the list; any later response refreshes it instead. The adapters outlive the
 * view, and initViews puts them back on a new view's lists. Row clicks go through
 * MainClickListener to a handleEvent method, which opens the goods list, note detail or user info
 * screen.
 */
package com.hl.hmall.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.activities.GoodsListActivity;
import com.hl.hmall.activities.NoteDetailActivity;
import com.hl.hmall.activities.UserInfoActivity;
import com.hl.hmall.adapter.RankingArticleAdapter;
import com.hl.hmall.adapter.RankingCategoryAdapter;
import com.hl.hmall.adapter.RankingUserAdapter;
import com.hl.hmall.base.BaseFragment;
import com.hl.hmall.entity.Category;
import com.hl.hmall.entity.Note;
import com.hl.hmall.entity.User;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.widget.LoadMoreListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排行榜fragment
 *
 */
public class TabRankingsFragment extends BaseFragment {
    @Bind(R.id.llTabCategory)
    LinearLayout llTabCategory;
    @Bind(R.id.lv_ranking_category)
    LoadMoreListView lv_ranking_category;
    @Bind(R.id.llTabArticle)
    LinearLayout llTabArticle;
    @Bind(R.id.llTabPoint)
    LinearLayout llTabPoint;
    @Bind(R.id.lv_ranking_article)
    LoadMoreListView lv_ranking_article;
    @Bind(R.id.lv_ranking_user)
    LoadMoreListView lv_ranking_user;

    /**
     * -1 matches no tab, so the selectTab(0) from onViewCreated always passes the guard.
     * Index 0 is the category ranking, 1 the article ranking and 2 the user ranking.
     */
    private int cur_selected_index = -1;
    /**
     * Each adapter stays null until its tab's first non-empty response. A non-null adapter marks
     * that tab as loaded, so selectTab does not fetch it again.
     */
    private RankingCategoryAdapter mRankingCategoryAdapter;
    private RankingArticleAdapter mRankingArticleAdapter;
    private RankingUserAdapter mRankingUserAdapter;

    public TabRankingsFragment() {

    }

    @OnClick(R.id.llTabCategory)
    public void selectCategory() {
        selectTab(0);
    }

    @OnClick(R.id.llTabArticle)
    public void selectArticle() {
        selectTab(1);
    }

    @OnClick(R.id.llTabPoint)
    public void selectPoint() {
        selectTab(2);
    }


    @Override
    protected void initViews() {
        // A view made again (the home's tab was left and taken again) starts from no tab, and its
        // lists show the rankings loaded so far.
        cur_selected_index = -1;
        // A new view has new list instances, so any adapter already made must be set on them
        // again.
        if (mRankingCategoryAdapter != null) lv_ranking_category.setAdapter(mRankingCategoryAdapter);
        if (mRankingArticleAdapter != null) lv_ranking_article.setAdapter(mRankingArticleAdapter);
        if (mRankingUserAdapter != null) lv_ranking_user.setAdapter(mRankingUserAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        System.out.println("ranking onViewCreated.......");
        // Each time the view is made, it opens on the category tab.
        selectTab(0);
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_tab_rankings;
    }

    /**
     * Three separate checks leave exactly one list visible. For index 1, the category list is
     * hidden, the article list is shown and fetched if its adapter is null, and the user list is
     * hidden. Calling it again with the current index does nothing.
     */
    private void selectTab(int index) {
        if (cur_selected_index != index) {
            cur_selected_index = index;
            if (index == 0) {
                llTabCategory.setSelected(true);
                lv_ranking_category.setVisibility(View.VISIBLE);
                // If a request fails or returns an empty list, the adapter stays null, so the next
                // time this tab is selected it asks again.
                if (mRankingCategoryAdapter == null) {
                    getRankingCategory(1);
                }
            } else {
                llTabCategory.setSelected(false);
                lv_ranking_category.setVisibility(View.GONE);
            }
            if (index == 1) {
                llTabArticle.setSelected(true);
                lv_ranking_article.setVisibility(View.VISIBLE);
                if (mRankingArticleAdapter == null) {
                    getRankingArticle(1);
                }
            } else {
                llTabArticle.setSelected(false);
                lv_ranking_article.setVisibility(View.GONE);
            }
            if (index == 2) {
                llTabPoint.setSelected(true);
                lv_ranking_user.setVisibility(View.VISIBLE);
                if (mRankingUserAdapter == null) {
                    getRankingUser(1);
                }
            } else {
                llTabPoint.setSelected(false);
                lv_ranking_user.setVisibility(View.GONE);
            }
        }
    }

    private void getRankingCategory(final int pageIndex) {
        Map<String, String> params = new HashMap<>();
        // Every call shown passes 1, so only the first page of 20 is loaded.
        params.put("curpage", String.valueOf(pageIndex));
        params.put("pagesize", "20");
        HttpManager.getInstance(getActivity()).postFormData(HttpApi.ranking_category_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                System.out.println("getRankingCategory:" + object.toString());
                try {
                    JSONArray list = object.getJSONArray("list");
                    // A missing "list" throws, and the catch prints it. An empty list changes
                    // nothing.
                    if (list != null && list.length() != 0) {
                        List<Category> listData = JSON.parseArray(list.toString(), Category.class);
                        // The first non-empty response makes the adapter, attaches the click
                        // listener and sets it on the list. Later responses pass the new rows to
                        // refreshData.
                        if (mRankingCategoryAdapter == null) {
                            mRankingCategoryAdapter = new RankingCategoryAdapter(listData, getActivity());
                            mRankingCategoryAdapter.setOnMainClickListener(new MainClickListener(){
                                @Override
                                public void onClick(View v) {
                                    handleEventCategory(v);
                                }
                            });
                            lv_ranking_category.setAdapter(mRankingCategoryAdapter);
                        } else {
                            mRankingCategoryAdapter.refreshData(listData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getRankingArticle(final int pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", String.valueOf(pageIndex));
        params.put("pagesize", "20");
        HttpManager.getInstance(getActivity()).postFormData(HttpApi.ranking_article_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                System.out.println("getRankingCategory:" + object.toString());
                try {
                    JSONArray list = object.getJSONArray("list");
                    if (list != null && list.length() != 0) {
                        List<Note> listData = JSON.parseArray(list.toString(), Note.class);
                        if (mRankingArticleAdapter == null) {
                            mRankingArticleAdapter = new RankingArticleAdapter(listData, getActivity());
                            mRankingArticleAdapter.setOnMainClickListener(new MainClickListener(){
                                @Override
                                public void onClick(View v) {
                                    handleEventArticle(v);
                                }
                            });
                            lv_ranking_article.setAdapter(mRankingArticleAdapter);
                        } else {
                            mRankingArticleAdapter.refreshData(listData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getRankingUser(final int pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", String.valueOf(pageIndex));
        params.put("pagesize", "20");
        HttpManager.getInstance(getActivity()).postFormData(HttpApi.ranking_user_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                System.out.println("getRankingCategory:" + object.toString());
                try {
                    JSONArray list = object.getJSONArray("list");
                    if (list != null && list.length() != 0) {
                        List<User> listData = JSON.parseArray(list.toString(), User.class);
                        if (mRankingUserAdapter == null) {
                            mRankingUserAdapter = new RankingUserAdapter(listData, getActivity());
                            mRankingUserAdapter.setOnMainClickListener(new MainClickListener(){
                                @Override
                                public void onClick(View v) {
                                    handleEventUser(v);
                                }
                            });
                            lv_ranking_user.setAdapter(mRankingUserAdapter);
                        } else {
                            mRankingUserAdapter.refreshData(listData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void handleEventCategory(View v) {
        // Expects the clicked view's tag to hold the row's position as an Integer; a missing tag
        // throws when it is unboxed.
        int position = (Integer) v.getTag();
        Category entity = (Category)mRankingCategoryAdapter.getItem(position);
        if (entity != null) {
            switch (v.getId()) {
                // Only a click on the row itself acts; other ids reported by the adapter fall
                // through and are ignored.
                case R.id.rl_item_tab_ranking_category_row:
                    viewCategory(entity.category_id);
                    break;
            }
        }
    }

    private void handleEventArticle(View v) {
        int position = (Integer) v.getTag();
        Note entity = (Note)mRankingArticleAdapter.getItem(position);
        if (entity != null) {
            switch (v.getId()) {
                case R.id.rl_item_tab_ranking_article_row:
                    viewDetailArticle(entity.article_id);
                    break;
            }
        }
    }

    private void handleEventUser(View v) {
        int position = (Integer) v.getTag();
        User entity = (User)mRankingUserAdapter.getItem(position);
        if (entity != null) {
            switch (v.getId()) {
                case R.id.rl_item_tab_ranking_user_row:
                    // The ranked user's user_id is sent as the "author_id" extra.
                    ActivityUtil.startActivityWithData(new Intent().putExtra("author_id", entity.user_id), getActivity(), UserInfoActivity.class);
                    break;
            }
        }
    }

    private void viewCategory(int category_id) {
        // An id of 0 or less opens nothing.
        if (category_id > 0) {
            ActivityUtil.startActivityWithData(new Intent().putExtra("category_id", category_id), getActivity(), GoodsListActivity.class);
        }
    }

    private void viewDetailArticle(int article_id) {
        // The article id is passed on without a range check, unlike viewCategory.
        Intent intent = new Intent();
        intent.putExtra("article_id", article_id);
        ActivityUtil.startActivityWithData(intent, getActivity(), NoteDetailActivity.class);
    }
}
