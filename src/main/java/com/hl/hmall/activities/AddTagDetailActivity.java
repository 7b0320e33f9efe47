/*
 * Lets the user pick up to three tags for a note, either from a fixed hot-tag list or by typing
 * one. initViews takes the current selection from the "tags" extra and draws it. While the field
 * has text, an add row shows that text. initViews also fills the hot-tag list. Once three tags are
 * chosen, adding from either source is refused with a toast, duplicates are ignored, and tapping a
 * drawn tag removes it. refreshTags redraws the chip row after every change, and complete passes
 * the list to PostNoteActivity and closes this screen.
 */
package com.hl.hmall.activities;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hl.hmall.R;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签
 */
public class AddTagDetailActivity extends BaseNoHeaderActivity {

    @Bind(R.id.et_add_tag_key_words)
    EditText etAddTagKeyWords;
    @Bind(R.id.ll_add_tag_detail_tags_layout)
    LinearLayout llAddTagDetailTagsLayout;
    @Bind(R.id.lv_add_tag_detail_hot_tags)
    ListView lvAddTagDetailHotTags;
    @Bind(R.id.tv_add_tag_detail_add_result)
    TextView tvAddTagDetailAddResult;
    @Bind(R.id.ll_add_tag_detail_add_layout)
    LinearLayout llAddTagDetailAddLayout;

    /**
     * Fixed labels that initViews copies into mHotTags as the list adapter's data.
     */
    private final String[] HOT_TAGS = {"香港", "韩国", "日本", "美国", "欧洲", "包包", "护肤", "彩妆", "配饰", "鞋子"};
    /**
     * Selected tags in display order; the chip at each position in the tag row matches this index.
     */
    private ArrayList<String> mSelectedTags = new ArrayList<>();

    private List<String> mHotTags = new ArrayList<>();

    /**
     * Adapter for the hot-tag list: each row shows the string at its position in the list it was
     * given.
     */
    private class TagAdapter extends SingleTypeAdapter {

        public TagAdapter(List<? extends Object> objects, Context context) {
            super(objects, context);
        }

        @Override
        public View getMyView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses the recycled row when the list passes one and inflates item_hot_tags only
            // otherwise.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_tags, parent, false);
            }
            String text = (String) mObjects.get(position);
            TextView textView = ViewHolder.get(view, R.id.tv_item_hot_tags);
            textView.setText(text);
            return view;
        }
    }

    @OnClick(R.id.ll_add_tag_detail_add_result)
    public void addTag() {
        // Clearing the field also hides the add row through the text watcher.
        // tvAddTagDetailAddResult keeps its last text, and the tag is still read from it below.
        etAddTagKeyWords.setText(null);
        llAddTagDetailAddLayout.setVisibility(View.GONE);
        // Three is the cap: with three tags already selected, any further add only shows the
        // toast.
        if (mSelectedTags.size() == 3) {
            ToastUtil.toast(this, getString(R.string.can_not_add_more_tag));
        } else {
            String tag = tvAddTagDetailAddResult.getText().toString().trim();
            // Input that is only whitespace trims to an empty string and is skipped, as is a tag
            // already chosen.
            if (tag.length() > 0 && !hasTag(tag)) {
                mSelectedTags.add(tag);
                refreshTags();
            }
        }
    }

    @OnClick(R.id.tv_add_tag_complete)
    public void complete() {
        Intent intent = new Intent();
        // Sends the whole current selection, possibly empty, under the same "tags" key that
        // initViews reads.
        intent.putStringArrayListExtra("tags", mSelectedTags);
        ActivityUtil.startActivityWithData(intent, this, PostNoteActivity.class);
        ActivityUtil.closeActivity(this);
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_add_tag_detail;
    }

    @Override
    protected void initViews() {
        // The launching intent is expected to carry a "tags" list, because every later size call
        // on mSelectedTags depends on this value.
        mSelectedTags = getIntent().getStringArrayListExtra("tags");

        refreshTags();

        etAddTagKeyWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The add row is visible only while the field has text. Its label mirrors that
                // text untrimmed, and trimming happens in addTag.
                if (TextUtils.isEmpty(s)) {
                    llAddTagDetailAddLayout.setVisibility(View.GONE);
                } else {
                    llAddTagDetailAddLayout.setVisibility(View.VISIBLE);
                    tvAddTagDetailAddResult.setText(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        for (int i = 0; i < HOT_TAGS.length; i++) {
            mHotTags.add(HOT_TAGS[i]);
        }

        TagAdapter adapter = new TagAdapter(mHotTags, this);
        lvAddTagDetailHotTags.setAdapter(adapter);

        lvAddTagDetailHotTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSelectedTags.size() == 3) {
                    ToastUtil.toast(AddTagDetailActivity.this, getString(R.string.can_not_add_more_tag));
                } else {
                    // Reads the label through the adapter, which gives the HOT_TAGS entry for that
                    // row.
                    String tag = (String) parent.getItemAtPosition(position);
                    if (!hasTag(tag)) {
                        mSelectedTags.add(tag);
                        refreshTags();
                    }
                }
            }
        });
    }

    private void refreshTags() {
        // Rebuilds the row from scratch on each call so that the chip positions always match the
        // list indices.
        llAddTagDetailTagsLayout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(this);
        if (mSelectedTags.size() != 0) {
            for (int i = 0; i < mSelectedTags.size(); i++) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_select_hot_tags, llAddTagDetailTagsLayout, false);
                textView.setText(mSelectedTags.get(i));
                // Each chip is tagged with its index at build time, and a tap removes by that
                // index. The rebuild right after renumbers the rest: removing index 0 of three
                // turns the old chips 1 and 2 into 0 and 1.
                textView.setTag(i);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pos is a primitive int, so remove(int) removes by position rather than
                        // searching for an equal element.
                        int pos = (Integer) v.getTag();
                        mSelectedTags.remove(pos);
                        refreshTags();
                    }
                });
                llAddTagDetailTagsLayout.addView(textView);
            }
        }
    }

    /**
     * Linear search over the selection with exact String equality, so tags that differ in case or
     * inner spacing count as different.
     */
    private boolean hasTag(String tag) {
        for (String selectedTag : mSelectedTags) {
            if (selectedTag.equals(tag)) {
                return true;
            }
        }
        return false;
    }
}
