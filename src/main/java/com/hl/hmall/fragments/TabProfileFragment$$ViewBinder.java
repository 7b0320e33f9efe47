/*
 * Binds the profile fragment's views and click handlers for the ButterKnife runtime. bind looks up
 * each required view by id in the given source, casts it into the matching field of the target,
 * and attaches debounced click listeners that call the target's handler methods. unbind clears
 * those fields again. bind must run once the target's layout exists, because every lookup here is
 * required. unbind belongs at the point the view goes away, so the target keeps no views from a
 * dead layout.
 */
package com.hl.hmall.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class TabProfileFragment$$ViewBinder<T extends com.hl.hmall.fragments.TabProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error quoting its description string if the id is not
   * found in source, so every id looked up here must exist in the fragment's layout. The one local
   * view is reused for every lookup, so each listener has to be attached right after its own
   * lookup and before the next lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar is both stored in a field and made clickable, which is why its description names
    // the field as well as the method profile.
    view = finder.findRequiredView(source, R.id.iv_user_info_avatar, "field 'ivUserInfoAvatar' and method 'profile'");
    target.ivUserInfoAvatar = finder.castView(view, R.id.iv_user_info_avatar, "field 'ivUserInfoAvatar'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending. A fast double tap therefore opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.profile();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_info_nickname, "field 'tvUserInfoNickname'");
    target.tvUserInfoNickname = finder.castView(view, R.id.tv_user_info_nickname, "field 'tvUserInfoNickname'");
    view = finder.findRequiredView(source, R.id.tv_user_info_follow_count, "field 'tvUserInfoFollowCount'");
    target.tvUserInfoFollowCount = finder.castView(view, R.id.tv_user_info_follow_count, "field 'tvUserInfoFollowCount'");
    view = finder.findRequiredView(source, R.id.tv_user_info_stars_count, "field 'tvUserInfoStarsCount'");
    target.tvUserInfoStarsCount = finder.castView(view, R.id.tv_user_info_stars_count, "field 'tvUserInfoStarsCount'");
    view = finder.findRequiredView(source, R.id.tv_user_info_integral, "field 'tvUserInfoIntegral'");
    target.tvUserInfoIntegral = finder.castView(view, R.id.tv_user_info_integral, "field 'tvUserInfoIntegral'");
    view = finder.findRequiredView(source, R.id.lv_tab_profile_notes, "field 'lvTabProfileNotes'");
    target.lvTabProfileNotes = finder.castView(view, R.id.lv_tab_profile_notes, "field 'lvTabProfileNotes'");
    view = finder.findRequiredView(source, R.id.sv_tab_profile_root, "field 'svTabProfileRoot'");
    target.svTabProfileRoot = finder.castView(view, R.id.sv_tab_profile_root, "field 'svTabProfileRoot'");
    view = finder.findRequiredView(source, R.id.ll_tab_profile_footer, "field 'llTabProfileFooter'");
    target.llTabProfileFooter = finder.castView(view, R.id.ll_tab_profile_footer, "field 'llTabProfileFooter'");
    // The message, cart and trade counts each come as a pair: a layout that the fragment shows or
    // hides as a badge, and the text view inside it that holds the number.
    view = finder.findRequiredView(source, R.id.rl_message_count, "field 'rl_message_count'");
    target.rl_message_count = finder.castView(view, R.id.rl_message_count, "field 'rl_message_count'");
    view = finder.findRequiredView(source, R.id.tv_message_count, "field 'tv_message_count'");
    target.tv_message_count = finder.castView(view, R.id.tv_message_count, "field 'tv_message_count'");
    view = finder.findRequiredView(source, R.id.rl_cart_count, "field 'rl_cart_count'");
    target.rl_cart_count = finder.castView(view, R.id.rl_cart_count, "field 'rl_cart_count'");
    view = finder.findRequiredView(source, R.id.tv_cart_count, "field 'tv_cart_count'");
    target.tv_cart_count = finder.castView(view, R.id.tv_cart_count, "field 'tv_cart_count'");
    view = finder.findRequiredView(source, R.id.rl_trade_count, "field 'rl_trade_count'");
    target.rl_trade_count = finder.castView(view, R.id.rl_trade_count, "field 'rl_trade_count'");
    view = finder.findRequiredView(source, R.id.tv_trade_count, "field 'tv_trade_count'");
    target.tv_trade_count = finder.castView(view, R.id.tv_trade_count, "field 'tv_trade_count'");
    view = finder.findRequiredView(source, R.id.goTopImageView, "field 'goTopImageView'");
    target.goTopImageView = finder.castView(view, R.id.goTopImageView, "field 'goTopImageView'");
    // From here on, views are looked up only to receive click listeners and are kept in no field
    // of the target.
    view = finder.findRequiredView(source, R.id.btn_fragment_profile_setting, "method 'setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setting();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_message_center, "method 'message_center'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.message_center();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_attention, "method 'attention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.attention();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fan, "method 'fan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.fan();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mall_point, "method 'mallPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.mallPoint();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_cart, "method 'myCartList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.myCartList();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tab_profile_my_trade, "method 'myTradeList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.myTradeList();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_favorite, "method 'myFavoriteList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.myFavoriteList();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coupon, "method 'myCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.myCoupon();
      }
    });
  }

  /**
   * Nulls each of the fifteen fields set in bind. The click listeners are not removed and stay on
   * the views, which the target no longer references once these lines have run.
   */
  @Override public void unbind(T target) {
    target.ivUserInfoAvatar = null;
    target.tvUserInfoNickname = null;
    target.tvUserInfoFollowCount = null;
    target.tvUserInfoStarsCount = null;
    target.tvUserInfoIntegral = null;
    target.lvTabProfileNotes = null;
    target.svTabProfileRoot = null;
    target.llTabProfileFooter = null;
    target.rl_message_count = null;
    target.tv_message_count = null;
    target.rl_cart_count = null;
    target.tv_cart_count = null;
    target.rl_trade_count = null;
    target.tv_trade_count = null;
    target.goTopImageView = null;
  }
}
