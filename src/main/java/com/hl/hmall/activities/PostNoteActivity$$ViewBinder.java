/*
 * Wires PostNoteActivity's views and click handlers to its layout. bind looks up each required
 * view in source through the ButterKnife Finder, casts it and stores it in the target's field, and
 * attaches click listeners that forward to the target's methods. unbind nulls the stored fields
 * again. bind must run before the target reads any of these fields, and the address view gets both
 * a field and a click handler.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class PostNoteActivity$$ViewBinder<T extends PostNoteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws instead of returning null when the id is missing from
   * source, so a layout lacking one of these ids stops binding there. The quoted text names the
   * field or method in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_post_tag_share_weixin, "field 'cbPostTagShareWeixin'");
    target.cbPostTagShareWeixin = finder.castView(view, R.id.cb_post_tag_share_weixin, "field 'cbPostTagShareWeixin'");
    view = finder.findRequiredView(source, R.id.cb_post_tag_share_weibo, "field 'cbPostTagShareWeibo'");
    target.cbPostTagShareWeibo = finder.castView(view, R.id.cb_post_tag_share_weibo, "field 'cbPostTagShareWeibo'");
    view = finder.findRequiredView(source, R.id.tv_post_tag_user_name, "field 'tvPostTagUserName'");
    target.tvPostTagUserName = finder.castView(view, R.id.tv_post_tag_user_name, "field 'tvPostTagUserName'");
    // This single view is both a field and the trigger for getAddress, so its lookup message names
    // both.
    view = finder.findRequiredView(source, R.id.tv_post_tag_address, "field 'tvPostTagAddress' and method 'getAddress'");
    target.tvPostTagAddress = finder.castView(view, R.id.tv_post_tag_address, "field 'tvPostTagAddress'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a quick double tap calls the target method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.ll_post_tag_tags, "field 'llPostTagTags'");
    target.llPostTagTags = finder.castView(view, R.id.ll_post_tag_tags, "field 'llPostTagTags'");
    view = finder.findRequiredView(source, R.id.tv_post_category, "field 'tv_post_category'");
    target.tv_post_category = finder.castView(view, R.id.tv_post_category, "field 'tv_post_category'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    // The remaining views get no field: they are looked up only to attach listeners, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_post_tag_post, "method 'post'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.post();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_tag_row, "method 'selectTag'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectTag();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_category_row, "method 'selectArticleCategory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectArticleCategory();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_add_content, "method 'addContent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addContent();
        }
      });
  }

  /**
   * Only the view fields are cleared; the listeners attached in bind are left on their views.
   */
  @Override public void unbind(T target) {
    target.cbPostTagShareWeixin = null;
    target.cbPostTagShareWeibo = null;
    target.tvPostTagUserName = null;
    target.tvPostTagAddress = null;
    target.et_title = null;
    target.llPostTagTags = null;
    target.tv_post_category = null;
    target.ll_content = null;
  }
}
