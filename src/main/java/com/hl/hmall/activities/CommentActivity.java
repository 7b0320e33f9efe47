/*
 * Lists the comments for one article, named by the article_id intent extra, under the shared
 * header titled with R.string.comment. initViews makes swipe refresh reload page 1 and fetches
 * page 1 right away. getComments rereads article_id on each call and posts article_comment_list
 * with 20 comments per page. The first non-empty reply creates the CommentAdapter, and later
 * replies go to refreshData. Tapping add comment starts AddCommentActivity for a result; a
 * RESULT_OK reply carrying the REQUEST_REFRESH flag reloads page 1.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.CommentAdapter;
import com.hl.hmall.base.BaseHeaderActivity;
import com.hl.hmall.entity.Comment;
import com.hl.hmall.http.HttpManager;
import com.prinolix.library.widget.LoadMoreListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentActivity extends BaseHeaderActivity {

    @Bind(R.id.ll_comment_list)
    LoadMoreListView llCommentList;
    @Bind(R.id.srf_comment_refresh)
    SwipeRefreshLayout srfCommentRefresh;
    @Bind(R.id.sdv_comment_avatar)
    SimpleDraweeView sdvCommentAvatar;

    @Override
    protected int layoutResId() {
        return R.layout.activity_comments;
    }

    @OnClick(R.id.tv_comment_add_comment)
    public void addComment() {
        // article_id is set by getComments, which initViews calls first, so -1 here means the
        // screen was opened without an article.
        if (article_id != -1) {
            Intent intent = new Intent(this, AddCommentActivity.class);
            intent.putExtra("article_id", article_id);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    protected int headerResId() {
        return R.id.comment_header;
    }

    @Override
    protected int headerTitle() {
        return R.string.comment;
    }

    private int curPage = 1;

    @Override
    protected void initViews() {
        srfCommentRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once rather than when the request finishes.
                srfCommentRefresh.setRefreshing(false);
                curPage = 1;
                getComments(curPage);
            }
        });
        llCommentList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                llCommentList.setLoadingMore(false);
            }
        });

        getComments(curPage);
    }

    private CommentAdapter mAdapter;
    private int article_id;

    private void getComments(int curPage) {
        // Reading the extra on every load gives refreshes and addComment the same id.
        article_id = getIntent().getIntExtra("article_id", -1);
        if (article_id != -1) {
            Map<String, String> params = new HashMap<>();
            params.put("article_id", String.valueOf(article_id));
            params.put("curpage", String.valueOf(curPage));
            params.put("pagesize", "20");
            try {
                HttpManager.getInstance(this).postFormData(HttpApi.article_comment_list, params, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        try {
                            JSONArray list = object.getJSONArray("list");
                            // An empty list leaves the current adapter and its rows untouched.
                            if (list != null && list.length() != 0) {
                                List<Comment> comments = JSON.parseArray(list.toString(), Comment.class);
                                if (mAdapter == null) {
                                    mAdapter = new CommentAdapter(comments, CommentActivity.this);
                                    llCommentList.setAdapter(mAdapter);
                                } else {
                                    mAdapter.refreshData(comments);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onActivityResult checks only this code, so results from other requests are ignored.
     */
    private static final int REQUEST_CODE = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // The key comes from AddCommentActivity; unless the flag is true, the list is not
            // reloaded.
            boolean refresh = data.getBooleanExtra(AddCommentActivity.REQUEST_REFRESH, false);
            if (refresh) {
                curPage = 1;
                getComments(curPage);
            }
        }
    }
}
