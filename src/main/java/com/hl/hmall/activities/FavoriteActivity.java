/*
 * Shows a paged list of notes from the favorites endpoint, 20 per page. Pull-to-refresh resets
 * curPage to 1 and load-more advances it. Both gestures wait 1.5 s on a background thread, then
 * return to the UI thread to change curPage and call getClassicList, the only place mClassics is
 * filled or cleared. handleEvent acts on the tapped Note. It opens profile, detail, comment or tag
 * pages, or flips follow and praise on the Note before posting the change.
 */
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
 * 我的收藏页面
 */
public class FavoriteActivity extends BaseNoHeaderActivity {

    @Bind(R.id.srl_fragment_tab_index_classic)
    SwipeRefreshLayout srlFragmentTabIndexClassic;      // 刷新组件
    @Bind(R.id.lv_fragment_tab_index_classic)
    LoadMoreListView lvFragmentTabIndexClassic;        // 查询笔记列表

    /**
     * Starts at 1; when a later page comes back empty it is moved back by one, so the next
     * load-more asks for that same page again.
     */
    private int curPage = 1;                                // 列表当前页
    /**
     * Holds every loaded page in order; a page 1 reply replaces its contents and later pages
     * append to it.
     */
    private List<Note> mClassics = new ArrayList<>();       // 笔记数据
    private NoteAdapter mClassAdapter;                   // 笔记适配器

    @Override
    protected void initViews() {
        // 初始化下拉刷新
        srlFragmentTabIndexClassic.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The sleep runs on a new thread to keep the UI thread free, and runOnUiThread is
                // needed because views and curPage are touched afterwards.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        FavoriteActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The spinner is stopped before the request is sent, so it covers
                                // the 1.5 s wait only, not the network call.
                                srlFragmentTabIndexClassic.setRefreshing(false);
                                // Resetting curPage before the call makes the reply handler treat
                                // the result as page 1 and replace the list.
                                curPage = 1;
                                getClassicList(curPage);
                            }
                        });
                    }
                }).start();
            }
        });

        // 上拉查看更多
        lvFragmentTabIndexClassic.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The loading state is set before the delay and cleared after it, just before the
                // request starts.
                lvFragmentTabIndexClassic.setLoadingMore(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        FavoriteActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lvFragmentTabIndexClassic.setLoadingMore(false);
                                // curPage moves ahead before the request; if that page comes back
                                // empty the callback moves it back.
                                curPage++;
                                getClassicList(curPage);
                            }
                        });
                    }
                }).start();
            }
        });
        // 读取收藏列表
        getClassicList(curPage);
    }

    /**
     * 获取收藏列表
     */
    private void getClassicList(int page) {
        String url = HttpApi.my_favorite_article_list;
        Map<String, String> params = new HashMap<>();

        params.put("curpage", String.valueOf(page));
        params.put("pagesize", "20");

        HttpManager.getInstance(this).postFormData(url, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    JSONArray list = object.getJSONArray("list");
                    if (list == null || list.length() == 0) {
                        // An empty page 1 empties the rows and shows no toast. This also covers a
                        // refresh that returns nothing.
                        if (curPage > 1) {
                            // Example: after pages 1 and 2 have loaded 40 notes, a load-more asks
                            // for page 3; an empty reply sets curPage back to 2, shows the toast,
                            // and the 40 rows stay.
                            curPage--;
                            ToastUtil.toast(FavoriteActivity.this, "没有更多数据了");
                        } else if (page == 1 && mClassAdapter != null) {
                            mClassics.clear();
                            mClassAdapter.refreshData(mClassics);
                        }
                    } else {
                        // fastjson maps each array element onto a Note by field name.
                        List<Note> listData = JSON.parseArray(list.toString(), Note.class);
                        // The page argument decides whether to replace, so a refresh, which passes
                        // 1, clears old rows before the new ones are appended.
                        if (page == 1) {
                            mClassics.clear();
                        }
                        mClassics.addAll(listData);
                        // The adapter is built on the first non-empty reply and gets the listener
                        // that routes row views to handleEvent; after that only refreshData is
                        // called with the updated list.
                        if (mClassAdapter == null) {
                            mClassAdapter = new NoteAdapter(mClassics, FavoriteActivity.this);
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
                    }
                } catch (Exception e) {
                    // Any parse or view error is printed and swallowed; curPage is not stepped
                    // back on this path.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 处理收藏笔记列表点击事件
     */
    private void handleEvent(View v) {
        // Row views carry their position as an Integer tag; the cast fails if a clicked view has
        // none.
        int tag = (Integer) v.getTag();
        Note classic = (Note) mClassAdapter.getItem(tag);

        switch (v.getId()) {
            case R.id.rl_user_header: {   // 查看用户详细信息
                ActivityUtil.startActivityWithData(new Intent().putExtra("author_id", classic.author_id), FavoriteActivity.this, UserInfoActivity.class);
            }
            break;
            case R.id.btn_item_tab_index_classic_follow: {
                // 关注
                Map<String, String> params_follow = new HashMap<>();
                params_follow.put("article_id", String.valueOf(classic.article_id));

                // The Note and the button text change at once, before any reply arrives;
                // action_type 20 goes with unfollowing and 10 with following.
                if (classic.is_attention == 1) {   // 已经是被关注状态
                    classic.is_attention = 0;
                    ((Button) v).setText(getString(R.string.follow));
                    params_follow.put("action_type", "20");
                } else {         // 非关注状态
                    classic.is_attention = 1;
                    ((Button) v).setText(getString(R.string.followed));
                    params_follow.put("action_type", "10");
                }
                // 关注
                HttpManager.getInstance(this).postFormData(HttpApi.publish_article_attention, params_follow, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        ToastUtil.toast(FavoriteActivity.this, FavoriteActivity.this.getString(R.string.handle_success));
                    }
                });
                break;
            }
            // Both the note text and the image area open the same detail page.
            case R.id.tv_item_tab_index_classic_note:
            case R.id.ll_item_tab_index_classic_image: {     // 查看笔记详情
                viewDetail(classic.article_id);
                break;
            }
            case R.id.ll_item_tab_index_classic_comments: {  // 查看评论
                Intent intent = new Intent();
                intent.putExtra("article_id", classic.article_id);
                ActivityUtil.startActivityWithData(intent, this, CommentActivity.class);
                break;
            }
            case R.id.ll_item_tab_index_classic_praise: {    // 点赞
                Map<String, String> params_praise = new HashMap<>();
                params_praise.put("article_id", String.valueOf(classic.article_id));
                // Example: a note with praise_count 5 and is_praise 0 becomes is_praise 1 with
                // count 6, its heart icon lights, and action_type 10 is posted; a second tap
                // returns it to 0 and 5 and posts 20.
                if (classic.is_praise == 1) {   // 已经是点赞状态
                    classic.is_praise = 0;
                    classic.praise_count--;
                    ((ImageView) v.findViewById(R.id.iv_item_tab_index_classic_praise)).setImageResource(R.mipmap.heart_normal);
                    params_praise.put("action_type", "20");
                } else {
                    classic.is_praise = 1;
                    classic.praise_count++;
                    ((ImageView) v.findViewById(R.id.iv_item_tab_index_classic_praise)).setImageResource(R.mipmap.heart_lighted);
                    params_praise.put("action_type", "10");
                }
                HttpManager.getInstance(this).postFormData(HttpApi.publish_article_praise, params_praise, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        ToastUtil.toast(FavoriteActivity.this, FavoriteActivity.this.getString(R.string.handle_success));
                    }
                });
                break;
            }
            case R.id.iv_item_tab_index_classic_favorites: {           // 收藏
                Map<String, String> params_favorite = new HashMap<>();
                // Unlike follow and praise, this sends only article_id and changes no local state
                // or view.
                params_favorite.put("article_id", String.valueOf(classic.article_id));

                HttpManager.getInstance(this).postFormData(HttpApi.publish_article_favorite, params_favorite, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        ToastUtil.toast(FavoriteActivity.this, FavoriteActivity.this.getString(R.string.handle_success));
                    }
                });
                break;
            }
            case R.id.item_classic_discover_tag: {                    //   按tag查找笔记
                // The tag text is read from the clicked TextView itself; an empty label opens
                // nothing.
                TextView tv = (TextView) v;
                if (tv != null) {
                    String tag_text = tv.getText().toString();
                    if (tag_text != null && tag_text.length() > 0) {
                        ActivityUtil.startActivityWithData(new Intent().putExtra("TAG", tag_text), FavoriteActivity.this, TagDetailActivity.class);
                    }
                }
                break;
            }
            default: {

            }
        }
        // Runs after every case, including default, so changes made to the Note's fields are
        // redrawn in the list.
        mClassAdapter.notifyDataSetChanged();
    }

    /**
     * 查看笔记详情
     */
    private void viewDetail(int article_id) {
        // The id goes as an int extra under article_id, the same key the comment page uses.
        Intent intent = new Intent();
        intent.putExtra("article_id", article_id);
        ActivityUtil.startActivityWithData(intent, this, NoteDetailActivity.class);
    }

    @OnClick(R.id.header_btn_left)
    public void back(){
        // Goes through onBackPressed rather than finish, so the activity's normal back handling
        // still applies.
        onBackPressed();
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_favorite;
    }
}
