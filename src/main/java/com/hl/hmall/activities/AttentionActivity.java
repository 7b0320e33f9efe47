/*
 * Shows three tabbed lists of attention data (users, tags and articles), each loaded the first
 * time its tab is selected. selectTab marks the chosen tab, shows its list, hides the other two,
 * and requests page 1 only while that tab's adapter is still null. Each request callback parses
 * the "list" array, creates the adapter on the first non-empty response, wires its item click
 * listener and attaches it to the list. Item clicks go to handleEventUser, handleEventTag or
 * handleEvent. These read the row position from the clicked view's tag, then either open a detail
 * screen or flip a follow, praise or favorite flag locally and post the change.
 */
package com.hl.hmall.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.MiniTagAdapter;
import com.hl.hmall.adapter.MiniUserAdapter;
import com.hl.hmall.adapter.NoteAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.Note;
import com.hl.hmall.entity.Tag;
import com.hl.hmall.entity.User;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.ToastUtil;
import com.prinolix.library.widget.LoadMoreListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttentionActivity extends BaseNoHeaderActivity {

    /**
     * The bound fields are package-private because the binder in the same package assigns them
     * directly.
     */
    @Bind(R.id.llTabUser)
    LinearLayout llTabUser;
    @Bind(R.id.llTabTag)
    LinearLayout llTabTag;
    @Bind(R.id.llTabArticle)
    LinearLayout llTabArticle;
    @Bind(R.id.lv_attention_user)
    LoadMoreListView lv_attention_user;
    @Bind(R.id.lv_attention_tag)
    LoadMoreListView lv_attention_tag;
    @Bind(R.id.lv_attention_article)
    LoadMoreListView lv_attention_article;

    /**
     * Each adapter stays null until its tab's first non-empty response, and selectTab treats null
     * as "not loaded yet". An empty response leaves it null, so that tab fetches again each time
     * it is selected.
     */
    private MiniUserAdapter mMiniUserAdapter;
    private MiniTagAdapter mMiniTagAdapter;
    private NoteAdapter mNoteAdapter;

    @OnClick(R.id.header_btn_left)
    public void back(){
        this.finish();
    }

    @OnClick(R.id.llTabUser)
    public void selectUser(){
        selectTab(0);
    }

    @OnClick(R.id.llTabTag)
    public void selectTag(){
        selectTab(1);
    }

    @OnClick(R.id.llTabArticle)
    public void selectArticle(){
        selectTab(2);
    }

    @Override
    protected void initViews() {
        // Opening on the user tab also triggers the first user-list fetch.
        selectTab(0);
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_attention;
    }

    /**
     * Valid types are 0 (users), 1 (tags) and 2 (articles). For example, selectTab(1) selects only
     * llTabTag, shows lv_attention_tag, sets the other two lists to GONE, and calls
     * getAttentionTag(1) if mMiniTagAdapter is null. Any other value deselects every tab and hides
     * every list without fetching.
     */
    public void selectTab(int type){
        llTabUser.setSelected(type == 0);
        llTabTag.setSelected(type == 1);
        llTabArticle.setSelected(type == 2);
        if(type == 0){
            lv_attention_user.setVisibility(View.VISIBLE);
            if(mMiniUserAdapter == null){
                getAttentionUser(1);
            }
        }
        else{
            lv_attention_user.setVisibility(View.GONE);
        }
        if(type == 1){
            lv_attention_tag.setVisibility(View.VISIBLE);
            if(mMiniTagAdapter == null ) {
                getAttentionTag(1);
            }
        }
        else{
            lv_attention_tag.setVisibility(View.GONE);
        }

        if(type == 2){
            lv_attention_article.setVisibility(View.VISIBLE);
            if(mNoteAdapter == null){
                getAttentionArticle(1);
            }
        }
        else {
            lv_attention_article.setVisibility(View.GONE);
        }
    }

    /**
     * Anonymous callbacks call this to get the Activity as a Context, because inside them `this`
     * refers to the callback object.
     */
    public Context getActivity(){
        return this;
    }

    /**
     * Posts curpage and a fixed pagesize of 20; the callers here always pass page 1. The
     * response's "list" array is parsed with fastjson into User objects. An empty array returns
     * early without touching the adapter. A missing "list" key makes getJSONArray throw, and the
     * catch only prints the stack trace.
     */
    private void getAttentionUser(int curPage){
        Map<String,String> params = new HashMap<String,String>();
        params.put("curpage",String.valueOf(curPage));
        params.put("pagesize","20");
        HttpManager.getInstance(this).postFormData(HttpApi.my_attention_user_list,params,new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try{
                    JSONArray data = object.getJSONArray("list");
                    if(data == null || data.length() == 0){
                        return;
                    }
                    List<User> users = JSON.parseArray( data.toString(), User.class);
                    // The first successful load builds the adapter and its click routing. Later
                    // loads hand the new list to refreshData, so the listener is set only once.
                    if(mMiniUserAdapter == null) {
                        mMiniUserAdapter = new MiniUserAdapter(users, getActivity());
                        mMiniUserAdapter.setOnMainClickListener(new MainClickListener() {
                            @Override
                            public void onClick(View view) {
                                handleEventUser(view);
                            }
                        });
                        lv_attention_user.setAdapter(mMiniUserAdapter);
                    }
                    else{
                        mMiniUserAdapter.refreshData(users);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Follows the same flow as getAttentionUser but parses Tag objects and routes row clicks to
     * handleEventTag.
     */
    private void getAttentionTag(int curPage){
        Map<String,String> params = new HashMap<String,String>();
        params.put("curpage",String.valueOf(curPage));
        params.put("pagesize","20");
        HttpManager.getInstance(this).postFormData(HttpApi.my_attention_tag_list,params,new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try{
                    JSONArray data = object.getJSONArray("list");
                    if(data == null || data.length() == 0){
                        return;
                    }
                    List<Tag> tags = JSON.parseArray( data.toString(),Tag.class);
                    if(mMiniTagAdapter == null) {
                        mMiniTagAdapter = new MiniTagAdapter(tags, getActivity());
                        mMiniTagAdapter.setOnMainClickListener(new MainClickListener() {
                            @Override
                            public void onClick(View view) {
                                handleEventTag(view);
                            }
                        });
                        lv_attention_tag.setAdapter(mMiniTagAdapter);
                    }
                    else{
                        mMiniTagAdapter.refreshData(tags);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Follows the same flow as getAttentionUser but parses Note objects and routes clicks inside
     * article rows to handleEvent.
     */
    private void getAttentionArticle(int curPage){
        Map<String,String> params = new HashMap<String,String>();
        params.put("curpage",String.valueOf(curPage));
        params.put("pagesize","20");
        HttpManager.getInstance(this).postFormData(HttpApi.my_attention_article_list,params,new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try{
                    JSONArray data = object.getJSONArray("list");
                    if(data == null || data.length() == 0){
                        return;
                    }
                    List<Note> notes = JSON.parseArray( data.toString(),Note.class);

                    if(mNoteAdapter == null) {
                        mNoteAdapter = new NoteAdapter(notes, getActivity());
                        mNoteAdapter.setOnMainClickListener(new MainClickListener() {
                            @Override
                            public void onClick(View view) {
                                handleEvent(view);
                            }
                        });
                        lv_attention_article.setAdapter(mNoteAdapter);
                    }
                    else{
                        mNoteAdapter.refreshData(notes);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Expects the clicked view's tag to hold the row position as an Integer; any other tag makes
     * the unboxing cast throw. Only a click on the whole row opens the user's profile, passing
     * user_id as "author_id". Other view ids are ignored.
     */
    private void handleEventUser(View view){
        int pos = (int)view.getTag();
        User user = (User)mMiniUserAdapter.getItem(pos);
        if(user == null){
            return;
        }

        switch(view.getId()) {
            case R.id.rl_item_mini_user_row:
                ActivityUtil.startActivityWithData(new Intent().putExtra("author_id",user.user_id),this,UserInfoActivity.class);
                break;
            default:
                break;

        }
    }

    private void handleEventTag(View view){
        int pos = (int)view.getTag();
        Tag tag = (Tag)mMiniTagAdapter.getItem(pos);
        if(tag == null){
            return;
        }

        switch(view.getId()) {
            case R.id.rl_item_mini_tag_row:
                // Only a non-empty tag name opens the tag detail screen, passed under the "TAG"
                // extra.
                if(tag.name != null && tag.name.length() > 0){
                    ActivityUtil.startActivityWithData(new Intent().putExtra("TAG",tag.name),this,TagDetailActivity.class);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Dispatches on the id of the clicked child view inside an article row. The row's Note is
     * looked up from the position tag for every case, though the tag-text case reads only the
     * clicked view's text.
     */
    private void handleEvent(View view){
        int pos = (int)view.getTag();
        Note note = (Note)mNoteAdapter.getItem(pos);

        switch(view.getId()) {
            // The clicked tag view's own text is the tag name sent to the tag detail screen.
            case R.id.item_classic_discover_tag:
                TextView tv = (TextView)view;
                if(tv != null){
                    String tag = tv.getText().toString();
                    if(tag != null && tag.length() > 0){
                        ActivityUtil.startActivityWithData(new Intent().putExtra("TAG",tag),this,TagDetailActivity.class);
                    }
                }
                break;
            case R.id.rl_user_header:
                ActivityUtil.startActivityWithData(new Intent().putExtra("author_id",note.author_id),this,UserInfoActivity.class);
                break;
            case R.id.btn_item_tab_index_classic_follow:
                //关注
                Map<String,String> params_follow = new HashMap<String, String>();
                params_follow.put("article_id",String.valueOf(note.article_id));

                // The toggle updates the model and the button label before the request is sent.
                // For example, with is_attention 1 the note becomes 0, the label shows "follow",
                // and action_type 20 is posted. Otherwise it becomes 1, shows "followed", and
                // action_type 10 is posted. The callback only shows a toast on success.
                if(note.is_attention == 1){
                    note.is_attention = 0;
                    ((Button)view).setText(this.getString(R.string.follow));
                    params_follow.put("action_type","20");
                }
                else{
                    note.is_attention = 1;
                    ((Button)view).setText(this.getString(R.string.followed));
                    params_follow.put("action_type","10");
                }
                HttpManager.getInstance(this).postFormData(HttpApi.publish_article_attention,params_follow,new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        ToastUtil.toast(getActivity(),getString(R.string.handle_success));
                    }
                });
                break;
            case R.id.ll_item_tab_index_classic_image:
                viewDetailArticle(note.article_id);
                break;
            case R.id.tv_item_tab_index_classic_note:
                viewDetailArticle(note.article_id);
                break;
            case R.id.ll_item_tab_index_classic_comments:
                Intent intent = new Intent();
                intent.putExtra("article_id",note.article_id);
                ActivityUtil.startActivityWithData(intent,this,CommentActivity.class);
                break;
            case R.id.ll_item_tab_index_classic_praise:
                //点赞
                Map<String,String> params_praise = new HashMap<String, String>();
                params_praise.put("article_id",String.valueOf(note.article_id));

                // The clicked view is the praise container, so the heart icon is found inside it.
                // For example, with is_praise 1 and praise_count 5, the note becomes is_praise 0
                // with praise_count 4, the normal heart is shown, and action_type 20 is posted.
                if(note.is_praise == 1){
                    note.is_praise = 0;
                    note.praise_count--;
                    ((ImageView)view.findViewById(R.id.iv_item_tab_index_classic_praise)).setImageResource(R.mipmap.heart_normal);

                    params_praise.put("action_type","20");
                }
                else{
                    note.is_praise = 1;
                    note.praise_count++;
                    ((ImageView)view.findViewById(R.id.iv_item_tab_index_classic_praise)).setImageResource(R.mipmap.heart_lighted);

                    params_praise.put("action_type","10");
                }
                HttpManager.getInstance(this).postFormData(HttpApi.publish_article_praise,params_praise,new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        ToastUtil.toast(getActivity(),getString(R.string.handle_success));
                    }
                });

                break;
            case R.id.iv_item_tab_index_classic_favorites:

                System.out.println("iv_item_tab_index_classic_favorites...");
                Map<String,String> params_favorite = new HashMap<String, String>();
                params_favorite.put("article_id",String.valueOf(note.article_id));
                // Removing a favorite lowers favorite_count only when it is above zero. For
                // example, is_favorite 1 with favorite_count 0 gives is_favorite 0 and the count
                // stays 0. Here the clicked view is itself the ImageView whose icon is swapped.
                if(note.is_favorite == 1){
                    note.is_favorite = 0;
                    if(note.favorite_count > 0){
                        note.favorite_count--;
                    }
                    ((ImageView)view).setImageResource(R.mipmap.favor_small_normal);
                    params_favorite.put("action_type","20");
                }
                else{
                    note.is_favorite = 1;
                    note.favorite_count++;
                    ((ImageView)view).setImageResource(R.mipmap.favor_small_lighted);
                    params_favorite.put("action_type","10");
                }
                HttpManager.getInstance(this).postFormData(HttpApi.publish_article_favorite,params_favorite,new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        ToastUtil.toast(getActivity(),getString(R.string.handle_success));
                    }
                });
                break;
            default:
                break;

        }
        // Runs after every case, including the navigation ones, so the list redraws from the Note
        // fields changed above.
        mNoteAdapter.notifyDataSetChanged();
    }


    /**
     * Shared by the image and note-text clicks; it opens the article detail screen with the id
     * under "article_id".
     */
    private void viewDetailArticle(int articleId){
        Intent intent = new Intent();
        intent.putExtra("article_id",articleId);
        ActivityUtil.startActivityWithData(intent,this,NoteDetailActivity.class);
    }
}
