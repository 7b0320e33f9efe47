/*
 * Gives every fragment the same view setup: inflate the subclass's layout, bind its @Bind fields,
 * then run initViews, which may use those fields. The bindings are released when the view is
 * destroyed, because the fragment can outlive its view.
 */
package com.hl.hmall.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates layoutResId(), binds the @Bind fields, then runs
 * initViews().
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResId(), container, false);
        // Must run before initViews, which reads the bound fields.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so the fragment holds no views of the destroyed layout.
        ButterKnife.unbind(this);
    }

    protected abstract int layoutResId();

    protected void initViews() {
    }
}
