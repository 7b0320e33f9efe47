package com.hl.hmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hl.hmall.R;

import java.util.Map;

/**
 * The on-the-hour tab strip: like BenefitTabPageIndicator, but each tab shows its entry's
 * "time_node_title" (the hour) over its "status_title".
 */
public class CustomTabPageIndicator extends BenefitTabPageIndicator {

    public CustomTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateTab(LayoutInflater inflater, Map<String, String> map) {
        View tabView = inflater.inflate(R.layout.item_custom_tab, this, false);
        ((TextView) tabView.findViewById(R.id.tvTitle)).setText(map.get("time_node_title"));
        ((TextView) tabView.findViewById(R.id.tvStatus)).setText(map.get("status_title"));
        return tabView;
    }
}
