/*
 * Binds the comment text field into AddCommentActivity and attaches debounced clicks. Tapping the
 * field calls hideEmoji, and the at and emoji icons call at and emoji. Only the text field is
 * stored, so unbind clears just that field.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;
import com.rockerhieu.emojicon.EmojiconEditText;

public class AddCommentActivity$$ViewBinder<T extends AddCommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text field is both a bound field and a click target, so it needs a single lookup and
        // the description names both.
        view = finder.findRequiredView(source, R.id.et_add_comment_content, "field 'etAddCommentContent' and method 'hideEmoji'");
        target.etAddCommentContent = finder.castView(view, R.id.et_add_comment_content, "field 'etAddCommentContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.hideEmoji();
            }
        });
        // The icon views are used only for their listeners and are never stored.
        view = finder.findRequiredView(source, R.id.iv_add_comment_at, "method 'at'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.at();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_add_comment_emoji, "method 'emoji'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.emoji();
            }
        });
    }

    @Override public void unbind(T target) {
        target.etAddCommentContent = null;
    }
}
