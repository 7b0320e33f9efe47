package com.hl.hmall.activities;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.NoteAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.Note;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.ToastUtil;
import com.prinolix.library.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paged list of notes for one category, taken from the launching intent. Swipe-to-refresh reloads
 * page 1, and reaching the end of the list loads the next page.
 */
public class ArticleListActivity extends BaseNoHeaderActivity {

    @Bind(R.id.lv_fragment_tab_index_classic)
    LoadMoreListView lvFragmentTabIndexClassic;
    @Bind(R.id.srl_fragment_tab_index_classic)
    SwipeRefreshLayout srlFragmentTabIndexClassic;
    @Bind(R.id.tv_header_title)
    TextView tv_header_title;

    /**
     * 1-based page number sent as "curpage". It is moved forward before a request and stepped back
     * when a later page comes back empty.
     */
    private int curPage = 1;
    /**
     * Backing list shared with the adapter. A response for page 1 replaces its contents, and later
     * pages append to it.
     */
    private List<Note> mClassics = new ArrayList<Note>();
    private NoteAdapter mClassAdapter;
    int category_id = 0;

    @Override
    protected void initViews() {
        // Defaults to 0 when the extra is absent, and 0 is then sent as category_id.
        category_id = getIntent().getIntExtra("category_id", 0);
        String category_name = getIntent().getStringExtra("category_name");
        // A fixed title is used when the caller passes no category name.
        if (category_name == null) {
            category_name = "笔记";
        }
        tv_header_title.setText(category_name);
        srlFragmentTabIndexClassic.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload happens on the UI thread after a 1.5 s pause on a worker thread. The
                // spinner is cleared when the request is sent, not when it returns.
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
                                srlFragmentTabIndexClassic.setRefreshing(false);
                                // Reset before the request so that onSuccess sees page 1 and
                                // clears the old rows.
                                curPage = 1;
                                getClassicList(curPage);
                            }
                        });
                    }
                }).start();
            }
        });

        lvFragmentTabIndexClassic.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                lvFragmentTabIndexClassic.setLoadingMore(true);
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
                                lvFragmentTabIndexClassic.setLoadingMore(false);
                                // Advanced before the response arrives. If the new page is empty,
                                // onSuccess undoes it: fetching page 4 with no rows leaves curPage
                                // at 3.
                                curPage += 1;
                                getClassicList(curPage);
                            }
                        });
                    }
                }).start();
            }
        });

        getClassicList(curPage);
    }

    /**
     * Posts one page of 20 rows. onSuccess reads the shared curPage rather than page, so the two
     * must still match when the response lands.
     */
    private void getClassicList(int page) {

        Map<String, String> params = new HashMap<>();
        params.put("curpage", String.valueOf(page));
        params.put("pagesize", "20");
        params.put("category_id", category_id+"");
        params.put("is_discovery", "1");
        HttpManager.getInstance(this).postFormData(HttpApi.article_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    JSONArray list = object.getJSONArray("list");
                    // An empty result never clears the list, so a refresh that returns nothing
                    // keeps the rows already shown.
                    if (list == null || list.length() == 0) {
                        if (curPage > 1) {
                            curPage -= 1;
                            ToastUtil.toast(ArticleListActivity.this, "没有更多数据了");
                        }
                        return;
                    }
                    List<Note> notes = JSON.parseArray(list.toString(), Note.class);

                    if (curPage == 1) {
                        mClassics.clear();
                    }
                    mClassics.addAll(notes);
                    // The adapter is created on the first non-empty response. Later responses hand
                    // it the same list object.
                    if (mClassAdapter == null) {
                        mClassAdapter = new NoteAdapter(mClassics, ArticleListActivity.this);
                        mClassAdapter.setOnMainClickListener(new MainClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleEvent(v);
                            }
                        });

                        lvFragmentTabIndexClassic.setAdapter(mClassAdapter);

                    } else {
                        mClassAdapter.refreshData(mClassics);
                    }


                } catch (Exception e) {
                    // A parse failure is only printed, and the list stays as it was.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Handles clicks from row views. The row position comes from the clicked view's tag, so every
     * view reaching here must carry its position as an Integer tag.
     */
    private void handleEvent(View v) {
        int position = (int) v.getTag();
        Note note = (Note) mClassAdapter.getItem(position);

        System.out.println("id:" + v.getId());

        switch (v.getId()) {
            case R.id.item_classic_discover_tag: {
                TextView textView = (TextView) v;

                if (textView != null) {
                    String tag = textView.getText().toString();

                    if (tag != null && tag.length() > 0) {
                        ActivityUtil.startActivityWithData(new Intent().putExtra("TAG", tag), this, TagDetailActivity.class);
                    }

                }

            }
            break;
            case R.id.rl_user_header:
                ActivityUtil.startActivityWithData(new Intent().putExtra("author_id", note.author_id), this,
                        UserInfoActivity.class);
                break;
            case R.id.btn_item_tab_index_classic_follow: {

                Map<String, String> params_follow = new HashMap();
                params_follow.put("article_id", String.valueOf(note.article_id));
                // The flag and button label change locally before the request is sent. onSuccess
                // only shows a toast.
                if (note.is_attention == 1) {
                    note.is_attention = 0;
                    ((Button) v).setText(getString(R.string.follow));
                    // action_type 20 is sent when clearing the flag and 10 when setting it. The
                    // praise toggle uses the same pair.
                    params_follow.put("action_type", "20");
                } else {
                    note.is_attention = 1;
                    ((Button) v).setText(getString(R.string.followed));
                    params_follow.put("action_type", "10");
                }

                HttpManager.getInstance(this).postFormData(HttpApi.publish_article_attention, params_follow, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        ToastUtil.toast(ArticleListActivity.this, getString(R.string.handle_success));
                    }
                });
            }
            break;
            case R.id.ll_item_tab_index_classic_image:
                viewDetail(note.article_id);

                break;

            case R.id.tv_item_tab_index_classic_note:
                viewDetail(note.article_id);
                break;
            case R.id.ll_item_tab_index_classic_comments: {
                Intent intent = new Intent();
                intent.putExtra("article_id", note.article_id);
                ActivityUtil.startActivityWithData(intent, this, CommentActivity.class);
            }
            break;

            case R.id.ll_item_tab_index_classic_praise: {
                Map<String, String> params_praise = new HashMap();
                params_praise.put("article_id", String.valueOf(note.article_id));
                if (note.is_praise == 1) {
                    note.is_praise = 0;
                    // The count moves with the flag, so 5 becomes 4 when the praise is removed.
                    --note.praise_count;
                    ((ImageView) v.findViewById(R.id.iv_item_tab_index_classic_praise)).setImageResource(R.mipmap.heart_normal);
                    params_praise.put("action_type", "20");
                } else {
                    note.is_praise = 1;
                    ++note.praise_count;
                    ((ImageView) v.findViewById(R.id.iv_item_tab_index_classic_praise)).setImageResource(R.mipmap.heart_lighted);
                    params_praise.put("action_type", "10");
                }

                HttpManager.getInstance(this).postFormData(HttpApi.publish_article_praise, params_praise, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        ToastUtil.toast(ArticleListActivity.this, getString(R.string.handle_success));
                    }
                });

            }
            break;

            case R.id.iv_item_tab_index_classic_favorites:
                // Unlike follow and praise, this sends no action_type and changes no local state.
                Map<String, String> params_favorite = new HashMap();
                params_favorite.put("article_id", String.valueOf(note.article_id));
                HttpManager.getInstance(this).postFormData(HttpApi.publish_article_favorite, params_favorite, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {

                        ToastUtil.toast(ArticleListActivity.this, getString(R.string.handle_success));

                    }
                });
                break;
            default:
                break;
        }
        // Runs after every branch, including those that open another screen, so changed flags and
        // counts are redrawn.
        mClassAdapter.notifyDataSetChanged();
    }

    private void viewDetail(int article_id) {
        Intent intent = new Intent();
        intent.putExtra("article_id", article_id);
        ActivityUtil.startActivityWithData(intent, this, NoteDetailActivity.class);
    }

    @Override
    protected int layoutResId() {
        // Reuses the favorite layout, so every id bound in this class must exist in that layout.
        return R.layout.activity_favorite;
    }

    @OnClick(R.id.header_btn_left)
    public void back() {
        onBackPressed();
    }
}
