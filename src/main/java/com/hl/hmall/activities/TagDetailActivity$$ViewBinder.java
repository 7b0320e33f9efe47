/*
 * Connects TagDetailActivity's annotated fields and click handlers to its inflated views. bind
 * looks up each view in source by resource id through the Finder, casts it to the field's type and
 * stores it on the target. It also attaches click listeners that call followOrNot and back. unbind
 * clears the same twelve fields, so the activity drops its view references. bind must run after
 * the layout exists and before any of these fields are read.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class TagDetailActivity$$ViewBinder<T extends TagDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent, and the quoted text
   * names the field or method so the error points at the binding that broke; castView uses the
   * same text if the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag_detail_tag_name1, "field 'tvTagDetailTagName1'");
    target.tvTagDetailTagName1 = finder.castView(view, R.id.tv_tag_detail_tag_name1, "field 'tvTagDetailTagName1'");
    view = finder.findRequiredView(source, R.id.tv_tag_detail_tag_name2, "field 'tvTagDetailTagName2'");
    target.tvTagDetailTagName2 = finder.castView(view, R.id.tv_tag_detail_tag_name2, "field 'tvTagDetailTagName2'");
    view = finder.findRequiredView(source, R.id.iv_tag_detail_avatar, "field 'ivTagDetailAvatar'");
    target.ivTagDetailAvatar = finder.castView(view, R.id.iv_tag_detail_avatar, "field 'ivTagDetailAvatar'");
    view = finder.findRequiredView(source, R.id.tv_tag_detail_note_count, "field 'tvTagDetailNoteCount'");
    target.tvTagDetailNoteCount = finder.castView(view, R.id.tv_tag_detail_note_count, "field 'tvTagDetailNoteCount'");
    view = finder.findRequiredView(source, R.id.tv_tag_detail_follower_count, "field 'tvTagDetailFollowerCount'");
    target.tvTagDetailFollowerCount = finder.castView(view, R.id.tv_tag_detail_follower_count, "field 'tvTagDetailFollowerCount'");
    // This one view serves both a field and a click method, so its description lists both, while
    // the cast below names only the field.
    view = finder.findRequiredView(source, R.id.btn_tag_detail_follow, "field 'btnTagDetailFollow' and method 'followOrNot'");
    target.btnTagDetailFollow = finder.castView(view, R.id.btn_tag_detail_follow, "field 'btnTagDetailFollow'");
    // The debouncing listener ignores further clicks until the main thread has run once more, so a
    // fast double tap on the follow button calls followOrNot once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.followOrNot();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tag_detail_tag_description, "field 'tvTagDetailTagDescription'");
    target.tvTagDetailTagDescription = finder.castView(view, R.id.tv_tag_detail_tag_description, "field 'tvTagDetailTagDescription'");
    view = finder.findRequiredView(source, R.id.ll_tag_detail_contribution_layout, "field 'llTagDetailContributionLayout'");
    target.llTagDetailContributionLayout = finder.castView(view, R.id.ll_tag_detail_contribution_layout, "field 'llTagDetailContributionLayout'");
    view = finder.findRequiredView(source, R.id.rl_tag_detail_list_layout, "field 'rlTagDetailListLayout'");
    target.rlTagDetailListLayout = finder.castView(view, R.id.rl_tag_detail_list_layout, "field 'rlTagDetailListLayout'");
    view = finder.findRequiredView(source, R.id.rb_label_detail_notes, "field 'rbLabelDetailNotes'");
    target.rbLabelDetailNotes = finder.castView(view, R.id.rb_label_detail_notes, "field 'rbLabelDetailNotes'");
    view = finder.findRequiredView(source, R.id.rb_label_detail_brands, "field 'rbLabelDetailBrands'");
    target.rbLabelDetailBrands = finder.castView(view, R.id.rb_label_detail_brands, "field 'rbLabelDetailBrands'");
    view = finder.findRequiredView(source, R.id.rb_label_detail_goods, "field 'rbLabelDetailGoods'");
    target.rbLabelDetailGoods = finder.castView(view, R.id.rb_label_detail_goods, "field 'rbLabelDetailGoods'");
    // The header back button is bound only for its click method, so it is looked up but never
    // stored on the target and needs no entry in unbind.
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Sets to null each field that bind assigned, in the same order; the back button has no field,
   * so it does not appear here.
   */
  @Override public void unbind(T target) {
    target.tvTagDetailTagName1 = null;
    target.tvTagDetailTagName2 = null;
    target.ivTagDetailAvatar = null;
    target.tvTagDetailNoteCount = null;
    target.tvTagDetailFollowerCount = null;
    target.btnTagDetailFollow = null;
    target.tvTagDetailTagDescription = null;
    target.llTagDetailContributionLayout = null;
    target.rlTagDetailListLayout = null;
    target.rbLabelDetailNotes = null;
    target.rbLabelDetailBrands = null;
    target.rbLabelDetailGoods = null;
  }
}
