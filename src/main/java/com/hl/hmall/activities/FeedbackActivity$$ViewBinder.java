/*
 * Connects FeedbackActivity to its layout. The feedback text box goes into etFeedbackContent, the
 * header back button calls back() and the submit button calls submit(). unbind drops the text box
 * reference.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_feedback_content, "field 'etFeedbackContent'");
    target.etFeedbackContent = finder.castView(view, R.id.et_feedback_content, "field 'etFeedbackContent'");
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    // The same view local is reused for every lookup; each listener captures target, not view, so
    // reusing the local is harmless.
    view = finder.findRequiredView(source, R.id.btn_feedback_submit, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Only the field is nulled; the two click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.etFeedbackContent = null;
  }
}
