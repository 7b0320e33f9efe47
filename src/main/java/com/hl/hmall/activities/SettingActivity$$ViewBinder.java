/*
 * Binds SettingActivity's views and clicks for ButterKnife. bind casts the required tv_cache view
 * into its field. It then gives the header back button and eight setting rows debounced click
 * listeners, each forwarding to one activity method. Rapid repeated taps on a row therefore open
 * at most one screen. unbind clears only tv_cache.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This label shows the cache size, which SettingActivity rewrites after clearing.
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tv_cache'");
    target.tv_cache = finder.castView(view, R.id.tv_cache, "field 'tv_cache'");
    // A missing id in the layout makes findRequiredView fail, so every bound row must exist in the
    // settings layout.
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_profile, "method 'profile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.profile();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_point, "method 'point'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.point();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_standard, "method 'standard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.standard();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_term, "method 'term'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.term();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_privacy, "method 'privacy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.privacy();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_feedback, "method 'feedback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.feedback();
        }
      });
    // The debounce keeps a double tap from clearing the cache and showing the toast twice.
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "method 'clearCache'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clearCache();
        }
      });
    // Debouncing matters here because logout closes screens and starts the login screen.
    view = finder.findRequiredView(source, R.id.rl_logout, "method 'logout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.logout();
        }
      });
  }
  /**
   * The listeners stay on their views; only the cache label reference is dropped.
   */
  @Override public void unbind(T target) {
    target.tv_cache = null;
  }
}
