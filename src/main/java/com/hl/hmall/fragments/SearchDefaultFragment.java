/*
 * Shows the fragment_search_default layout with three grids bound by id for categories, brands and
 * destinations. No code here sets adapters on the grids or fills them.
 */
package com.hl.hmall.fragments;

import android.widget.GridView;

import butterknife.Bind;

import com.hl.hmall.R;
import com.hl.hmall.base.BaseFragment;

public class SearchDefaultFragment extends BaseFragment {

    @Bind(R.id.gv_search_default_categories)
    GridView gvSearchDefaultCategories;
    @Bind(R.id.gv_search_default_brands)
    GridView gvSearchDefaultBrands;
    @Bind(R.id.gv_search_default_destinations)
    GridView gvSearchDefaultDestinations;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_search_default;
    }
}
