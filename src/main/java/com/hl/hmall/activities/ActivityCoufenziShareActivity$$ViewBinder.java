/*
 * Binds the coufenzi share screen's goods list and text field into ActivityCoufenziShareActivity,
 * then wires its back and share buttons through DebouncingOnClickListener, which drops rapid
 * repeat taps. bind needs the inflated layout in source, because each view is looked up there by
 * id. unbind clears only the two fields and leaves the listeners on the views.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;
import com.prinolix.library.widget.ExpandableHeightListView;
import com.rockerhieu.emojicon.EmojiconEditText;

public class ActivityCoufenziShareActivity$$ViewBinder<T extends ActivityCoufenziShareActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, and the quoted
        // description names the member in that error.
        view = finder.findRequiredView(source, R.id.lv_trade_detail_order_detail, "field 'lvTradeDetailOrderDetail'");
        target.lvTradeDetailOrderDetail = finder.castView(view, R.id.lv_trade_detail_order_detail, "field 'lvTradeDetailOrderDetail'");
        view = finder.findRequiredView(source, R.id.et_share_content, "field 'et_share_content'");
        target.et_share_content = finder.castView(view, R.id.et_share_content, "field 'et_share_content'");
        view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_share, "method 'share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.share();
            }
        });
    }

    /**
     * The two button views were never stored in fields, so there is nothing else to null here.
     */
    @Override public void unbind(T target) {
        target.lvTradeDetailOrderDetail = null;
        target.et_share_content = null;
    }
}
