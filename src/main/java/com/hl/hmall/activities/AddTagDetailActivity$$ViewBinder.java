/*
 * Connects an AddTagDetailActivity to its layout through ButterKnife. bind looks up five views and
 * stores them in the activity's fields. It then attaches debounced click listeners that call
 * addTag for the add-result row and complete for the complete button. unbind nulls the same five
 * fields, so the activity keeps no view references after it.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class AddTagDetailActivity$$ViewBinder<T extends com.hl.hmall.activities.AddTagDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the given description if the id is missing from the layout,
    // and castView fails if the found view does not fit the field's type.
    view = finder.findRequiredView(source, R.id.et_add_tag_key_words, "field 'etAddTagKeyWords'");
    target.etAddTagKeyWords = finder.castView(view, R.id.et_add_tag_key_words, "field 'etAddTagKeyWords'");
    view = finder.findRequiredView(source, R.id.ll_add_tag_detail_tags_layout, "field 'llAddTagDetailTagsLayout'");
    target.llAddTagDetailTagsLayout = finder.castView(view, R.id.ll_add_tag_detail_tags_layout, "field 'llAddTagDetailTagsLayout'");
    view = finder.findRequiredView(source, R.id.lv_add_tag_detail_hot_tags, "field 'lvAddTagDetailHotTags'");
    target.lvAddTagDetailHotTags = finder.castView(view, R.id.lv_add_tag_detail_hot_tags, "field 'lvAddTagDetailHotTags'");
    view = finder.findRequiredView(source, R.id.tv_add_tag_detail_add_result, "field 'tvAddTagDetailAddResult'");
    target.tvAddTagDetailAddResult = finder.castView(view, R.id.tv_add_tag_detail_add_result, "field 'tvAddTagDetailAddResult'");
    view = finder.findRequiredView(source, R.id.ll_add_tag_detail_add_layout, "field 'llAddTagDetailAddLayout'");
    target.llAddTagDetailAddLayout = finder.castView(view, R.id.ll_add_tag_detail_add_layout, "field 'llAddTagDetailAddLayout'");
    // The click target is the row ll_add_tag_detail_add_result, not the text view
    // tv_add_tag_detail_add_result bound above. addTag reads the tag text from that text view.
    view = finder.findRequiredView(source, R.id.ll_add_tag_detail_add_result, "method 'addTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addTag();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_tag_complete, "method 'complete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.complete();
      }
    });
  }

  /**
   * The two clickable views are not kept in fields, so only the five bound fields are cleared.
   */
  @Override public void unbind(T target) {
    target.etAddTagKeyWords = null;
    target.llAddTagDetailTagsLayout = null;
    target.lvAddTagDetailHotTags = null;
    target.tvAddTagDetailAddResult = null;
    target.llAddTagDetailAddLayout = null;
  }
}
