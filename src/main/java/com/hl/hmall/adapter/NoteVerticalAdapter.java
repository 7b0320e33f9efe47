/*
 * Binds Note objects into item_vertical_notes rows: the picture, the HTML-rendered intro, the
 * comment, praise and favorite counts, and lit or plain icons for praise and comment state. The
 * constructor computes one square LayoutParams, and getMyView applies it to each row's picture so
 * all pictures share the same size. Row child views are reached through ViewHolder.get on the
 * inflated or reused convertView.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.R;
import com.hl.hmall.entity.Note;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;
import com.prinolix.library.util.DensityUtils;
import com.prinolix.library.util.ScreenUtil;

import java.util.List;

public class NoteVerticalAdapter extends SingleTypeAdapter {

    /**
     * 线性布局器
     */
    private LayoutInflater inflater;

    private LinearLayout.LayoutParams params;

    public NoteVerticalAdapter(List<?> objects, Context _context) {
        super(objects, _context);

        inflater = LayoutInflater.from(_context);
        // The square side is half of the screen width minus 30dp, e.g. (1080 - 90) / 2 = 495px on
        // a 1080px-wide screen at density 3.
        int width = (ScreenUtil.getWidth(_context) - DensityUtils.dp2px(_context, 30)) / 2;
        params = new LinearLayout.LayoutParams(width, width);
    }


    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_vertical_notes, parent, false);
        }

        Note mInfo = (Note) mObjects.get(position);
        if (mInfo != null) {
            // A null URI clears the drawee; without it a recycled row would still show the picture
            // of the note it held before.
            if (!TextUtils.isEmpty(mInfo.pic))
                ((SimpleDraweeView) ViewHolder.get(convertView, R.id.iv_note_pic)).setImageURI(Uri.parse(mInfo.pic));
            else
                ((SimpleDraweeView) ViewHolder.get(convertView, R.id.iv_note_pic)).setImageURI((Uri) null);
            ViewHolder.get(convertView, R.id.iv_note_pic).setLayoutParams(params);

            // The intro is parsed as HTML, and a null intro sets empty text for the same recycling
            // reason.
            if (mInfo.intro != null)
                ((TextView) ViewHolder.get(convertView,R.id.tv_note_intro)).setText(Html.fromHtml(mInfo.intro));
            else
                ((TextView) ViewHolder.get(convertView,R.id.tv_note_intro)).setText("");

            ((TextView) ViewHolder.get(convertView, R.id.tv_note_comments)).setText(String.valueOf(mInfo.comment_count));
            ((TextView) ViewHolder.get(convertView, R.id.tv_note_praise)).setText(String.valueOf(mInfo.praise_count));
            ((TextView) ViewHolder.get(convertView,R.id.tv_note_favorites)).setText(String.valueOf(mInfo.favorite_count));

            // Only the value 1 lights the icon, and 0 or any other value shows the normal one. The
            // comment bubble below follows the same rule.
            if (mInfo.is_praise == 1)
                ((ImageView) ViewHolder.get(convertView, R.id.iv_note_praise)).setImageResource(R.mipmap.heart_lighted);
            else
                ((ImageView) ViewHolder.get(convertView, R.id.iv_note_praise)).setImageResource(R.mipmap.heart_normal);

            if (mInfo.is_comment == 1)
                ((ImageView) ViewHolder.get(convertView, R.id.iv_note_comments)).setImageResource(R.mipmap.bubble_lighted);
            else
                ((ImageView) ViewHolder.get(convertView, R.id.iv_note_comments)).setImageResource(R.mipmap.bubble_normal);

        }
        return convertView;
    }

}
