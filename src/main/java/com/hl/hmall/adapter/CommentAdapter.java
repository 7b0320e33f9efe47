/*
 * Fills the comment rows under a note: avatar, author name, time, HTML content, a like icon and a
 * delete button. Only the delete button is wired to this adapter's onClick, which forwards to the
 * MainClickListener set with setOnMainClickListener. That listener therefore receives only delete
 * taps, each on a view tagged with its row position. Without a registered listener, those taps are
 * ignored.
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
import com.hl.hmall.entity.Comment;
import com.hl.hmall.interfaces.MainClickListener;
import com.hl.hmall.util.Util;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;
import com.prinolix.library.util.PreferencesUtil;

import java.util.List;

public class CommentAdapter extends SingleTypeAdapter implements  
        View.OnClickListener {

	/**
	 * Receives delete-button taps; it stays null until setOnMainClickListener is called.
	 */
	private MainClickListener mMainClickListener;
	
	public CommentAdapter(List<? extends Object> objects, Context context) {
		super(objects, context);
	}
	
	public void setOnMainClickListener(MainClickListener _mainClickListener){
		this.mMainClickListener = _mainClickListener;
	}
	
	
	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		// No inflater is kept; one is obtained from mContext whenever a row must be created.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_note_detail_comments,
					parent, false);
		} 
		
		Comment comment = (Comment) mObjects.get(position);
		// A null entry skips binding, so the recycled row keeps its previous content.
		if(comment != null){
			// A null URI clears the avatar, so a recycled row does not show the previous author's
			// picture.
			if (!TextUtils.isEmpty(comment.author_header_url)) {
				((SimpleDraweeView)ViewHolder.get(convertView, R.id.iv_note_detail_comment_avatar)).setImageURI(Uri.parse(comment.author_header_url));
			} else {
				((SimpleDraweeView)ViewHolder.get(convertView, R.id.iv_note_detail_comment_avatar)).setImageURI((Uri) null);
			}
			
			((TextView)ViewHolder.get(convertView, R.id.tv_note_detail_comment_username)).setText(comment.author_name);
			((TextView)ViewHolder.get(convertView, R.id.tv_note_detail_comment_time)).setText(Util.timeMillisToDate(comment.add_time));
			// Content is rendered as HTML; an empty one clears the row's old text.
			if(!TextUtils.isEmpty(comment.content)){
				((TextView)ViewHolder.get(convertView, R.id.tv_note_detail_comment_content)).setText(Html.fromHtml(comment.content));
			}else{
				((TextView)ViewHolder.get(convertView, R.id.tv_note_detail_comment_content)).setText("");
			}
			
			ViewHolder.get(convertView, R.id.iv_note_detail_comment_like).setTag(position);
			ViewHolder.get(convertView, R.id.iv_note_detail_comment_like).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// The delete button is shown and wired only when the stored login user id equals the
			// comment's author id, and hidden on any other comment's row.
			int user_id = PreferencesUtil.getInt("login_user_id");
			if( user_id == comment.author_id){
				ViewHolder.get(convertView, R.id.btn_note_detail_comment_del).setVisibility(View.VISIBLE);
				// The list position is the only pointer the listener gets to the comment whose
				// button was tapped.
				ViewHolder.get(convertView, R.id.btn_note_detail_comment_del).setTag(position);
				ViewHolder.get(convertView, R.id.btn_note_detail_comment_del).setOnClickListener(this);
			}else{
				ViewHolder.get(convertView, R.id.btn_note_detail_comment_del).setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Without a listener, delete taps do nothing.
		if (mMainClickListener != null) {
			mMainClickListener.onClick(v);
		}
		
	}

}
