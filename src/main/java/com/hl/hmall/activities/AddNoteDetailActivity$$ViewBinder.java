/*
 * Connects an AddNoteDetailActivity to its layout through ButterKnife. bind looks up the content
 * editor and four clickable views in the given source and stores the editor in the activity's
 * field. Each click is routed to the matching activity method through a DebouncingOnClickListener.
 * unbind clears only the editor field, and the click listeners stay on their views.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class AddNoteDetailActivity$$ViewBinder<T extends com.hl.hmall.activities.AddNoteDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description in its message if the id is absent, so every
    // listed view must exist in the layout. The editor is both a bound field and the trigger for
    // hideEmoji.
    view = finder.findRequiredView(source, R.id.et_add_note_detail_content, "field 'etAddNoteDetailContent' and method 'hideEmoji'");
    target.etAddNoteDetailContent = finder.castView(view, R.id.et_add_note_detail_content, "field 'etAddNoteDetailContent'");
    // The debouncing listener drops taps that follow one another too quickly, so a fast double tap
    // runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.hideEmoji();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_note_detail_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_note_detail_at, "method 'at'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.at();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_note_detail_emoji, "method 'emoji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.emoji();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_note_detail_complete, "method 'complete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.complete();
      }
    });
  }

  /**
   * Only the editor is kept in a field, so it is the only reference cleared here.
   */
  @Override public void unbind(T target) {
    target.etAddNoteDetailContent = null;
  }
}
