/*
 * Connects ProfileActivity to its inflated layout. bind looks up five display views by id and
 * stores them in the activity's fields. It then attaches click listeners to six rows and buttons,
 * and each listener calls one activity method with no arguments. unbind undoes bind only for the
 * five view fields, because the click listeners stay attached to their views. The activity's
 * fields and methods are reached directly from here, so they cannot be made private.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.R;

public class ProfileActivity$$ViewBinder<T extends com.hl.hmall.activities.ProfileActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception that names the description string when the id is
        // not found in the source, so every id used here must exist in the layout. castView then
        // converts the found view to the field's declared type, here the avatar image view.
        view = finder.findRequiredView(source, R.id.iv_user_info_avatar, "field 'ivUserInfoAvatar'");
        target.ivUserInfoAvatar = finder.castView(view, R.id.iv_user_info_avatar, "field 'ivUserInfoAvatar'");
        view = finder.findRequiredView(source, R.id.tv_user_info_nickname, "field 'tvUserInfoNickname'");
        target.tvUserInfoNickname = finder.castView(view, R.id.tv_user_info_nickname, "field 'tvUserInfoNickname'");
        view = finder.findRequiredView(source, R.id.tv_user_info_sex, "field 'tvUserInfoSex'");
        target.tvUserInfoSex = finder.castView(view, R.id.tv_user_info_sex, "field 'tvUserInfoSex'");
        view = finder.findRequiredView(source, R.id.tv_user_info_region, "field 'tvUserInfoRegion'");
        target.tvUserInfoRegion = finder.castView(view, R.id.tv_user_info_region, "field 'tvUserInfoRegion'");
        view = finder.findRequiredView(source, R.id.tv_user_info_personal_idea, "field 'tvUserInfoPersonalIdea'");
        target.tvUserInfoPersonalIdea = finder.castView(view, R.id.tv_user_info_personal_idea, "field 'tvUserInfoPersonalIdea'");
        // Click-only bindings keep no field. The looked-up view is used just to attach the
        // listener, and the same local variable is reused for each id in turn.
        view = finder.findRequiredView(source, R.id.ll_profile_edit_avatar, "method 'avatar'");
        // DebouncingOnClickListener suppresses a rapid second click, so a double tap opens one
        // dialog or screen instead of two. The clicked view passed to doClick is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.avatar();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_profile_edit_nickname, "method 'nickname'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.nickname();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_profile_edit_sex, "method 'sex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.sex();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_profile_edit_address, "method 'address'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.address();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_profile_edit_profile, "method 'profile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.profile();
            }
        });
        // The left header button runs back, which passes control to the activity's normal back
        // handling.
        view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.back();
            }
        });
    }

    @Override public void unbind(T target) {
        // Nulling the fields drops the activity's view references. Nothing here removes the
        // listeners that bind attached.
        target.ivUserInfoAvatar = null;
        target.tvUserInfoNickname = null;
        target.tvUserInfoSex = null;
        target.tvUserInfoRegion = null;
        target.tvUserInfoPersonalIdea = null;
    }
}
