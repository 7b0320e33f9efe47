/*
 * Lets the user write a comment for the article id passed in the intent and publish it from the
 * header's right button. An emoji panel can be toggled under the text field. emoji adds an
 * EmojiconsFragment into fl_emojicons on first use, then shows or hides it, tracking the state in
 * isEmojiShow; tapping the text field hides the panel again. On a successful post the screen
 * returns RESULT_OK with REQUEST_REFRESH set to true and finishes; the header back button returns
 * RESULT_CANCELED.
 */
package com.hl.hmall.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.base.BaseHeaderActivity;
import com.hl.hmall.http.HttpManager;
import com.prinolix.library.util.ToastUtil;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddCommentActivity extends BaseHeaderActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener{
    /**
     * Extra key set to true in the OK result so the caller can tell that a comment was added.
     */
    public static final String REQUEST_REFRESH = "request_refresh";
    @Bind(R.id.et_add_comment_content)
    EmojiconEditText etAddCommentContent;

    /**
     * -1 when the intent has no "article_id"; headerRightClick sends whatever value is here
     * without checking it.
     */
    private int article_id;
    /**
     * Must match whether the emoji fragment is visible, because emoji uses it to choose between
     * showing and hiding.
     */
    boolean isEmojiShow = false;
    /**
     * Null until the first tap on the emoji icon; afterwards the same instance is shown and
     * hidden.
     */
    private EmojiconsFragment emojiconGridFragment;

    @OnClick(R.id.et_add_comment_content)
    public void hideEmoji() {
        // Before the panel has ever been created there is nothing to hide.
        if(emojiconGridFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            isEmojiShow = false;
            fragmentTransaction.hide(emojiconGridFragment);
            fragmentTransaction.commit();
        }
    }

    @OnClick(R.id.iv_add_comment_at)
    public void at() {

    }

    @OnClick(R.id.iv_add_comment_emoji)
    public void emoji() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // isEmojiShow is true only after the else branch has created or shown the fragment, so the
        // fragment is non-null here.
        if(isEmojiShow) {
            isEmojiShow = false;
            fragmentTransaction.hide(emojiconGridFragment);
        } else {
            // The soft keyboard is closed before the panel opens, so the two are not up together.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etAddCommentContent.getWindowToken(), 0);

            isEmojiShow = true;
            // The first open adds the fragment to fl_emojicons; later opens reuse it with show.
            if(emojiconGridFragment == null) {
                emojiconGridFragment = new EmojiconsFragment();
                fragmentTransaction.add(R.id.fl_emojicons, emojiconGridFragment);
            } else {
                fragmentTransaction.show(emojiconGridFragment);
            }
        }

        // A single commit covers whichever hide, add or show was queued above.
        fragmentTransaction.commit();
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_add_comment;
    }

    @Override
    protected int headerResId() {
        return R.id.add_comment_header;
    }

    @Override
    protected int headerTitle() {
        return R.string.comment;
    }

    @Override
    protected void initViews() {
        article_id = getIntent().getIntExtra("article_id", -1);
    }

    @Override
    protected void headerLeftClick() {
        // The cancel result is set before the base class handles the back click.
        setResult(RESULT_CANCELED, new Intent());
        super.headerLeftClick();
    }

    @Override
    protected boolean headerRightShow() {
        // Returning true enables the header's right button, which publishes the comment through
        // headerRightClick.
        return true;
    }

    @Override
    protected void headerRightClick(View v) {
        String content = etAddCommentContent.getText().toString().trim();
        // The content is trimmed, so text made only of whitespace is rejected with the toast
        // below.
        if(!TextUtils.isEmpty(content)) {
            Map<String, String> params = new HashMap<>();
            params.put("article_id", String.valueOf(article_id));
            params.put("content", content);

            HttpManager.getInstance(this).postFormData(HttpApi.publish_article_comment, params, new HttpManager.HandleResult() {
                @Override
                public void onSuccess(JSONObject object) {
                    ToastUtil.toast(AddCommentActivity.this, "评论成功");
                    Intent intent = new Intent();
                    // true tells the caller to refresh its comment list.
                    intent.putExtra(REQUEST_REFRESH, true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            ToastUtil.toast(this, "请输入评论内容");
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Deletes from the text field as the emoji panel's backspace key.
        EmojiconsFragment.backspace(etAddCommentContent);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the tapped emoji into the text field.
        EmojiconsFragment.input(etAddCommentContent, emojicon);
    }
}
