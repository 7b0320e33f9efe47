/*
 * Wires BannerSpecialActivity's views for ButterKnife. bind finds the title text, the load-more
 * list and the go-top image in the given source and stores them in the target's fields, and it
 * routes clicks on the left header button to the target's back method. unbind clears those three
 * fields again.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;
import com.prinolix.library.widget.LoadMoreListView;

public class BannerSpecialActivity$$ViewBinder<T extends com.hl.hmall.activities.BannerSpecialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'tv_header_title'");
    target.tv_header_title = finder.castView(view, R.id.tv_header_title, "field 'tv_header_title'");
    view = finder.findRequiredView(source, R.id.lv_banner_list, "field 'lv_banner_list'");
    target.lv_banner_list = finder.castView(view, R.id.lv_banner_list, "field 'lv_banner_list'");
    view = finder.findRequiredView(source, R.id.goTopImageView, "field 'goTopImageView'");
    target.goTopImageView = finder.castView(view, R.id.goTopImageView, "field 'goTopImageView'");
    // This button only gets a click handler and is not kept in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_header_title = null;
    target.lv_banner_list = null;
    target.goTopImageView = null;
  }
}
