/*
 * Lets the user pick one tag and hands it back to the caller as the selected_tag result extra. The
 * tag passed in under the same key is shown as a single chip, a fixed list of hot tags is offered
 * below it, and typing shows an add row that echoes the text. Tapping the add row, a hot tag,
 * cancel or complete all end in hadSelected, which returns RESULT_OK with whatever mSelectedTag
 * holds at that moment, so cancel hands back the tag that came in.
 */
package com.hl.hmall.activities;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

public class NewAddTagDetailActivity extends BaseNoHeaderActivity {

  @Bind(R.id.et_add_tag_key_words) EditText etAddTagKeyWords;
  @Bind(R.id.ll_add_tag_detail_tags_layout) LinearLayout llAddTagDetailTagsLayout;
  @Bind(R.id.lv_add_tag_detail_hot_tags) ListView lvAddTagDetailHotTags;
  @Bind(R.id.tv_add_tag_detail_add_result) TextView tvAddTagDetailAddResult;
  @Bind(R.id.ll_add_tag_detail_add_layout) LinearLayout llAddTagDetailAddLayout;

  /**
   * Fixed labels copied into mHotTags in initViews; the list shows them in this order.
   */
  private final String[] HOT_TAGS = new String[] { "香港", "韩国", "日本", "美国", "欧洲", "包包", "护肤", "彩妆", "配饰", "鞋子" };
  /**
   * Set from the caller's intent in initViews (null when absent), then overwritten only by addTag
   * or a hot-tag tap.
   */
  private String mSelectedTag = null;
  private List<String> mHotTags = new ArrayList<>();

  @OnClick(R.id.ll_add_tag_detail_add_result) public void addTag() {
    // Clearing the field fires onTextChanged with empty text, which hides the add row but leaves
    // tvAddTagDetailAddResult holding the last typed text, so the read below still gets it.
    etAddTagKeyWords.setText(null);
    llAddTagDetailAddLayout.setVisibility(View.GONE);
    // Trimmed, so typing "  bag " returns "bag", and text of spaces alone returns an empty tag.
    mSelectedTag = tvAddTagDetailAddResult.getText().toString().trim();
    hadSelected();
  }

  @OnClick(R.id.tv_add_tag_cancel) public void cancelTag() {
    hadSelected();
  }

  @OnClick(R.id.tv_add_tag_complete) public void complete() {
    hadSelected();
  }

  private void hadSelected() {
    Intent intent = new Intent();
    intent.putExtra("selected_tag", mSelectedTag);
    // setResult comes before finish so the caller receives this intent as the result.
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override protected int layoutResId() {
    return R.layout.activity_add_tag_detail_new;
  }

  @Override protected void initViews() {
    mSelectedTag = getIntent().getStringExtra("selected_tag");
    refreshTags();

    etAddTagKeyWords.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The add row shows only while the field has text, and then mirrors it untrimmed.
        if (TextUtils.isEmpty(s)) {
          llAddTagDetailAddLayout.setVisibility(View.GONE);
        } else {
          llAddTagDetailAddLayout.setVisibility(View.VISIBLE);
          tvAddTagDetailAddResult.setText(s);
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

    for (int i = 0; i < HOT_TAGS.length; i++) {
      mHotTags.add(HOT_TAGS[i]);
    }
    TagAdapter adapter = new TagAdapter(mHotTags, this);
    lvAddTagDetailHotTags.setAdapter(adapter);
    lvAddTagDetailHotTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition gives the tapped tag string, which replaces any incoming or typed tag.
        mSelectedTag = (String) parent.getItemAtPosition(position);
        hadSelected();
      }
    });
  }

  /**
   * Replaces the chip row with one chip showing mSelectedTag; it is called only from initViews, so
   * the chip shows the incoming tag.
   */
  private void refreshTags() {
    llAddTagDetailTagsLayout.removeAllViews();
    LayoutInflater inflater = LayoutInflater.from(this);
    // Inflated with attachToRoot false so it takes layout params from the row, then added
    // explicitly.
    TextView textView = (TextView) inflater.inflate(R.layout.item_select_hot_tags, llAddTagDetailTagsLayout, false);
    textView.setText(mSelectedTag);
    llAddTagDetailTagsLayout.addView(textView);
  }

  private class TagAdapter extends SingleTypeAdapter {

    public TagAdapter(List<? extends Object> objects, Context context) {
      super(objects, context);
    }

    /**
     * Reuses convertView when the list recycles a row and only rebinds the label text.
     */
    @Override public View getMyView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_tags, parent, false);
      }
      String tag = (String) mObjects.get(position);
      TextView tvTag = ViewHolder.get(convertView, R.id.tv_item_hot_tags);
      tvTag.setText(tag);
      return convertView;
    }
  }

}
