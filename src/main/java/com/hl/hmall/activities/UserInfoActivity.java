/*
 * Shows one user's profile together with a paged list of that user's notes. initViews reads the
 * user id from the launching Intent's "author_id" extra and, when present, loadUserInfo fetches
 * the profile; its success callback requests the first notes page and fills the header views
 * through initUserInfo. Scrolling to the bottom loads further pages via curPage, which the scroll
 * handler advances and the notes callback rolls back when a page comes back empty. Follow, jab and
 * list-item clicks post form requests through HttpManager, usually after flipping the local model
 * flag that the UI redraws from.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.NoteAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.JabContent;
import com.hl.hmall.entity.Note;
import com.hl.hmall.entity.User;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.hl.hmall.view.JabDialog;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.ToastUtil;
import com.prinolix.library.widget.ExpandableHeightListView;
import com.prinolix.library.widget.InteractiveScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoActivity extends BaseNoHeaderActivity {
    @Bind(R.id.sv_user_info_root)
    InteractiveScrollView svUserInfoRoot;
    @Bind(R.id.ll_user_info_footer)
    LinearLayout llUserInfoFooter;
    @Bind(R.id.lv_user_info_notes)
    ExpandableHeightListView lvUserInfoNotes;
    @Bind(R.id.tv_user_info_username)
    TextView tvUserInfoUsername;
    @Bind(R.id.iv_user_info_avatar)
    SimpleDraweeView ivUserInfoAvatar;
    @Bind(R.id.tv_user_info_nickname)
    TextView tvUserInfoNickname;
    @Bind(R.id.btn_user_info_follow)
    Button btnUserInfoFollow;
    @Bind(R.id.btn_user_info_jab)
    Button btnUserInfoJab;
    @Bind(R.id.tv_user_info_follow_count)
    TextView tvUserInfoFollowCount;
    @Bind(R.id.tv_user_info_stars_count)
    TextView tvUserInfoStarsCount;
    @Bind(R.id.tv_user_info_integral)
    TextView tvUserInfoIntegral;
    @Bind(R.id.tv_user_info_sex)
    TextView tvUserInfoSex;
    @Bind(R.id.tv_user_info_region)
    TextView tvUserInfoRegion;
    @Bind(R.id.tv_user_info_level)
    TextView tvUserInfoLevel;
    @Bind(R.id.tv_user_info_personal_idea)
    TextView tvUserInfoPersonalIdea;
    @Bind(R.id.ivHeaderBg)
    ImageView ivHeaderBg;


    /**
     * Page number of the most recently requested notes page, starting at 1; shared between the
     * bottom-reached handler, which increments it, and the getUserNotes callback, which reads it
     * and may decrement it.
     */
    private int curPage = 1;
    /**
     * Id of the profile being shown, -1 when the Intent carried no "author_id"; poke sends it as
     * the target user.
     */
    private int user_id;
    private NoteAdapter mClassAdapter;
    /**
     * The single backing list handed to the adapter; later pages are appended to it in place
     * rather than replaced.
     */
    private List<Note> mClassics = new ArrayList<>();
    /**
     * Stays null until the user_details request succeeds and parses, which is why follow() returns
     * early before then.
     */
    private User curUser;

    @OnClick(R.id.header_btn_left) public void back() { onBackPressed(); }
    @OnClick(R.id.tv_user_info_share) public void share() { onBackPressed(); }
    /**
     * The flag is flipped before the request is sent, so the success callback styles the button
     * from the new value. Example: is_attention 1 sends action_type "20" and becomes 0, and on
     * success the button shows the follow text.
     */
    @OnClick(R.id.btn_user_info_follow) public void follow() {
        // user details not loaded yet
        if (curUser == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(curUser.user_id));
        if (curUser.is_attention == 1) {
            params.put("action_type", "20");
            curUser.is_attention = 0;
        } else {
            params.put("action_type", "10");
            curUser.is_attention = 1;
        }
        HttpManager.getInstance(this).postFormData(HttpApi.attention_user, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                // The styling in both branches mirrors initUserInfo; changing one without the
                // other would make the button look different after a toggle than on first load.
                if (curUser.is_attention == 1) {
                    btnUserInfoFollow.setText(getString(R.string.followed));
                    btnUserInfoFollow.setBackgroundResource(R.drawable.no_border_white_content);
                    btnUserInfoFollow.setTextColor(Color.parseColor("#FF4374"));
                } else {
                    btnUserInfoFollow.setText(getString(R.string.follow));
                    btnUserInfoFollow.setBackgroundResource(R.drawable.white_border_red_content);
                    btnUserInfoFollow.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
    }
    /**
     * The dialog reports the chosen JabContent, and a poke is sent only when a profile id was
     * supplied, so with user_id -1 choosing an item does nothing.
     */
    @OnClick(R.id.btn_user_info_jab) public void jab() {
        JabDialog dialog = new JabDialog(this);
        dialog.setOnJabClickListener(new JabDialog.OnJabClickListener() {
            @Override
            public void jabClick(JabContent jabContent) {
                if (user_id != -1) {
                    poke(jabContent.id);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initViews() {
        lvUserInfoNotes.setExpanded(true);
        // Each bottom-reached event shows the footer for 1.5 seconds and then loads the next page;
        // events while the footer shows are ignored.
        svUserInfoRoot.setOnBottomReachedListener(new InteractiveScrollView.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                if (llUserInfoFooter.getVisibility() == View.VISIBLE) return;
                llUserInfoFooter.setVisibility(View.VISIBLE);
                // The delay runs on a separate thread so the UI stays responsive while the footer
                // is visible; view changes and the next request are posted back with
                // runOnUiThread.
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
                                llUserInfoFooter.setVisibility(View.GONE);
                                // The page is advanced before the request; getUserNotes steps it
                                // back if that page turns out empty.
                                curPage++;
                                getUserNotes(user_id, curPage);
                            }
                        });
                    }
                }).start();
            }
            @Override
            public void onPoint(int x, int y) {
                // Scroll position is only printed; nothing else uses it.
                System.out.println("scroll y:" + y);
            }
        });

        // -1 is the marker for a missing extra; with it no profile or notes are ever requested.
        user_id = getIntent().getIntExtra("author_id", -1);
        if (user_id != -1) {
            loadUserInfo(user_id);
        }
    }

    /**
     * 加载用户信息
     * @param author_id
     */
    private void loadUserInfo(final int author_id) {
        Map<String, String>  params = new HashMap<>();
        params.put("user_id", String.valueOf(author_id));
        HttpManager.getInstance(this).postFormData(HttpApi.user_details, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                // The notes request starts before the profile is parsed and uses curPage, which is
                // 1 on the first load since no bottom-reached event can have advanced it yet.
                getUserNotes(author_id, curPage);
                // fastjson maps the whole response object onto User; initUserInfo runs only when
                // parsing yields a non-null result.
                curUser = JSON.parseObject(object.toString(), User.class);
                if (curUser != null) initUserInfo(curUser);
            }
        });
    }

    /**
     * 获取用户主页卡片信息
     * @param page
     */
    private void getUserNotes(int author_id, final int page) {
        // Requests ten notes per page. The success callback works from curPage rather than the
        // page argument, so the two must agree when the request is made.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(author_id));
        params.put("curpage", String.valueOf(page));
        params.put("pagesize", "10");
        HttpManager.getInstance(this).postFormData(HttpApi.user_article_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                // An exception from getJSONArray or from parsing is printed and swallowed, leaving
                // the list unchanged and curPage at its current value.
                try {
                    JSONArray list = object.getJSONArray("list");
                    if (list == null || list.length() == 0) {
                        // An empty first page just leaves the list as is; an empty later page
                        // undoes the increment and shows a toast. Example: page 3 empty sets
                        // curPage back to 2, so the next bottom-reached event asks for page 3
                        // again.
                        if (curPage > 1) {
                            curPage--;
                            ToastUtil.toast(UserInfoActivity.this, "没有更多数据了");
                        }
                    } else {
                        List<Note> notes = JSON.parseArray(list.toString(), Note.class);
                        // Page 1 replaces the list and later pages append. Example: after pages 1
                        // and 2 the list holds up to twenty notes.
                        if (curPage == 1) mClassics.clear();
                        mClassics.addAll(notes);
                        // The adapter is created on the first non-empty page, with handleEvent as
                        // its click route, and afterwards receives the same mClassics list through
                        // refreshData.
                        if (mClassAdapter == null) {
                            mClassAdapter = new NoteAdapter(mClassics, UserInfoActivity.this);
                            mClassAdapter.setOnMainClickListener(new MainClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handleEvent(v);
                                }
                            });
                            lvUserInfoNotes.setAdapter(mClassAdapter);
                        } else {
                            mClassAdapter.refreshData(mClassics);
                        }
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
    }

    /**
     * 数据初始化
     * @param user
     */
    private void initUserInfo(User user) {
        tvUserInfoUsername.setText(user.nickname);
        tvUserInfoNickname.setText(user.nickname);
        // Only shows the header background; nothing here hides it again for a user with another
        // value.
        if (user.is_golden == 1) {
            ivHeaderBg.setVisibility(View.VISIBLE);
        }

        ivUserInfoAvatar.setImageURI(Uri.parse(user.user_header_url));
        if (user.is_attention == 1) {
            btnUserInfoFollow.setText(getString(R.string.followed));
            btnUserInfoFollow.setBackgroundResource(R.drawable.no_border_white_content);
            btnUserInfoFollow.setTextColor(Color.parseColor("#FF4374"));
        } else {
            btnUserInfoFollow.setText(getString(R.string.follow));
            btnUserInfoFollow.setBackgroundResource(R.drawable.white_border_red_content);
            btnUserInfoFollow.setTextColor(Color.parseColor("#ffffff"));
        }
        tvUserInfoFollowCount.setText(String.valueOf(user.attention_count));
        tvUserInfoStarsCount.setText(String.valueOf(user.fan_count));
        tvUserInfoIntegral.setText(String.valueOf(user.store_points));
        // Values 1, 2 and 0 map to three labels; any other value leaves the text view's existing
        // text in place.
        if (user.sex == 1) {
            tvUserInfoSex.setText("男");
        } else if (user.sex == 2) {
            tvUserInfoSex.setText("女");
        } else if (user.sex == 0) {
            tvUserInfoSex.setText("神秘");
        }
        tvUserInfoRegion.setText(user.region_name);
        tvUserInfoLevel.setText(user.rank_name);
        tvUserInfoPersonalIdea.setText(user.signature);
    }

    /**
     * 戳一戳
     * @param content_id
     */
    private void poke(int content_id) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(user_id));
        params.put("content_id", String.valueOf(content_id));

        HttpManager.getInstance(this).postFormData(HttpApi.publish_poke, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                ToastUtil.toast(UserInfoActivity.this, "操作成功");
            }
        });
    }

    /**
     * 列表项点击事件
     * @param v
     */
    private void handleEvent(View v) {
        // The clicked view's tag must be an Integer position into the adapter; a null tag fails on
        // unboxing and any other type fails the cast.
        int position = (Integer) v.getTag();
        final Note note = (Note) mClassAdapter.getItem(position);
        // The image and the note text both open the same detail screen; the other cases act on the
        // note at that position.
        switch (v.getId()) {
            case R.id.ll_item_tab_index_classic_image:
                viewDetail(note.article_id);
                break;
            case R.id.tv_item_tab_index_classic_note:
                viewDetail(note.article_id);
                break;
            case R.id.btn_item_tab_index_classic_follow: {
                Map<String, String> params_follow = new HashMap<>();
                params_follow.put("article_id", String.valueOf(note.article_id));
                // Toggles the note's flag and button text before posting. Example: is_attention 1
                // becomes 0, the button shows the follow text and action_type "20" is sent.
                if (note.is_attention == 1) {
                    note.is_attention = 0;
                    ((Button) v).setText(getString(R.string.follow));
                    params_follow.put("action_type", "20");
                } else {
                    note.is_attention = 1;
                    ((Button) v).setText(getString(R.string.followed));
                    params_follow.put("action_type", "10");
                }
                HttpManager.getInstance(this).postFormData(HttpApi.publish_article_attention, params_follow, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        ToastUtil.toast(UserInfoActivity.this, getString(R.string.handle_success));
                    }
                });
            }
                break;
            // Favoriting changes no local state; only the request and its success toast happen.
            case R.id.iv_item_tab_index_classic_favorites: {
                Map<String, String> params_favorite = new HashMap<>();
                params_favorite.put("article_id", String.valueOf(note.article_id));
                HttpManager.getInstance(this).postFormData(HttpApi.publish_article_favorite, params_favorite, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        ToastUtil.toast(UserInfoActivity.this, getString(R.string.handle_success));
                    }
                });
            }
                break;
            case R.id.ll_item_tab_index_classic_praise: {
                Map<String, String> params_praise = new HashMap<>();
                params_praise.put("article_id", String.valueOf(note.article_id));
                // The praise flag, count and heart icon change together before the request.
                // Example: is_praise 1 with praise_count 5 becomes 0 with 4 and sends action_type
                // "20".
                if (note.is_praise == 1) {
                    note.is_praise = 0;
                    note.praise_count--;
                    ((ImageView) v.findViewById(R.id.iv_item_tab_index_classic_praise)).setImageResource(R.mipmap.heart_normal);
                    params_praise.put("action_type", "20");
                } else {
                    note.is_praise = 1;
                    note.praise_count++;
                    ((ImageView) v.findViewById(R.id.iv_item_tab_index_classic_praise)).setImageResource(R.mipmap.heart_lighted);
                    params_praise.put("action_type", "10");
                }
                HttpManager.getInstance(this).postFormData(HttpApi.publish_article_praise, params_praise, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        ToastUtil.toast(UserInfoActivity.this, getString(R.string.handle_success));
                    }
                });
            }
                break;
            case R.id.ll_item_tab_index_classic_comments: {
                Intent intent = new Intent();
                intent.putExtra("article_id", note.article_id);
                ActivityUtil.startActivityWithData(intent, this, CommentActivity.class);
            }
                break;
            // Opens the tag screen only when the tapped text view has non-empty text.
            case R.id.item_classic_discover_tag: {
                TextView textView = (TextView) v;
                if(textView!=null) {
                    String tag = textView.getText().toString();
                    if(tag!=null&&tag.length()>0){
                        ActivityUtil.startActivityWithData(
                                new Intent().putExtra("TAG",tag),this,TagDetailActivity.class);
                    }
                }
            }
            break;
            // Opens another instance of this same activity for the note's author.
            case R.id.rl_user_header: {
                ActivityUtil.startActivityWithData(
                        new Intent().putExtra("author_id", note.author_id), this, UserInfoActivity.class);
            }
                break;
        }
        // Runs after every case, including those that navigate away, so flipped flags and counts
        // are redrawn from the models.
        mClassAdapter.notifyDataSetChanged();
    }

    /**
     * 查看详情
     */
    private void viewDetail(int article_id) {
        Intent intent = new Intent();
        intent.putExtra("article_id", article_id);
        ActivityUtil.startActivityWithData(intent, this, NoteDetailActivity.class);
    }
}
