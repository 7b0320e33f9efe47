/*
 * Binds each Tag to a mini tag row showing its picture, name and attention count. The row carries
 * its position as a view tag. Row clicks pass through this adapter's onClick to an optional
 * MainClickListener, which can use the tag to find the clicked Tag.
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
import com.hl.hmall.entity.Tag;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

public class MiniTagAdapter extends SingleTypeAdapter implements View.OnClickListener {

    private static final String tag = MiniTagAdapter.class.getSimpleName();

    private LayoutInflater mInflater;

    private MainClickListener mMainClickListener;

    public MiniTagAdapter(List<? extends Object> objects, Context context) {
        super(objects, context);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Until a listener is set, row clicks do nothing.
     */
    public void setOnMainClickListener(MainClickListener _mainClickListener) {
        mMainClickListener = _mainClickListener;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;

        if (itemView == null) {
            itemView = mInflater.inflate(R.layout.item_mini_tag, parent, false);
        }

        // This local shadows the static tag field, so within this method tag means the Tag entry
        // being bound.
        Tag tag = (Tag) mObjects.get(position);

        if (tag != null) {
            // Set on every bind because recycled rows move between positions.
            ViewHolder.get(itemView, R.id.rl_item_mini_tag_row).setTag(position);
            ViewHolder.get(itemView, R.id.rl_item_mini_tag_row).setOnClickListener(this);
            // The picture is only requested for a non-empty URL; an empty one clears the row's.
            if (tag.pic != null && tag.pic.length() > 0) {
                ((SimpleDraweeView) ViewHolder.get(itemView, R.id.iv_item_mini_tag_label_image)).setImageURI(Uri
                        .parse(tag.pic));
            } else {
                ((SimpleDraweeView) ViewHolder.get(itemView, R.id.iv_item_mini_tag_label_image)).setImageURI((Uri) null);
            }
            // A null name leaves the label unchanged. The attention count is always written,
            // converted to text by string concatenation.
            if (tag.name != null) {
                ((TextView) ViewHolder.get(itemView, R.id.tv_item_mini_tag_label)).setText(tag.name);
            }
            ((TextView) ViewHolder.get(itemView, R.id.tv_item_mini_attention_count_label)).setText(""
                    + tag.attention_count);
        }
        // For a null entry the view is returned as it was inflated or as it was last bound.
        return itemView;
    }

    @Override
    public void onClick(View v) {
        if (mMainClickListener != null) {
            mMainClickListener.onClick(v);
        }
    }
}
