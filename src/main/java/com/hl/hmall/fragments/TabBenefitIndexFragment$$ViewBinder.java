/*
 * Finds each of the fragment's sixteen bound views by id in the inflated layout, stores each in
 * its field under the declared type, and connects the three activity tiles' clicks to the
 * fragment's handler methods. The unbind method clears the same sixteen fields. The fragment's
 * response callbacks test several of these fields for null to tell that its view has gone.
 */
package com.hl.hmall.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;
import com.prinolix.library.widget.ExpandableHeightGridView;
import com.prinolix.library.widget.InteractiveScrollView;

public class TabBenefitIndexFragment$$ViewBinder<T extends TabBenefitIndexFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast into its field. A lookup that finds nothing stops bind
   * with an error naming the field from the description string. Any layout used with this fragment
   * must therefore hold all sixteen ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_tab_benefit_root, "field 'rootLayout'");
    // castView casts to the field's declared type, here InteractiveScrollView. A view of another
    // class fails with the same field description instead of a bare cast error.
    target.rootLayout = finder.castView(view, R.id.sv_tab_benefit_root, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.ll_tab_benefit_footer, "field 'footerLayout'");
    target.footerLayout = finder.castView(view, R.id.ll_tab_benefit_footer, "field 'footerLayout'");
    view = finder.findRequiredView(source, R.id.gv_tab_benefit_category_list, "field 'gvTabBenefitCategoryList'");
    target.gvTabBenefitCategoryList = finder.castView(view, R.id.gv_tab_benefit_category_list, "field 'gvTabBenefitCategoryList'");
    view = finder.findRequiredView(source, R.id.ll_banner_list, "field 'll_banner_list'");
    target.ll_banner_list = finder.castView(view, R.id.ll_banner_list, "field 'll_banner_list'");
    view = finder.findRequiredView(source, R.id.llActivity, "field 'llActivity'");
    target.llActivity = finder.castView(view, R.id.llActivity, "field 'llActivity'");
    // The description names both the field and the method because this one view is stored in a
    // field and also receives the click handler.
    view = finder.findRequiredView(source, R.id.tv_tab_activity_1, "field 'tv_tab_activity_1' and method 'coufenzi'");
    target.tv_tab_activity_1 = finder.castView(view, R.id.tv_tab_activity_1, "field 'tv_tab_activity_1'");
    // ButterKnife's debouncing listener drops a click that arrives before the re-enable from the
    // previous debounced click has run on the main thread. A quick double tap therefore opens one
    // screen, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Tile 1 always passes index 0 to the fragment. Which screen opens is decided there,
          // from the activity at that index.
          target.coufenzi();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_activity_2, "field 'tv_tab_activity_2' and method 'zhengdiantuan'");
    target.tv_tab_activity_2 = finder.castView(view, R.id.tv_tab_activity_2, "field 'tv_tab_activity_2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.zhengdiantuan();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_activity_3, "field 'tv_tab_activity_3' and method 'yaoyiyao'");
    target.tv_tab_activity_3 = finder.castView(view, R.id.tv_tab_activity_3, "field 'tv_tab_activity_3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.yaoyiyao();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_title_1, "field 'tv_tab_title_1'");
    target.tv_tab_title_1 = finder.castView(view, R.id.tv_tab_title_1, "field 'tv_tab_title_1'");
    view = finder.findRequiredView(source, R.id.tv_tab_title_2, "field 'tv_tab_title_2'");
    target.tv_tab_title_2 = finder.castView(view, R.id.tv_tab_title_2, "field 'tv_tab_title_2'");
    view = finder.findRequiredView(source, R.id.tv_tab_title_3, "field 'tv_tab_title_3'");
    target.tv_tab_title_3 = finder.castView(view, R.id.tv_tab_title_3, "field 'tv_tab_title_3'");
    view = finder.findRequiredView(source, R.id.llBanner, "field 'llBanner'");
    target.llBanner = finder.castView(view, R.id.llBanner, "field 'llBanner'");
    // The field name differs from the id: the view with id vpBanner is stored in adViewPager.
    view = finder.findRequiredView(source, R.id.vpBanner, "field 'adViewPager'");
    target.adViewPager = finder.castView(view, R.id.vpBanner, "field 'adViewPager'");
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'll_dot'");
    target.ll_dot = finder.castView(view, R.id.ll_dot, "field 'll_dot'");
    view = finder.findRequiredView(source, R.id.goTopImageView, "field 'goTopImageView'");
    target.goTopImageView = finder.castView(view, R.id.goTopImageView, "field 'goTopImageView'");
    view = finder.findRequiredView(source, R.id.gv_tab_benefit_goods_list, "field 'gvTabBenefitGoodsList'");
    target.gvTabBenefitGoodsList = finder.castView(view, R.id.gv_tab_benefit_goods_list, "field 'gvTabBenefitGoodsList'");
  }

  /**
   * Setting these fields to null after the view is torn down lets the fragment's checks, such as
   * footerLayout == null, skip work for responses or delayed tasks that arrive later.
   */
  @Override public void unbind(T target) {
    target.rootLayout = null;
    target.footerLayout = null;
    target.gvTabBenefitCategoryList = null;
    target.ll_banner_list = null;
    target.llActivity = null;
    target.tv_tab_activity_1 = null;
    target.tv_tab_activity_2 = null;
    target.tv_tab_activity_3 = null;
    target.tv_tab_title_1 = null;
    target.tv_tab_title_2 = null;
    target.tv_tab_title_3 = null;
    target.llBanner = null;
    target.adViewPager = null;
    target.ll_dot = null;
    target.goTopImageView = null;
    target.gvTabBenefitGoodsList = null;
  }
}
