/*
 * Looks up PraiseActivity's list and no-data text by id in the inflated layout and stores them in
 * its fields. If either id is missing, findRequiredView throws, so binding must follow
 * setContentView.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.hl.hmall.R;

public class PraiseActivity$$ViewBinder<T extends PraiseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_praise, "field 'lvPraise'");
    target.lvPraise = finder.castView(view, R.id.lv_praise, "field 'lvPraise'");
    view = finder.findRequiredView(source, R.id.tv_no_data_tig, "field 'tvNoDataTig'");
    target.tvNoDataTig = finder.castView(view, R.id.tv_no_data_tig, "field 'tvNoDataTig'");
  }

  /**
   * Nulls both fields so the activity keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.lvPraise = null;
    target.tvNoDataTig = null;
  }
}
