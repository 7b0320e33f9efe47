/*
 * Binds PokeActivity's views: bind looks up the swipe-refresh layout and the list view by id,
 * casts them and stores them on the target, and unbind sets both fields back to null.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.hl.hmall.R;

public class PokeActivity$$ViewBinder<T extends PokeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description if the id is missing, so both views must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.sfl_all_my_poke, "field 'mSRLAllMyPoke'");
    target.mSRLAllMyPoke = finder.castView(view, R.id.sfl_all_my_poke, "field 'mSRLAllMyPoke'");
    view = finder.findRequiredView(source, R.id.lv_all_my_poke, "field 'mLvAllMyPoke'");
    target.mLvAllMyPoke = finder.castView(view, R.id.lv_all_my_poke, "field 'mLvAllMyPoke'");
  }

  @Override
  public void unbind(T target) {
    target.mSRLAllMyPoke = null;
    target.mLvAllMyPoke = null;
  }
}
