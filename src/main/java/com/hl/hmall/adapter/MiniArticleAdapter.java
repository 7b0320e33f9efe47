/*
 * Binds each Note to a mini article row: a shortened intro rendered as HTML for the title, the
 * author's name and avatar, the comment count and the praise count. The whole row is tagged with
 * its position. Its clicks go through this adapter's onClick to an optional MainClickListener,
 * which can map the tag back to the list index.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.R;
import com.hl.hmall.entity.Note;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

public class MiniArticleAdapter extends SingleTypeAdapter implements View.OnClickListener {

    private static final String tag = MiniArticleAdapter.class.getSimpleName();

    private LayoutInflater mInflater;

    private MainClickListener mMainClickListener;

    public MiniArticleAdapter(List<? extends Object> objects, Context context) {
        super(objects, context);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Clicks that arrive while no listener is set are ignored.
     */
    public void setOnMainClickListener(MainClickListener _mainClickListener) {
        mMainClickListener = _mainClickListener;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;

        if (itemView == null) {
            itemView = mInflater.inflate(R.layout.item_mini_article, parent, false);
        }

        Note note = (Note) mObjects.get(position);

        if (note != null) {
            // Reset on each bind because a recycled row may previously have shown another
            // position.
            ViewHolder.get(itemView, R.id.rl_item_mini_article_row).setTag(position);
            ViewHolder.get(itemView, R.id.rl_item_mini_article_row).setOnClickListener(this);

            // Title is the intro, cut to at most 20 characters
            String noteTitle = "";
            if (note.intro != null) {
                noteTitle = note.intro;
                // The cut counts raw characters before HTML parsing, so any markup within the
                // first 20 characters counts too. A 25-character intro keeps characters 0 to 19,
                // and a null intro shows an empty title.
                if (noteTitle.length() > 20) {
                    noteTitle = noteTitle.substring(0, 20);
                }
            }
            ((TextView) ViewHolder.get(itemView, R.id.tv_item_mini_article_label)).setText(Html.fromHtml(noteTitle));
            // A null author name leaves the label as it was. The two counts below are always
            // written, turned into text by string concatenation, e.g. 7 shows as "7".
            if (note.author_name != null) {
                ((TextView) ViewHolder.get(itemView, R.id.tv_item_mini_article_author_name_label))
                        .setText(note.author_name);
            }
            ((TextView) ViewHolder.get(itemView, R.id.tv_item_mini_article_comment_count_label))
                    .setText("" + note.comment_count);
            ((TextView) ViewHolder.get(itemView, R.id.tv_item_mini_article_praise_count_label)).setText(""
                    + note.praise_count);
            // The avatar is requested only for a non-empty URL; otherwise the image view keeps
            // whatever it showed before.
            if (note.author_header_url != null && note.author_header_url.length() > 0) {
                ((SimpleDraweeView) ViewHolder.get(itemView, R.id.iv_item_mini_article_label_image)).setImageURI(Uri
                        .parse(note.author_header_url));
            }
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
