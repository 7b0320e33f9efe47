/*
 * Connects MessageCenterActivity's views and clicks to its code. bind looks up each view by id in
 * source and casts the unread-poke badge container and its text into the activity's fields. It
 * then attaches debouncing click listeners that forward the back button and the fan, poke, praise
 * and notice rows to the matching activity methods. unbind clears only the two fields.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class MessageCenterActivity$$ViewBinder<T extends com.hl.hmall.activities.MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method in that failure's message.
    view = finder.findRequiredView(source, R.id.rl_un_read_poke_count, "field 'rl_un_read_poke_count'");
    target.rl_un_read_poke_count = finder.<RelativeLayout>castView(view, R.id.rl_un_read_poke_count, "field 'rl_un_read_poke_count'");
    view = finder.findRequiredView(source, R.id.tv_un_read_poke_count, "field 'tv_un_read_poke_count'");
    target.tv_un_read_poke_count = finder.<TextView>castView(view, R.id.tv_un_read_poke_count, "field 'tv_un_read_poke_count'");
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap runs back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fan, "method 'fan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.fan();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_poke, "method 'poke'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.poke();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_praise, "method 'praise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.praise();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_notice, "method 'notice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.notice();
      }
    });
  }

  /**
   * Only the bound fields go back to null here. The click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.rl_un_read_poke_count = null;
    target.tv_un_read_poke_count = null;
  }
}
