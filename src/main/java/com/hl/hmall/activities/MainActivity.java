/*
 * Shows the app's four main screens as bottom tabs in a FragmentTabHost. onCreate sets the layout
 * and calls initViews, which ties the host to the support fragment manager and the main_container
 * view. It then adds one tab per fragment class, each with an indicator view that getIndicator
 * builds from an icon resource and a label resource.
 */
package com.hl.hmall.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.hmall.Constants;
import com.hl.hmall.R;
import com.hl.hmall.fragments.TabBenefitFragment;
import com.hl.hmall.fragments.TabIndexFragment;
import com.hl.hmall.fragments.TabProfileFragment;
import com.hl.hmall.fragments.TabRankingsFragment;

public class MainActivity extends AppCompatActivity {

    public static final int REQUEST_REFRESH_LIST = 0;
    public static final int REQUEST_REFRESH_COMMENT = 1;
    private FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
    }

    private void initViews() {
        // setup must run before any addTab call, because it gives the host the fragment manager
        // and the container id that each tab's fragment is placed into.
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this,
                getSupportFragmentManager(), R.id.main_container);
        // Passing null removes the divider drawn between tab indicators.
        mTabHost.getTabWidget().setDividerDrawable(null);
        // Tabs appear in the order they are added. The Constants tag identifies each tab, and the
        // trailing null means the fragment is created with no arguments.
        mTabHost.addTab(mTabHost.newTabSpec(Constants.TAB_INDEX_FRAGMENT).setIndicator(getIndicator(R.drawable.tab_home, R.string.tab_home)),
                TabIndexFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(Constants.TAB_BENEFIT_FRAGMENT).setIndicator(getIndicator(R.drawable.tab_welfare, R.string.tab_welfare)),
                TabBenefitFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(Constants.TAB_RANKINGS_FRAGMENT).setIndicator(getIndicator(R.drawable.tab_ranking, R.string.tab_ranking)),
                TabRankingsFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(Constants.TAB_PROFILE_FRAGMENT).setIndicator(getIndicator(R.drawable.tab_user, R.string.tab_user)),
                TabProfileFragment.class, null);
    }

    /**
     * Each call inflates a fresh main_tab_layout with no parent, so every tab owns its own
     * indicator view. The icon is set as the ImageView's background rather than its image source,
     * and the label is read from the string resource.
     */
    private View getIndicator(int drawableResId, int stringResId) {
        View view = LayoutInflater.from(this).inflate(R.layout.main_tab_layout, null);
        ImageView image = (ImageView) view.findViewById(R.id.iv_main_tab_image);
        image.setBackgroundResource(drawableResId);
        TextView text = (TextView) view.findViewById(R.id.tv_main_tab_text);
        text.setText(getResources().getString(stringResId));
        return view;
    }

}
