/*
 * Binds each Poke to a row showing the sender's avatar, nickname, time and message, plus a button.
 * The button is tagged with the sender's user id rather than the row position. Its clicks go to an
 * optional OnBackPokeClickListener, which can read that id from the view it receives.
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
import com.hl.hmall.entity.Poke;
import com.hl.hmall.util.Util;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

public class MyPokeAdapter extends SingleTypeAdapter {

    LayoutInflater inflater;
    /**
     * Public and also settable. The click handler reads it at click time, so a listener set after
     * binding still receives clicks.
     */
    public OnBackPokeClickListener onBackPokeClickListener;

    public MyPokeAdapter(List<? extends Object> objects, Context context) {
        super(objects, context);

        inflater = LayoutInflater.from(context);
    }

    public void setOnBackPokeClickListener(OnBackPokeClickListener onBackPokeClickListener) {
        this.onBackPokeClickListener = onBackPokeClickListener;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_all_my_poke, parent, false);
        }

        Poke poke = (Poke) mObjects.get(position);
        if (poke != null) {
            // A null or empty avatar URL falls back to the shared placeholder image.
            if (TextUtils.isEmpty(poke.send_user_header_url)) {
                ((SimpleDraweeView) ViewHolder.get(convertView, R.id.iv_item_all_my_poke)).setImageURI(Uri
                        .parse(Constants.NO_IMAGE));
            } else {
                ((SimpleDraweeView) ViewHolder.get(convertView, R.id.iv_item_all_my_poke)).setImageURI(Uri
                        .parse(poke.send_user_header_url));
            }
            ((TextView) ViewHolder.get(convertView, R.id.tv_item_all_my_poke_user))
                    .setText(poke.send_user_nickname);
            ((TextView) ViewHolder.get(convertView, R.id.tv_item_all_my_poke_time)).setText(Util
                    .timeMillisToDate(poke.add_time));
            ((TextView) ViewHolder.get(convertView, R.id.tv_item_all_my_poke_content)).setText(poke.content);
            // The tag is refreshed on each bind, so a recycled button carries the sender of the
            // row it now shows.
            ViewHolder.get(convertView, R.id.btn_item_all_my_poke).setTag(poke.send_user_id);
            // A new anonymous listener is created on every bind and replaces the one the recycled
            // button held.
            ViewHolder.get(convertView, R.id.btn_item_all_my_poke).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onBackPokeClickListener != null) {
                        onBackPokeClickListener.onBackPokeClick(v);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Callback for the row's button; v is that button, tagged with the sender's user id.
     */
    public interface OnBackPokeClickListener {
        void onBackPokeClick(View v);
    }

}
