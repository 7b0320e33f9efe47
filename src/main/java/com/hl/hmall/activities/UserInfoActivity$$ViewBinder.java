/*
 * Connects a UserInfoActivity to its layout. bind looks up each view by resource id in source and
 * casts it into the matching field of target. It also wires four views to the activity's follow,
 * jab, back and share methods through debouncing click listeners. unbind clears the same sixteen
 * view fields, so the fields are usable only between a bind and the next unbind.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here goes through findRequiredView, which fails with the quoted description when
   * the id is absent, so the layout must contain all eighteen ids or binding stops at the first
   * missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only to name the field or method in the failure message; it
    // does not affect which view is found.
    view = finder.findRequiredView(source, R.id.sv_user_info_root, "field 'svUserInfoRoot'");
    target.svUserInfoRoot = finder.castView(view, R.id.sv_user_info_root, "field 'svUserInfoRoot'");
    view = finder.findRequiredView(source, R.id.ll_user_info_footer, "field 'llUserInfoFooter'");
    target.llUserInfoFooter = finder.castView(view, R.id.ll_user_info_footer, "field 'llUserInfoFooter'");
    view = finder.findRequiredView(source, R.id.lv_user_info_notes, "field 'lvUserInfoNotes'");
    target.lvUserInfoNotes = finder.castView(view, R.id.lv_user_info_notes, "field 'lvUserInfoNotes'");
    view = finder.findRequiredView(source, R.id.tv_user_info_username, "field 'tvUserInfoUsername'");
    target.tvUserInfoUsername = finder.castView(view, R.id.tv_user_info_username, "field 'tvUserInfoUsername'");
    view = finder.findRequiredView(source, R.id.iv_user_info_avatar, "field 'ivUserInfoAvatar'");
    target.ivUserInfoAvatar = finder.castView(view, R.id.iv_user_info_avatar, "field 'ivUserInfoAvatar'");
    view = finder.findRequiredView(source, R.id.tv_user_info_nickname, "field 'tvUserInfoNickname'");
    target.tvUserInfoNickname = finder.castView(view, R.id.tv_user_info_nickname, "field 'tvUserInfoNickname'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both; the listener is attached to the same view just stored in btnUserInfoFollow.
    view = finder.findRequiredView(source, R.id.btn_user_info_follow, "field 'btnUserInfoFollow' and method 'follow'");
    target.btnUserInfoFollow = finder.castView(view, R.id.btn_user_info_follow, "field 'btnUserInfoFollow'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so follow() is not
    // fired several times by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.follow();
      }
    });
    // Same pattern as the follow button: the view is stored and also routes clicks to jab().
    view = finder.findRequiredView(source, R.id.btn_user_info_jab, "field 'btnUserInfoJab' and method 'jab'");
    target.btnUserInfoJab = finder.castView(view, R.id.btn_user_info_jab, "field 'btnUserInfoJab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jab();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_info_follow_count, "field 'tvUserInfoFollowCount'");
    target.tvUserInfoFollowCount = finder.castView(view, R.id.tv_user_info_follow_count, "field 'tvUserInfoFollowCount'");
    view = finder.findRequiredView(source, R.id.tv_user_info_stars_count, "field 'tvUserInfoStarsCount'");
    target.tvUserInfoStarsCount = finder.castView(view, R.id.tv_user_info_stars_count, "field 'tvUserInfoStarsCount'");
    view = finder.findRequiredView(source, R.id.tv_user_info_integral, "field 'tvUserInfoIntegral'");
    target.tvUserInfoIntegral = finder.castView(view, R.id.tv_user_info_integral, "field 'tvUserInfoIntegral'");
    view = finder.findRequiredView(source, R.id.tv_user_info_sex, "field 'tvUserInfoSex'");
    target.tvUserInfoSex = finder.castView(view, R.id.tv_user_info_sex, "field 'tvUserInfoSex'");
    view = finder.findRequiredView(source, R.id.tv_user_info_region, "field 'tvUserInfoRegion'");
    target.tvUserInfoRegion = finder.castView(view, R.id.tv_user_info_region, "field 'tvUserInfoRegion'");
    view = finder.findRequiredView(source, R.id.tv_user_info_level, "field 'tvUserInfoLevel'");
    target.tvUserInfoLevel = finder.castView(view, R.id.tv_user_info_level, "field 'tvUserInfoLevel'");
    view = finder.findRequiredView(source, R.id.tv_user_info_personal_idea, "field 'tvUserInfoPersonalIdea'");
    target.tvUserInfoPersonalIdea = finder.castView(view, R.id.tv_user_info_personal_idea, "field 'tvUserInfoPersonalIdea'");
    // Last of the field-only bindings; the remaining two views get click handlers but no field.
    view = finder.findRequiredView(source, R.id.ivHeaderBg, "field 'ivHeaderBg'");
    target.ivHeaderBg = finder.castView(view, R.id.ivHeaderBg, "field 'ivHeaderBg'");
    // The back button has no field on the activity, so only the listener is attached and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    // Share is bound the same way as back: a click handler with no stored view.
    view = finder.findRequiredView(source, R.id.tv_user_info_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
  }

  /**
   * Only the sixteen view fields are nulled; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.svUserInfoRoot = null;
    target.llUserInfoFooter = null;
    target.lvUserInfoNotes = null;
    target.tvUserInfoUsername = null;
    target.ivUserInfoAvatar = null;
    target.tvUserInfoNickname = null;
    target.btnUserInfoFollow = null;
    target.btnUserInfoJab = null;
    target.tvUserInfoFollowCount = null;
    target.tvUserInfoStarsCount = null;
    target.tvUserInfoIntegral = null;
    target.tvUserInfoSex = null;
    target.tvUserInfoRegion = null;
    target.tvUserInfoLevel = null;
    target.tvUserInfoPersonalIdea = null;
    target.ivHeaderBg = null;
  }
}
