/*
 * Binds each note to a feed row: the author avatar and name, up to three picture thumbnails, the
 * HTML intro, comment, praise and favorite counts with lit or normal icons, a follow or delete
 * button, and two rows of tag chips built from comma-separated strings. The constructor computes
 * the shared layout params and image-loading options once, and getMyView reuses them for every
 * row. Thumbnails load through Universal Image Loader, and each ImageView remembers its last URL
 * in its tag so rebinding the same note skips a reload. Every interactive view, including each
 * generated tag chip, is tagged with the row position and sends clicks through this adapter's
 * onClick to the MainClickListener, if one is set. setIsShowBtnDel switches every row bound
 * afterwards to show the delete button in place of follow.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.R;
import com.hl.hmall.entity.Note;
import com.hl.hmall.interfaces.MainClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;
import com.prinolix.library.util.DensityUtils;
import com.prinolix.library.util.ScreenUtil;

import java.util.List;

public class NoteAdapter extends SingleTypeAdapter implements View.OnClickListener{
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Wrap-content params with a 10dp right margin, shared by all tag chips added in the
	 * comma-separated path.
	 */
	private LinearLayout.LayoutParams params;
	/**
	 * Square thumbnail params shared by all three picture slots.
	 */
	private LinearLayout.LayoutParams imageParams;
	private MainClickListener mMainClickListener;
	/**
	 * When true, each row bound from then on shows the delete button and hides the follow button;
	 * rows already on screen change only when rebound.
	 */
	boolean is_show_btn_del = false;
	
	public NoteAdapter(List<? extends Object> objects, Context context) {
		super(objects, context);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, DensityUtils.dp2px(context, 10), 0);
		// Three thumbnails share the screen width less 40dp. For example, a 1080px-wide screen at
		// density 3 gives (1080 - 120) / 3 = 320px squares, each with a 7dp left margin.
		int img_width = (ScreenUtil.getWidth(context)-DensityUtils.dp2px(context, 40))/3;
		imageParams = new LinearLayout.LayoutParams(img_width, img_width);
		imageParams.setMargins(DensityUtils.dp2px(mContext, 7), 0, 0, 0);
		// Built once and passed to every displayImage call, so all thumbnails share the same
		// placeholder, error image and caching rules.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.pic_load) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.mipmap.pic_no_normal) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.mipmap.pic_no_normal) // 设置图片加载或解码过程中发生错误显示的图片		
		.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
		.build();
	}
	
	public void setOnMainClickListener(MainClickListener _mainClickListener) {
		mMainClickListener = _mainClickListener;
	}
	
	public void setIsShowBtnDel(boolean is_show_btn_del){
		this.is_show_btn_del = is_show_btn_del;
	}

	DisplayImageOptions options;
	
	@Override
	public View getMyView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_tab_index_classic, parent, false);
		}
		
		// Every list item must be a Note; a null item skips all binding.
		final Note note = (Note) mObjects.get(position);
		if (note != null)
		{
			// A missing avatar URL falls back to the default round user image, so a recycled row
			// never shows the previous author's avatar.
			if (!TextUtils.isEmpty(note.author_header_url)) {
				((SimpleDraweeView) ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_label_image))
					.setImageURI(Uri.parse(note.author_header_url));
			}else{
				((SimpleDraweeView) ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_label_image))
					.setImageResource(R.mipmap.pic_user_round_normal);
			}
			
			// The three picture slots are fixed views; only the first three URLs are used and any
			// extra are ignored. For example, two URLs show slots 1 and 2 and leave slot 3
			// invisible.
			if(note.pic_urls != null&&note.pic_urls.length != 0){
				System.out.println("note.pic_urls.length:"+note.pic_urls.length);
				
				LinearLayout ll_item_tab_index_classic_image = (LinearLayout) ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_image);
				
				int length =  note.pic_urls.length;
				boolean is_show;
				ImageView iv_pic_1 = (ImageView) ll_item_tab_index_classic_image.findViewById(R.id.iv_pic_1);
				is_show = false;
				// A slot is shown only if the note has a URL at that index and the URL is
				// non-empty; otherwise it is made INVISIBLE, not GONE, so the other slots keep
				// their positions.
				if(length>=1){
					String pic_url_1 = note.pic_urls[0];
					if(!TextUtils.isEmpty(pic_url_1)){
						iv_pic_1.setLayoutParams(imageParams);
						is_show = true;
					}
					// The tag holds the URL last requested for this ImageView; a load starts only
					// when the URL differs, so rebinding the same note into a recycled row does
					// not reload the image.
					if(iv_pic_1.getTag() == null||!iv_pic_1.getTag().equals(pic_url_1)){
						ImageLoader.getInstance().displayImage(pic_url_1, iv_pic_1, options);
						iv_pic_1.setTag(pic_url_1);
					}
					
				}
				if(is_show){
					iv_pic_1.setVisibility(View.VISIBLE);
				}else{
					iv_pic_1.setVisibility(View.INVISIBLE);;
				}
				
				ImageView iv_pic_2 = (ImageView) ll_item_tab_index_classic_image.findViewById(R.id.iv_pic_2);
				is_show = false;
				if(length>=2){
					String pic_url_2 = note.pic_urls[1];
					if(!TextUtils.isEmpty(pic_url_2)){
						iv_pic_2.setLayoutParams(imageParams);
						is_show = true;	
					}
					if(iv_pic_2.getTag() == null||!iv_pic_2.getTag().equals(pic_url_2)){
						ImageLoader.getInstance().displayImage(pic_url_2, iv_pic_2, options);
						iv_pic_2.setTag(pic_url_2);
					}
					
				}
				if(is_show){
					iv_pic_2.setVisibility(View.VISIBLE);
				}else{
					iv_pic_2.setVisibility(View.INVISIBLE);
				}
				
				
				ImageView iv_pic_3 = (ImageView) ll_item_tab_index_classic_image.findViewById(R.id.iv_pic_3);
				is_show = false;
				if(length>=3){
					String pic_url_3 = note.pic_urls[2];
					if(!TextUtils.isEmpty(pic_url_3)){
						iv_pic_3.setLayoutParams(imageParams);
						is_show = true;	
					}
					if(iv_pic_3.getTag() == null||!iv_pic_3.getTag().equals(pic_url_3)){
						ImageLoader.getInstance().displayImage(pic_url_3, iv_pic_3, options);
						iv_pic_3.setTag(pic_url_3);
					}
					
				}
				if(is_show){
					iv_pic_3.setVisibility(View.VISIBLE);
				}else{
					iv_pic_3.setVisibility(View.INVISIBLE);
				}
			}else{
				// No pictures: a recycled row still shows the thumbnails of its last note.
				ViewHolder.get(convertView, R.id.iv_pic_1).setVisibility(View.INVISIBLE);
				ViewHolder.get(convertView, R.id.iv_pic_2).setVisibility(View.INVISIBLE);
				ViewHolder.get(convertView, R.id.iv_pic_3).setVisibility(View.INVISIBLE);
			}
			
			((TextView) ViewHolder.get(convertView, R.id.tv_item_tab_index_classic_label))
				.setText(note.author_name);
			
			// The intro is rendered as HTML; null clears the text so a recycled row does not keep
			// the old intro.
			if (note.intro != null) {
				((TextView) ViewHolder.get(convertView, R.id.tv_item_tab_index_classic_note))
				.setText(Html.fromHtml(note.intro));
			} else {
				((TextView) ViewHolder.get(convertView, R.id.tv_item_tab_index_classic_note))
				.setText("");
			}
				
			((TextView) ViewHolder.get(convertView, R.id.tv_item_tab_index_classic_comments))
			.setText(String.valueOf(note.comment_count));
			((TextView) ViewHolder.get(convertView, R.id.tv_item_tab_index_classic_praise))
			.setText(String.valueOf(note.praise_count));
			((TextView) ViewHolder.get(convertView, R.id.tv_item_tab_index_classic_favorites))
			.setText(String.valueOf(note.favorite_count));
			
			// Only is_attention equal to 1 gives the followed label; any other value gives the
			// follow label.
			if(note.is_attention==1){
				((Button) ViewHolder.get(convertView, R.id.btn_item_tab_index_classic_follow))
				.setText("已关注笔记");
			}else{
				((Button) ViewHolder.get(convertView, R.id.btn_item_tab_index_classic_follow))
				.setText("关注笔记");
			}
			
			if(is_show_btn_del){
				ViewHolder.get(convertView, R.id.btn_item_tab_index_classic_del)
				.setVisibility(View.VISIBLE);
				ViewHolder.get(convertView, R.id.btn_item_tab_index_classic_follow)
				.setVisibility(View.INVISIBLE);
			}
			
			
			// Each of the three icons is lit only when its flag equals 1; every other value shows
			// the normal icon.
			if(note.is_praise == 1){
				((ImageView) ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_praise))
				.setImageResource(R.mipmap.heart_lighted);
			}else{
				((ImageView) ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_praise))
				.setImageResource(R.mipmap.heart_normal);
				
			}
			
			if(note.is_comment == 1){
				((ImageView) ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_comments))
				.setImageResource(R.mipmap.bubble_lighted);
			}else{
				((ImageView) ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_comments))
				.setImageResource(R.mipmap.bubble_normal);
				
			}
			
			if(note.is_favorite == 1){
				((ImageView) ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_favorites))
				.setImageResource(R.mipmap.favor_small_lighted);
			}else{
				((ImageView) ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_favorites))
				.setImageResource(R.mipmap.favor_small_normal);
				
			}
			
			// The tag row is cleared before rebuilding because chips from a recycled row would
			// otherwise accumulate.
			ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_tag_layout).setTag(position);
			((LinearLayout) ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_tag_layout)).removeAllViews();
			if(note.tags!=null){
				// A comma-separated string becomes one chip per piece: "a,b,c" gives three chips.
				// String.split drops trailing empty pieces, so "a,b," gives two.
				if(note.tags.contains(",")){
					String[] tags=note.tags.split(",");
					for (int i = 0; i < tags.length; i++){
						TextView textView = (TextView) mInflater.inflate(R.layout.item_classic_discover_tag,
								ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_tag_layout), false);
						textView.setText(tags[i]);
						textView.setLayoutParams(params);
						// Each chip carries the row position, so a click identifies the note and
						// the chip's own text identifies the tag.
						textView.setTag(position);
						textView.setOnClickListener(this);
						((LinearLayout) ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_tag_layout)).addView(textView);	
					}
				}else{
					// A string without commas becomes a single chip that keeps its inflated layout
					// params instead of the shared 10dp-margin params.
					TextView textView = (TextView) mInflater.inflate(R.layout.item_classic_discover_tag,
							ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_tag_layout), false);
					textView.setText(note.tags);
					textView.setTag(position);
					textView.setOnClickListener(this);
					((LinearLayout) ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_tag_layout)).addView(textView);
				}
			}
			
			
			ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_author_tag_layout).setTag(position);
			((LinearLayout) ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_author_tag_layout)).removeAllViews();
			// Author tags follow the same rules as note tags but show at most the first three:
			// "w,x,y,z" shows w, x and y. The row is hidden entirely when the string is null or
			// empty.
			if(note.author_attention_tags!=null&&note.author_attention_tags.length()>0){
				ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_author_tag_layout).setVisibility(View.VISIBLE);
				if(note.author_attention_tags.contains(",")){
					String[] tags=note.author_attention_tags.split(",");
					for (int i = 0; i < tags.length&&i<3; i++){
						TextView textView = (TextView) mInflater.inflate(R.layout.item_classic_discover_tag,
								ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_author_tag_layout), false);
						textView.setText(tags[i]);
						textView.setLayoutParams(params);
						textView.setTag(position);
						textView.setOnClickListener(this);
						((LinearLayout) ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_author_tag_layout)).addView(textView);	
					}
				}else{
					TextView textView = (TextView) mInflater.inflate(R.layout.item_classic_discover_tag,
							ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_author_tag_layout), false);
					textView.setText(note.author_attention_tags);
					textView.setTag(position);
					textView.setOnClickListener(this);
					((LinearLayout) ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_author_tag_layout)).addView(textView);	
				}
			}else{
				ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_author_tag_layout).setVisibility(View.GONE);
			}
			
			// Each clickable area below is tagged with the row position so the listener can find
			// the note; all of them share this adapter's onClick.
			ViewHolder.get(convertView, R.id.rl_user_header).setTag(position);
			ViewHolder.get(convertView, R.id.rl_user_header).setOnClickListener(this);
			
			ViewHolder.get(convertView, R.id.btn_item_tab_index_classic_follow).setTag(position);
			ViewHolder.get(convertView, R.id.btn_item_tab_index_classic_follow).setOnClickListener(this);
			
			ViewHolder.get(convertView, R.id.btn_item_tab_index_classic_del).setTag(position);
			ViewHolder.get(convertView, R.id.btn_item_tab_index_classic_del).setOnClickListener(this);
			
			ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_image).setTag(position);
			ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_image).setOnClickListener(this);
			
			ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_comments).setTag(position);
			ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_comments).setOnClickListener(this);
			
			ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_praise).setTag(position);
			ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_praise).setOnClickListener(this);
			
			// For favorites the click target is the icon itself, while comments and praise use
			// their surrounding layouts.
			ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_favorites).setTag(position);
			ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_favorites).setOnClickListener(this);

			ViewHolder.get(convertView, R.id.tv_item_tab_index_classic_note).setTag(position);
			ViewHolder.get(convertView, R.id.tv_item_tab_index_classic_note).setOnClickListener(this);

		}
		
		return convertView;
	}

	private static final String tag = NoteAdapter.class.getSimpleName();
	/**
	 * Forwards every click unchanged; nothing happens while no listener is set.
	 */
	@Override
	public void onClick(View v) {
		if (mMainClickListener != null)
		{
			mMainClickListener.onClick(v);
		}
	}
	

}
