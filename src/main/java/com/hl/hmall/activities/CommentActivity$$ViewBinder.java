/*
 * Connects CommentActivity's comment list, swipe-refresh container and avatar view to the layout
 * by id, casting each found view to its field type. The add-comment text view gets no field, only
 * a debouncing click listener that calls addComment. unbind clears the three fields.
 */
package com.hl.hmall.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.R;
import com.prinolix.library.widget.LoadMoreListView;

public class CommentActivity$$ViewBinder<T extends com.hl.hmall.activities.CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_comment_list, "field 'llCommentList'");
    target.llCommentList = finder.castView(view, R.id.ll_comment_list, "field 'llCommentList'");
    view = finder.findRequiredView(source, R.id.srf_comment_refresh, "field 'srfCommentRefresh'");
    target.srfCommentRefresh = finder.castView(view, R.id.srf_comment_refresh, "field 'srfCommentRefresh'");
    view = finder.findRequiredView(source, R.id.sdv_comment_avatar, "field 'sdvCommentAvatar'");
    target.sdvCommentAvatar = finder.castView(view, R.id.sdv_comment_avatar, "field 'sdvCommentAvatar'");
    // This lookup is required even though it sets no field, so the layout must contain
    // tv_comment_add_comment.
    view = finder.findRequiredView(source, R.id.tv_comment_add_comment, "method 'addComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addComment();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llCommentList = null;
    target.srfCommentRefresh = null;
    target.sdvCommentAvatar = null;
  }
}
