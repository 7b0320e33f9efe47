/*
 * Fills rows from item_select_category with a SelectCategory's image and name. getMyView reuses a
 * recycled row when given one and casts the list item at the position. When the category has no
 * header URL, it falls back to the Constants.NO_IMAGE URI.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.Constants;
import com.hl.hmall.R;
import com.hl.hmall.entity.SelectCategory;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

public class SelectCategoryAdapter extends SingleTypeAdapter {

    private LayoutInflater inflater;


    public SelectCategoryAdapter(List<? extends Object> objects, Context mContext) {
        super(objects, mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getMyView(int position, View view, ViewGroup parent) {
        // Inflation happens only when there is no row to recycle; the parent supplies layout
        // params but the row is not attached to it.
        if (view == null) {
            view = inflater.inflate(R.layout.item_select_category, parent, false);
        }

        // Every element is assumed to be a SelectCategory; a null element leaves the recycled
        // row's old image and name in place.
        SelectCategory category = (SelectCategory) mObjects.get(position);
        if (category != null) {

            // Null and empty URLs both take the placeholder branch, so a recycled row never keeps
            // a previous category's picture.
            if (TextUtils.isEmpty(category.category_header_url)) {
                ((SimpleDraweeView) ViewHolder.get(view, R.id.iv_item_select_category_image))
                        .setImageURI(Uri.parse(Constants.NO_IMAGE));
            } else {
                ((SimpleDraweeView) ViewHolder.get(view, R.id.iv_item_select_category_image))
                        .setImageURI(Uri.parse(category.category_header_url));
            }
            ((TextView)ViewHolder.get(view, R.id.tv_item_select_category_name)).setText(category.category_name);


        }
        return view;
    }
}
