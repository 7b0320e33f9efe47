/*
 * Binds NewAddTagDetailActivity's five view fields from the source and wires three clicks, on the
 * add row, cancel and complete, to addTag, cancelTag and complete. Each lookup is required, so a
 * layout missing any of these ids fails binding with the quoted description. unbind nulls the five
 * fields only; the click listeners stay on their views.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class NewAddTagDetailActivity$$ViewBinder<T extends NewAddTagDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous click listeners below capture it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The add row itself is not kept in a field; it is looked up only to receive the listener that
    // calls addTag.
    view = finder.findRequiredView(source, R.id.ll_add_tag_detail_add_result, "method 'addTag'");
    // DebouncingOnClickListener passes one click through and ignores further clicks until a task
    // it posts to the main thread has run, so a quick double tap does not call addTag twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addTag();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_tag_cancel, "method 'cancelTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelTag();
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
   * Only the fields are cleared; the views and their click listeners are left as they are.
   */
  @Override public void unbind(T target) {
    target.etAddTagKeyWords = null;
    target.llAddTagDetailTagsLayout = null;
    target.lvAddTagDetailHotTags = null;
    target.tvAddTagDetailAddResult = null;
    target.llAddTagDetailAddLayout = null;
  }
}
