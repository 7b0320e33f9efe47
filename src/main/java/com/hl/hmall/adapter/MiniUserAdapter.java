/*
 * Binds each User to a mini user row with a header image, nickname and store points. Each row is
 * tagged with its position. Its clicks are forwarded through this adapter's onClick to an optional
 * MainClickListener, which can read the tag to locate the clicked User.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.R;
import com.hl.hmall.entity.User;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

public class MiniUserAdapter extends SingleTypeAdapter implements View.OnClickListener {

    private static final String tag = MiniUserAdapter.class.getSimpleName();

    private LayoutInflater mInflater;

    private MainClickListener mMainClickListener;

    public MiniUserAdapter(List<? extends Object> objects, Context context) {
        super(objects, context);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces any earlier listener; while none is set, clicks are ignored.
     */
    public void setOnMainClickListener(MainClickListener _mainClickListener) {
        mMainClickListener = _mainClickListener;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;

        if (itemView == null) {
            itemView = mInflater.inflate(R.layout.item_mini_user, parent, false);
        }

        // The cast assumes every list entry is a User; an entry of any other type throws
        // ClassCastException.
        User user = (User) mObjects.get(position);
        // A null entry skips binding and returns the view as it was. For any other entry the
        // nickname and store points are always rewritten, with the points as text, e.g. 120 shows
        // as "120".
        if (user != null) {
            // Reset on each bind so a recycled row reports its current position, not the one it
            // was first made for.
            ViewHolder.get(itemView, R.id.rl_item_mini_user_row).setTag(position);
            ViewHolder.get(itemView, R.id.rl_item_mini_user_row).setOnClickListener(this);
            // The header image is only requested for a non-empty URL; an empty one clears the row's.
            if (user.user_header_url != null && user.user_header_url.length() > 0) {
                ((SimpleDraweeView) ViewHolder.get(itemView, R.id.iv_item_mini_user_label_image)).setImageURI(Uri
                        .parse(user.user_header_url));
            } else {
                ((SimpleDraweeView) ViewHolder.get(itemView, R.id.iv_item_mini_user_label_image)).setImageURI((Uri) null);
            }
            ((TextView) ViewHolder.get(itemView, R.id.tv_item_mini_user_label)).setText(user.nickname);
            ((TextView) ViewHolder.get(itemView, R.id.tv_item_mini_rank_point_label)).setText("" + user.store_points);
        }
        return itemView;
    }

    @Override
    public void onClick(View v) {
        if (mMainClickListener != null) {
            mMainClickListener.onClick(v);
        }
    }
}
