/*
 * Binds each SearchUsers entry in the list held by SingleTypeAdapter to a row inflated from
 * item_search_users, showing the avatar, nickname and follow count. getMyView reuses a recycled
 * row when one is passed in, and only otherwise inflates a new one. It then fills the row's
 * children, looked up through ViewHolder.get.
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
import com.hl.hmall.R;
import com.hl.hmall.entity.SearchUsers;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

public class SearchUsersAdapter extends SingleTypeAdapter{
    private LayoutInflater mInflater;

    public SearchUsersAdapter(List<? extends Object> list, Context context) {
        super(list, context);
        // The inflater is created once from the constructor's context and reused for every row.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when the list hands in no old row; passing false leaves the new
        // row unattached so the list can add it itself.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_search_users, parent, false);
        }
        // The cast assumes every element is a SearchUsers, and any other type throws
        // ClassCastException. A null element leaves the row showing whatever a recycled view last
        // held.
        SearchUsers mItem = (SearchUsers) mObjects.get(position);
        if (mItem != null) {
            // A null or empty avatar URL sets a null URI explicitly, so a recycled row does not
            // keep the previous user's picture.
            if (!TextUtils.isEmpty(mItem.user_header_url)) {
                ((SimpleDraweeView) ViewHolder.get(convertView, R.id.iv_search_users_avatar))
                        .setImageURI(Uri.parse(mItem.user_header_url));
            } else {
                ((SimpleDraweeView) ViewHolder.get(convertView, R.id.iv_search_users_avatar))
                        .setImageURI((Uri) null);
            }

            ((TextView) ViewHolder.get(convertView, R.id.tv_search_user_name))
                    .setText(mItem.nickname);

            ((TextView) ViewHolder.get(convertView, R.id.tv_search_user_info))
                    .setText(mItem.attention_count+"关注");
        }
        return convertView;
    }
}
