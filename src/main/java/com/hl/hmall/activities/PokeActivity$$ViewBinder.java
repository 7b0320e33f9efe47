package com.hl.hmall.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.hl.hmall.R;
import com.prinolix.library.widget.LoadMoreListView;

public class PokeActivity$$ViewBinder<T extends PokeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so binding fails if the layout lacks either id.
    view = (View) finder.findRequiredView(source, R.id.sfl_all_my_poke, "field 'mSRLAllMyPoke'");
    target.mSRLAllMyPoke = (SwipeRefreshLayout) finder.castView(view, R.id.sfl_all_my_poke, "field 'mSRLAllMyPoke'");
    view = (View) finder.findRequiredView(source, R.id.lv_all_my_poke, "field 'mLvAllMyPoke'");
    target.mLvAllMyPoke = (LoadMoreListView) finder.castView(view, R.id.lv_all_my_poke, "field 'mLvAllMyPoke'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding drops the view references so the activity no longer holds them.
    target.mSRLAllMyPoke = null;
    target.mLvAllMyPoke = null;
  }
}
