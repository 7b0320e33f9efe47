/*
 * Finds the notice list and its empty-state text by id and stores them in NoticeActivity's fields;
 * unbind clears both. No click handlers are set here.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.hl.hmall.R;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, with the field name in its
    // message.
    view = finder.findRequiredView(source, R.id.lv_notice, "field 'lvNotice'");
    target.lvNotice = finder.castView(view, R.id.lv_notice, "field 'lvNotice'");
    view = finder.findRequiredView(source, R.id.tv_no_data_tig, "field 'tvNoDataTig'");
    target.tvNoDataTig = finder.castView(view, R.id.tv_no_data_tig, "field 'tvNoDataTig'");
  }

  @Override public void unbind(T target) {
    target.lvNotice = null;
    target.tvNoDataTig = null;
  }
}
