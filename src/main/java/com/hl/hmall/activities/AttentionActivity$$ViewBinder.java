/*
 * Binds the attention screen's three tab layouts and three list views from the given source onto
 * the target's fields, and attaches debounced click listeners that call the target's tab-selection
 * and back methods. The debouncing listener drops rapid repeated taps, so a double tap on a tab
 * runs its handler once. The unbind method clears the six stored view fields after the screen is
 * done with them.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;
import com.prinolix.library.widget.LoadMoreListView;

public class AttentionActivity$$ViewBinder<T extends com.hl.hmall.activities.AttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so the error for a missing view
    // points to every use of it.
    view = finder.findRequiredView(source, R.id.llTabUser, "field 'llTabUser' and method 'selectUser'");
    target.llTabUser = finder.castView(view, R.id.llTabUser, "field 'llTabUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectUser();
      }
    });
    view = finder.findRequiredView(source, R.id.llTabTag, "field 'llTabTag' and method 'selectTag'");
    target.llTabTag = finder.castView(view, R.id.llTabTag, "field 'llTabTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTag();
      }
    });
    view = finder.findRequiredView(source, R.id.llTabArticle, "field 'llTabArticle' and method 'selectArticle'");
    target.llTabArticle = finder.castView(view, R.id.llTabArticle, "field 'llTabArticle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArticle();
      }
    });
    // The three lists are only stored; their item clicks are wired later by the activity through
    // each adapter's click listener, not here.
    view = finder.findRequiredView(source, R.id.lv_attention_user, "field 'lv_attention_user'");
    target.lv_attention_user = finder.castView(view, R.id.lv_attention_user, "field 'lv_attention_user'");
    view = finder.findRequiredView(source, R.id.lv_attention_tag, "field 'lv_attention_tag'");
    target.lv_attention_tag = finder.castView(view, R.id.lv_attention_tag, "field 'lv_attention_tag'");
    view = finder.findRequiredView(source, R.id.lv_attention_article, "field 'lv_attention_article'");
    target.lv_attention_article = finder.castView(view, R.id.lv_attention_article, "field 'lv_attention_article'");
    // The back button is looked up only to attach its listener and is never stored on the target,
    // so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled; the click listeners stay attached to the views
    // themselves.
    target.llTabUser = null;
    target.llTabTag = null;
    target.llTabArticle = null;
    target.lv_attention_user = null;
    target.lv_attention_tag = null;
    target.lv_attention_article = null;
  }
}
