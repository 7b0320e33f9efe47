/*
 * Uses the shared goods, notes and users result layout and adds no behaviour of its own.
 */
package com.hl.hmall.fragments;

import com.hl.hmall.R;
import com.hl.hmall.base.BaseFragment;

public class SearchResultNotesFragment extends BaseFragment {
    @Override
    protected int layoutResId() {
        return R.layout.fragment_search_result_goods_notes_users;
    }
}
