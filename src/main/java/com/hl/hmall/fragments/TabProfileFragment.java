/*
 * Drives the profile tab: it shows the current user's details and counters, lists that user's
 * notes page by page, and opens other screens from its buttons. onViewCreated loads page one, and
 * initViews wires the scroll view so that reaching the bottom loads the next page after a short
 * delay. Both paths fill the one list mClassics behind a single NoteAdapter. onResume refreshes
 * the user details and the message badge each time the tab comes back. Clicks inside a note row
 * return through handleEvent, which changes the note in place, sends the matching request and
 * redraws the list.
 */
package com.hl.hmall.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.BaseData;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.activities.AttentionActivity;
import com.hl.hmall.activities.CommentActivity;
import com.hl.hmall.activities.CouponActivity;
import com.hl.hmall.activities.FanActivity;
import com.hl.hmall.activities.GoodsListActivity;
import com.hl.hmall.activities.MessageCenterActivity;
import com.hl.hmall.activities.MyCartActivity;
import com.hl.hmall.activities.MyTradeListActivity;
import com.hl.hmall.activities.NoteDetailActivity;
import com.hl.hmall.activities.ProfileActivity;
import com.hl.hmall.activities.SettingActivity;
import com.hl.hmall.activities.TagDetailActivity;
import com.hl.hmall.activities.UserInfoActivity;
import com.hl.hmall.activities.WebActivity;
import com.hl.hmall.adapter.NoteAdapter;
import com.hl.hmall.base.BaseFragment;
import com.hl.hmall.entity.Note;
import com.hl.hmall.entity.User;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.DensityUtils;
import com.prinolix.library.util.PreferencesUtil;
import com.prinolix.library.util.ScreenUtil;
import com.prinolix.library.util.ToastUtil;
import com.prinolix.library.widget.ExpandableHeightListView;
import com.prinolix.library.widget.InteractiveScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class TabProfileFragment extends BaseFragment {

    /**
     * Each field below is filled by the generated binder when the view is bound and set back to
     * null when it is unbound, so none of them may be used once the view is gone.
     */
    @Bind(R.id.iv_user_info_avatar)
    SimpleDraweeView ivUserInfoAvatar;
    @Bind(R.id.tv_user_info_nickname)
    TextView tvUserInfoNickname;
    @Bind(R.id.tv_user_info_follow_count)
    TextView tvUserInfoFollowCount;
    @Bind(R.id.tv_user_info_stars_count)
    TextView tvUserInfoStarsCount;
    @Bind(R.id.tv_user_info_integral)
    TextView tvUserInfoIntegral;
    @Bind(R.id.lv_tab_profile_notes)
    ExpandableHeightListView lvTabProfileNotes;
    @Bind(R.id.sv_tab_profile_root)
    InteractiveScrollView svTabProfileRoot;

    /**
     * Each of the three RelativeLayouts is a badge that is shown only when the count written into
     * the TextView inside it is positive.
     */
    @Bind(R.id.rl_message_count)
    RelativeLayout rl_message_count;
    @Bind(R.id.tv_message_count)
    TextView tv_message_count;//消息数

    @Bind(R.id.rl_cart_count)
    RelativeLayout rl_cart_count;
    @Bind(R.id.tv_cart_count)
    TextView tv_cart_count;//购物车商品数

    @Bind(R.id.rl_trade_count)
    RelativeLayout rl_trade_count;
    @Bind(R.id.tv_trade_count)
    TextView tv_trade_count;//待付款订单数

    @Bind(R.id.ll_tab_profile_footer)
    LinearLayout llTabProfileFooter;
    @Bind(R.id.goTopImageView)
    ImageView goTopImageView;

    /**
     * Page of notes last asked for. It starts at 1, grows by one at each bottom reach, and drops
     * back by one when a later page comes back empty.
     */
    private int curPage = 1;
    /**
     * Built on the first non-empty page and then kept, so a view made again can reuse it together
     * with the notes already loaded.
     */
    private NoteAdapter mClassAdapter;
    /**
     * Every note loaded so far, in page order. It is cleared only when page 1 comes back
     * non-empty.
     */
    private List<Note> mClassics = new ArrayList<>();

    @OnClick(R.id.btn_fragment_profile_setting)
    public void setting() {
        ActivityUtil.startActivity(getActivity(), SettingActivity.class);
    }

    @OnClick(R.id.iv_user_info_avatar)
    public void profile() {
        ActivityUtil.startActivity(getActivity(), ProfileActivity.class);
    }

    @OnClick(R.id.iv_message_center)
    public void message_center() {
        ActivityUtil.startActivity(getActivity(), MessageCenterActivity.class);
    }

    @OnClick(R.id.ll_attention)
    public void attention() {
        ActivityUtil.startActivity(getActivity(), AttentionActivity.class);
    }

    @OnClick(R.id.ll_fan)
    public void fan() {
        ActivityUtil.startActivity(getActivity(), FanActivity.class);
    }

    /**
     * 我的积分等级
     */
    @OnClick(R.id.ll_mall_point)
    public void mallPoint() {
        Intent intent = new Intent();
        // The screen title and the points page address are passed to WebActivity as extras.
        intent.putExtra("title", "铃铛等级");
        intent.putExtra("web_url", HttpApi.WEB_POINT_URL);
        ActivityUtil.startActivityWithData(intent, getActivity(), WebActivity.class);
    }

    /**
     * 我的购物车列表
     */
    @OnClick(R.id.ll_my_cart)
    public void myCartList() {
        ActivityUtil.startActivity(getActivity(), MyCartActivity.class);
    }

    /**
     * 我的订单列表
     */
    @OnClick(R.id.ll_tab_profile_my_trade)
    public void myTradeList() {
        ActivityUtil.startActivity(getActivity(), MyTradeListActivity.class);
    }

    /**
     * 我的喜欢列表
     */
    @OnClick(R.id.ll_favorite)
    public void myFavoriteList() {
        // The favorites list reuses GoodsListActivity and is told apart from other launches by the
        // extra is_favorite equal to 1.
        ActivityUtil.startActivityWithData(new Intent().putExtra("is_favorite", 1), getActivity(), GoodsListActivity.class);
    }

    /**
     * 优惠券
     */
    @OnClick(R.id.ll_coupon)
    public void myCoupon() {
        ActivityUtil.startActivity(getActivity(), CouponActivity.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resetting to 1 makes getNotes clear the list before adding, so a new view starts again
        // from the first page instead of appending to pages already held.
        curPage = 1;
        getNotes(curPage);
    }

    @Override
    protected void initViews() {
        lvTabProfileNotes.setExpanded(true);
        // A view made again (the home's tab was left and taken again) shows the notes loaded so far.
        if (mClassAdapter != null) {
            lvTabProfileNotes.setAdapter(mClassAdapter);
        }
        // Reaching the bottom shows the footer and waits 1.5 seconds on a worker thread. Back on
        // the main thread, it then hides the footer and asks for the next page.
        svTabProfileRoot.setOnBottomReachedListener(new InteractiveScrollView.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                llTabProfileFooter.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The pause runs off the main thread so the footer keeps drawing. An
                            // interrupt only cuts the wait short, and the next page is still
                            // requested.
                            Thread.sleep(1500);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Nothing is run once the screen or its view has gone during the wait.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The binder nulls this field when the view is unbound. A null
                                // here means the view went away during the wait, so no page is
                                // requested.
                                if (llTabProfileFooter == null) {
                                    return;
                                }
                                llTabProfileFooter.setVisibility(View.GONE);
                                // Incremented before the request; getNotes steps it back if that
                                // page turns out to be empty.
                                curPage += 1;
                                getNotes(curPage);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onPoint(int x, int y) {
                // The go-top button appears only past 800: a y of 801 shows it, while 800 or less
                // hides it. INVISIBLE keeps its space in the layout.
                if (y > 800) {
                    goTopImageView.setVisibility(View.VISIBLE);
                } else {
                    goTopImageView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Places the badge an eighth of the screen width across, plus 15 dp. On a 1080-pixel
        // screen where 3 dp is 9 px and 15 dp is 45 px, (1080 - 9) / 8 is 133 after integer
        // division, and adding 45 gives a left margin of 178 px.
        int dot_x = (ScreenUtil.getWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 3)) / 8 + DensityUtils.dp2px(getActivity(), 15);
        // A single 16 dp square LayoutParams object is shared by the cart and trade badges, so
        // both get the same size and margins, and a later change to it affects both.
        RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 16), DensityUtils.dp2px(getActivity(), 16));
        countParams.setMargins(dot_x, DensityUtils.dp2px(getActivity(), 6), 0, 0);
        rl_cart_count.setLayoutParams(countParams);
        rl_trade_count.setLayoutParams(countParams);

        goTopImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to 10, 10, just off the very top, and hides the button at once
                // rather than waiting for the next onPoint call.
                svTabProfileRoot.scrollTo(10, 10);
                goTopImageView.setVisibility(View.INVISIBLE);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored nickname is shown immediately so the header is not blank while getUserDetails
        // is in flight. A null or empty value leaves the current text in place.
        String nickname = PreferencesUtil.getString("nickname");
        if (nickname != null && nickname.length() > 0) {
            tvUserInfoNickname.setText(nickname);
        }

        getUserDetails();
        // Runs on every resume, so the badge reflects BaseData values that changed while the tab
        // was away.
        showMessageCount();
    }

    /**
     * Sends the page as curpage with a fixed page size of 20. The success callback uses the field
     * curPage, not the page parameter, to decide whether to clear the list; the two agree because
     * both callers pass curPage.
     */
    private void getNotes(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", String.valueOf(page));
        params.put("pagesize", "20");
        HttpManager.getInstance(getActivity())
                .postFormData(HttpApi.user_article_list, params, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        try {
                            // getJSONArray throws when the reply has no list key. The catch below
                            // then only prints the error, and the list stays as it was.
                            JSONArray list = object.getJSONArray("list");
                            if (list != null && list.length() != 0) {
                                List<Note> notes = JSON.parseArray(list.toString(), Note.class);

                                // Page 1 replaces the list and later pages append to it: a 20-note
                                // page 2 after a 20-note page 1 leaves 40 notes.
                                if (curPage == 1) {
                                    mClassics.clear();
                                }

                                mClassics.addAll(notes);

                                // The adapter is built once, with each row's delete button shown
                                // and every row click routed to handleEvent. After that, only its
                                // data is refreshed.
                                if (mClassAdapter == null) {
                                    mClassAdapter = new NoteAdapter(mClassics, getActivity());
                                    mClassAdapter.setIsShowBtnDel(true);
                                    mClassAdapter.setOnMainClickListener(new MainClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            handleEvent(v);
                                        }
                                    });
                                    lvTabProfileNotes.setAdapter(mClassAdapter);
                                } else {
                                    mClassAdapter.refreshData(mClassics);
                                }
                            } else {
                                // An empty later page marks the end. curPage steps back so the
                                // next bottom reach asks for the same page again: an empty page 3
                                // leaves curPage at 2. An empty page 1 changes nothing and shows
                                // no toast.
                                if (curPage > 1) {
                                    curPage -= 1;
                                    ToastUtil.toast(getActivity(), "没有更多数据了");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_tab_profile;
    }

    /**
     * 获取个人信息
     */
    public void getUserDetails() {
        System.out.println("getUserDetails:...");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "0");//0表示我
        HttpManager.getInstance(getActivity())
                .postFormData(HttpApi.user_details, params, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        System.out.println("getUserDetails:" + object.toString());
                        try {
                            // The whole reply object is parsed as the User, so the user's fields
                            // are expected at the top level of the response.
                            User user = JSON.parseObject(object.toString(), User.class);
                            if (user != null) {
                                initUserInfo(user);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    private void initUserInfo(User user) {
        if (user != null) {
            // Avatar and nickname are overwritten only when the reply contains them, so the
            // nickname taken from preferences otherwise stays. The three counters are always
            // written.
            if (user.user_header_url != null) {
                ivUserInfoAvatar.setImageURI(Uri.parse(user.user_header_url));
            }
            if (user.nickname != null) {
                tvUserInfoNickname.setText(user.nickname);
            }

            tvUserInfoFollowCount.setText(String.valueOf(user.attention_count));
            tvUserInfoStarsCount.setText(String.valueOf(user.fan_count));
            tvUserInfoIntegral.setText(String.valueOf(user.store_points));

            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // when a count drops to zero.
            if (user.un_trade_cart_count > 0) {
                rl_cart_count.setVisibility(View.VISIBLE);
                tv_cart_count.setText("" + user.un_trade_cart_count);
            } else {
                rl_cart_count.setVisibility(View.INVISIBLE);
            }

            if (user.un_pay_trade_count > 0) {
                rl_trade_count.setVisibility(View.VISIBLE);
                tv_trade_count.setText("" + user.un_pay_trade_count);
            } else {
                rl_trade_count.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 消息数量显示控制
     */
    public void showMessageCount() {
        try {
            // The badge needs both the red-dot switch at 1 and a positive count. Counts above 99
            // are capped, so 150 shows 99 while 42 shows 42. Any exception here is ignored, and
            // the badge keeps its last state.
            if (BaseData.show_red_dot == 1 && BaseData.msg_count > 0) {
                rl_message_count.setVisibility(View.VISIBLE);
                if (BaseData.msg_count > 99) {
                    tv_message_count.setText("99");
                } else {
                    tv_message_count.setText("" + BaseData.msg_count);
                }
            } else {
                rl_message_count.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }

    }

    private void handleEvent(View v) {
        // The clicked view's tag holds the row position. The cast unboxes it and fails if the tag
        // is not an Integer. The note at that position is fetched before the switch chooses an
        // action by the view's id.
        int position = (int) v.getTag();
        final Note note = (Note) mClassAdapter.getItem(position);
        switch (v.getId()) {
            case R.id.item_classic_discover_tag:
                TextView textView = (TextView) v;
                if (textView != null) {
                    String tag = textView.getText().toString();
                    if (tag != null && tag.length() > 0) {
                        ActivityUtil.startActivityWithData(new Intent().putExtra("TAG", tag), getActivity(), TagDetailActivity.class);
                    }
                }
                break;
            case R.id.rl_user_header://去用户详情界面
                ActivityUtil.startActivityWithData(new Intent().putExtra("author_id", note.author_id), getActivity(), UserInfoActivity.class);
                break;
            // The follow state changes at once: the note's flag and the button text flip before
            // the request is sent, with action_type 20 to cancel and 10 to follow. The reply only
            // shows a toast.
            case R.id.btn_item_tab_index_classic_follow:
                Map<String, String> params_follow = new HashMap<>();
                params_follow.put("article_id", String.valueOf(note.article_id));
                if (note.is_attention == 1) {
                    note.is_attention = 0;
                    ((Button) v).setText(getString(R.string.follow));
                    params_follow.put("action_type", "20");//取消关注
                } else {
                    note.is_attention = 1;
                    ((Button) v).setText(getString(R.string.followed));
                    params_follow.put("action_type", "10");//关注
                }

                HttpManager.getInstance(getActivity())
                        .postFormData(HttpApi.publish_article_attention, params_follow, new HttpManager.HandleResult() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                ToastUtil.toast(getActivity(), getString(R.string.handle_success));
                            }
                        });
                break;
            case R.id.btn_item_tab_index_classic_del:
                // The id is copied into a final local so the dialog's listener can still use it
                // after handleEvent has returned.
                final int del_article_id = note.article_id;
                new AlertDialog.Builder(getActivity())
                        .setTitle(null)
                        .setMessage("确认删除笔记?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Map<String, String> params_del = new HashMap<>();
                                params_del.put("article_id", String.valueOf(del_article_id));
                                HttpManager.getInstance(getActivity())
                                        .postFormData(HttpApi.delete_article, params_del, new HttpManager.HandleResult() {
                                            @Override
                                            public void onSuccess(JSONObject object) {
                                                if (object != null) {
                                                    // The row removed is the first one whose id equals
                                                    // article_id in the reply. The loop stops at that
                                                    // match, and a status other than 1 changes nothing.
                                                    int status = object.optInt("status");
                                                    int article_id = object.optInt("article_id");
                                                    if (status == 1) {//删除成功
                                                        for (int i = 0; i < mClassics.size(); i++) {
                                                            if (mClassics.get(i).article_id == article_id) {
                                                                mClassics.remove(i);
                                                                mClassAdapter.refreshData(mClassics);
                                                                break;
                                                            }
                                                        }
                                                        ToastUtil.toast(getActivity(), getString(R.string.handle_success));
                                                    }
                                                }
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();

                break;
            case R.id.ll_item_tab_index_classic_image://进入详情界面
                viewDetail(note.article_id);
                break;
            case R.id.tv_item_tab_index_classic_note://进入详情界面
                viewDetail(note.article_id);
                break;
            case R.id.ll_item_tab_index_classic_comments://评论
                Intent intent = new Intent();
                intent.putExtra("article_id", note.article_id);
                ActivityUtil.startActivityWithData(intent, getActivity(), CommentActivity.class);
                break;
            case R.id.ll_item_tab_index_classic_praise://赞
                Map<String, String> params_praise = new HashMap<>();
                params_praise.put("article_id", String.valueOf(note.article_id));
                // As with follow, the praise flag, the count and the heart icon inside the clicked
                // row change at once. The request then only reports back with a toast; 20 removes
                // the praise and 10 adds it.
                if (note.is_praise == 1) {
                    note.is_praise = 0;
                    note.praise_count--;
                    ((ImageView) v.findViewById(R.id.iv_item_tab_index_classic_praise))
                            .setImageResource(R.mipmap.heart_normal);
                    params_praise.put("action_type", "20");//取消赞
                } else {
                    note.is_praise = 1;
                    note.praise_count++;
                    ((ImageView) v.findViewById(R.id.iv_item_tab_index_classic_praise))
                            .setImageResource(R.mipmap.heart_lighted);
                    params_praise.put("action_type", "10");
                }

                HttpManager.getInstance(getActivity())
                        .postFormData(HttpApi.publish_article_praise, params_praise, new HttpManager.HandleResult() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                ToastUtil.toast(getActivity(), getString(R.string.handle_success));
                            }
                        });
                break;
            case R.id.iv_item_tab_index_classic_favorites://收藏
                // Favoriting sends only the article id, with no action type and no local change,
                // and the reply shows a toast.
                Map<String, String> params_favorite = new HashMap<>();
                params_favorite.put("article_id", String.valueOf(note.article_id));
                HttpManager.getInstance(getActivity())
                        .postFormData(HttpApi.publish_article_favorite, params_favorite, new HttpManager.HandleResult() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                ToastUtil.toast(getActivity(), getString(R.string.handle_success));
                            }
                        });
                break;
        }

        // Runs after every case, so any flags and counts changed above are redrawn in the list.
        mClassAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the note's detail screen with its id. Both the image click and the text click of a row
     * come here.
     */
    private void viewDetail(int article_id) {
        Intent intent = new Intent();
        intent.putExtra("article_id", article_id);
        ActivityUtil.startActivityWithData(intent, getActivity(), NoteDetailActivity.class);
    }
}
