/*
 * Binds each note in the list to a compact row showing the author avatar, author name, the
 * add_time formatted by Util.timeMillisToDate and the intro rendered as HTML. getMyView reuses
 * convertView when one is passed and resets the avatar and intro on every bind.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.R;
import com.hl.hmall.entity.Note;
import com.hl.hmall.util.Util;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

public class NoteInGoodDetailAdapter extends SingleTypeAdapter{
	private LayoutInflater inflater;
	
	public NoteInGoodDetailAdapter(List<? extends Object> objects,
			Context context) {
		super(objects, context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_note_in_good_detail, parent, false);
		}
		
		/**
		 * 将数据源中的数据与itemView绑定
		 */
		Note note = (Note) mObjects.get(position);
		// Every list item must be a Note; a null item is left unbound and its recycled contents
		// stay as they were.
		if(note != null) {
			// The avatar is set only when a URL is present, and the intro only when it is
			// non-empty; otherwise both are cleared.
			if(!TextUtils.isEmpty(note.author_header_url)){
				((SimpleDraweeView) ViewHolder.get(convertView, R.id.iv_item_note_in_good_detail_image))
				.setImageURI(Uri.parse(note.author_header_url));
			}else{
				((SimpleDraweeView) ViewHolder.get(convertView, R.id.iv_item_note_in_good_detail_image))
				.setImageURI((Uri) null);
			}
			((TextView) ViewHolder.get(convertView, R.id.tv_item_note_in_good_detail_user_name))
			.setText(note.author_name);
			((TextView) ViewHolder.get(convertView, R.id.iv_item_note_in_good_detail_add_time))
			.setText(Util.timeMillisToDate(note.add_time));
			// Html.fromHtml turns the intro's markup into styled text before display.
			if(!TextUtils.isEmpty(note.intro)){
				((TextView) ViewHolder.get(convertView, R.id.tv_item_note_in_good_detail_desc))
				.setText(Html.fromHtml(note.intro));
			}else{
				((TextView) ViewHolder.get(convertView, R.id.tv_item_note_in_good_detail_desc))
				.setText("");
			}
		}
		
		return convertView;
	}
	

}
