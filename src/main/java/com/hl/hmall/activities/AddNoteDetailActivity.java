/*
 * Screen for writing the text body of a note, with an optional emoji panel. initViews fills the
 * editor from the incoming "content" extra. The emoji button toggles an EmojiconsFragment in the
 * fl_emojicons container and hides the soft keyboard when the panel opens, while tapping the
 * editor hides the panel again. emojiconGridFragment is created on first open, and isEmojiShow
 * tracks whether the panel is visible. complete sends the trimmed text to PostNoteActivity under
 * the same "content" key.
 */
package com.hl.hmall.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.hl.hmall.R;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.prinolix.library.util.ActivityUtil;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * 文章（编辑完成）
 */
public class AddNoteDetailActivity extends BaseNoHeaderActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    @Bind(R.id.et_add_note_detail_content)
    EmojiconEditText etAddNoteDetailContent;
    private EmojiconsFragment emojiconGridFragment;
    /**
     * True only while the emoji panel is shown; emoji and hideEmoji both update it whenever they
     * change the fragment's visibility.
     */
    boolean isEmojiShow = false;

    @OnClick(R.id.et_add_note_detail_content)
    public void hideEmoji() {
        // Before the panel is first opened the fragment is null, so there is nothing to hide.
        if (emojiconGridFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            isEmojiShow = false;
            transaction.hide(emojiconGridFragment);
            transaction.commit();
        }
    }

    @OnClick(R.id.tv_add_note_detail_cancel)
    public void cancel() {
        onBackPressed();
    }

    @OnClick(R.id.iv_add_note_detail_at)
    public void at() {

    }

    @OnClick(R.id.iv_add_note_detail_emoji)
    public void emoji() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // A second tap hides the panel. The first open adds the fragment, and later opens only
        // show it again, so one fragment instance is reused.
        if (isEmojiShow) {
            isEmojiShow = false;
            transaction.hide(emojiconGridFragment);
        } else {
            // The keyboard is dismissed so that it and the emoji panel are not on screen together.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etAddNoteDetailContent.getWindowToken(), 0);
            isEmojiShow = true;
            if (emojiconGridFragment == null) {
                emojiconGridFragment = new EmojiconsFragment();
                transaction.add(R.id.fl_emojicons, emojiconGridFragment);
            } else {
                transaction.show(emojiconGridFragment);
            }
        }
        transaction.commit();
    }

    @OnClick(R.id.tv_add_note_detail_complete)
    public void complete() {
        // Leading and trailing whitespace is dropped, so an empty or blank editor sends an empty
        // string.
        String content = etAddNoteDetailContent.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("content", content);
        ActivityUtil.startActivityWithData(intent, this, PostNoteActivity.class);
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_add_note_detail;
    }

    @Override
    protected void initViews() {
        String content = getIntent().getStringExtra("content");
        etAddNoteDetailContent.setText(content);
    }

    /**
     * Called by the emoji fragment's backspace key and deletes from this editor through the
     * library helper.
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(etAddNoteDetailContent);
    }

    /**
     * Called when an emoji is picked in the fragment and inserts it into this editor.
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(etAddNoteDetailContent, emojicon);
    }
}
