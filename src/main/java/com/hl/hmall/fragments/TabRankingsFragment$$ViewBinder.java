/*
 * Connects the rankings fragment's layout to its six view fields. Each of the three tab layouts is
 * bound to a field and given a click handler: selectCategory, selectArticle or selectPoint. The
 * three ranking lists are bound as fields only. unbind sets all six fields back to null.
 */
package com.hl.hmall.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;
import com.prinolix.library.widget.LoadMoreListView;

public class TabRankingsFragment$$ViewBinder<T extends com.hl.hmall.fragments.TabRankingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.llTabCategory, "field 'llTabCategory' and method 'selectCategory'");
    target.llTabCategory = finder.castView(view, R.id.llTabCategory, "field 'llTabCategory'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap selects the tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectCategory();
      }
    });
    view = finder.findRequiredView(source, R.id.llTabArticle, "field 'llTabArticle' and method 'selectArticle'");
    target.llTabArticle = finder.castView(view, R.id.llTabArticle, "field 'llTabArticle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectArticle();
      }
    });
    view = finder.findRequiredView(source, R.id.llTabPoint, "field 'llTabPoint' and method 'selectPoint'");
    target.llTabPoint = finder.castView(view, R.id.llTabPoint, "field 'llTabPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectPoint();
      }
    });
    // The lists get no listeners here; their row clicks arrive through the adapters'
    // MainClickListener set in the fragment.
    view = finder.findRequiredView(source, R.id.lv_ranking_category, "field 'lv_ranking_category'");
    target.lv_ranking_category = finder.castView(view, R.id.lv_ranking_category, "field 'lv_ranking_category'");
    view = finder.findRequiredView(source, R.id.lv_ranking_article, "field 'lv_ranking_article'");
    target.lv_ranking_article = finder.castView(view, R.id.lv_ranking_article, "field 'lv_ranking_article'");
    view = finder.findRequiredView(source, R.id.lv_ranking_user, "field 'lv_ranking_user'");
    target.lv_ranking_user = finder.castView(view, R.id.lv_ranking_user, "field 'lv_ranking_user'");
  }

  @Override public void unbind(T target) {
    target.llTabCategory = null;
    target.llTabArticle = null;
    target.llTabPoint = null;
    target.lv_ranking_category = null;
    target.lv_ranking_article = null;
    target.lv_ranking_user = null;
  }
}
