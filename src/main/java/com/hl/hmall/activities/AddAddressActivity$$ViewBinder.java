/*
 * Looks up the five address-form views by id and stores them in the AddAddressActivity fields. It
 * then attaches debounced click handlers: the region text view calls selectRegion and the save
 * button calls save. unbind nulls each of the five stored fields but leaves the listeners on the
 * views.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_add_address_name, "field 'etAddAddressName'");
        target.etAddAddressName = finder.castView(view, R.id.et_add_address_name, "field 'etAddAddressName'");
        view = finder.findRequiredView(source, R.id.et_add_address_phone, "field 'etAddAddressPhone'");
        target.etAddAddressPhone = finder.castView(view, R.id.et_add_address_phone, "field 'etAddAddressPhone'");
        // One lookup serves both the field and the click handler, which is why the description
        // names both for findRequiredView's missing-view error.
        view = finder.findRequiredView(source, R.id.tv_add_address_region, "field 'tvAddAddressRegion' and method 'selectRegion'");
        // castView checks that the found view can be assigned to the TextView field and reports
        // the id and member if it can't.
        target.tvAddAddressRegion = finder.castView(view, R.id.tv_add_address_region, "field 'tvAddAddressRegion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.selectRegion();
            }
        });
        view = finder.findRequiredView(source, R.id.et_add_address_detail, "field 'etAddAddressDetail'");
        target.etAddAddressDetail = finder.castView(view, R.id.et_add_address_detail, "field 'etAddAddressDetail'");
        view = finder.findRequiredView(source, R.id.et_add_address_id, "field 'etAddAddressId'");
        target.etAddAddressId = finder.castView(view, R.id.et_add_address_id, "field 'etAddAddressId'");
        // The save button is only given a listener and is never stored in a field.
        view = finder.findRequiredView(source, R.id.btn_add_address_save, "method 'save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.save();
            }
        });
    }

    /**
     * Only fields are cleared; the activity should not touch these views after unbind.
     */
    @Override public void unbind(T target) {
        target.etAddAddressName = null;
        target.etAddAddressPhone = null;
        target.tvAddAddressRegion = null;
        target.etAddAddressDetail = null;
        target.etAddAddressId = null;
    }
}
