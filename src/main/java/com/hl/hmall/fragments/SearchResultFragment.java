/*
 * Switches between three result panes inside fl_search_result_container, chosen by three radio
 * buttons. initViews adds the notes pane at once. The goods and users panes are created and added
 * the first time their button is checked. Each check hides every existing pane and then shows or
 * adds the chosen one in the same transaction, so only one pane is visible at a time.
 */
package com.hl.hmall.fragments;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Bind;

import com.hl.hmall.R;
import com.hl.hmall.base.BaseFragment;

public class SearchResultFragment extends BaseFragment implements RadioButton.OnCheckedChangeListener {

    @Bind(R.id.rb_search_result_notes)
    RadioButton rbSearchResultNotes;
    @Bind(R.id.rb_search_result_goods)
    RadioButton rbSearchResultGoods;
    @Bind(R.id.rb_search_result_users)
    RadioButton rbSearchResultUsers;

    /**
     * Child fragment manager, so the panes belong to this fragment rather than to the activity.
     */
    private FragmentManager manager;
    private SearchResultNotesFragment notesFragment;
    private SearchResultGoodsFragment goodsFragment;
    private SearchResultUsersFragment usersFragment;

    @Override
    protected void initViews() {
        rbSearchResultNotes.setOnCheckedChangeListener(this);
        rbSearchResultGoods.setOnCheckedChangeListener(this);
        rbSearchResultUsers.setOnCheckedChangeListener(this);

        // The notes pane exists from here on, which lets onCheckedChanged show it without ever
        // adding it.
        manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        notesFragment = new SearchResultNotesFragment();
        transaction.add(R.id.fl_search_result_container, notesFragment);
        transaction.commit();

    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; the unchecked one's call does nothing.
        if (isChecked) {
            FragmentTransaction transaction = manager.beginTransaction();
            hideFragments(transaction);
            switch (buttonView.getId()) {
                case R.id.rb_search_result_notes:
                    transaction.show(notesFragment);
                    break;
                case R.id.rb_search_result_goods:
                    // The first visit adds the pane; later visits only show it, so it keeps its
                    // state while hidden.
                    if (goodsFragment == null) {
                        goodsFragment = new SearchResultGoodsFragment();
                        transaction.add(R.id.fl_search_result_container, goodsFragment);
                    } else {
                        transaction.show(goodsFragment);
                    }
                    break;
                case R.id.rb_search_result_users:
                    if (usersFragment == null) {
                        usersFragment = new SearchResultUsersFragment();
                        transaction.add(R.id.fl_search_result_container, usersFragment);
                    } else {
                        transaction.show(usersFragment);
                    }
                    break;
            }
            transaction.commit();
        }
    }

    /**
     * Hides each pane created so far; the null checks skip panes not made yet.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (notesFragment != null)
            transaction.hide(notesFragment);
        if (goodsFragment != null)
            transaction.hide(goodsFragment);
        if (usersFragment != null)
            transaction.hide(usersFragment);
    }

}
