/*
 * Lists brands, each with a square logo, a name and a row of tag labels that is rebuilt on every
 * bind. Each tag label, when tapped, opens TagDetailActivity with its tag text passed under the
 * "TAG" extra. The logo size is fixed once in the constructor and applied on each bind.
 */
package com.hl.hmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.R;
import com.hl.hmall.activities.TagDetailActivity;
import com.hl.hmall.entity.GoodBrand;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.DensityUtils;
import com.prinolix.library.util.ScreenUtil;

import java.util.List;

public class BrandInDetailAdapter extends SingleTypeAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * One square size for all logos: half the screen width after what DensityUtils.dp2px returns
	 * for 30. So 1080 and 90 give (1080 - 90) / 2 = 495.
	 */
	private LinearLayout.LayoutParams params;
	
	public BrandInDetailAdapter(List<? extends Object> objects, Context context) {
		super(objects, context);
		inflater = LayoutInflater.from(context);
		this.context = context;
		int widthHeight = (ScreenUtil.getWidth(context)-DensityUtils.dp2px(context, 30))/2;
		params = new LinearLayout.LayoutParams(widthHeight,widthHeight);
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_brand_in_detail, parent, false);
		}
		
		GoodBrand brand = (GoodBrand) mObjects.get(position);
		// An empty logo URL sets a null URI, so a recycled row drops its old logo.
		if((!TextUtils.isEmpty(brand.brand_logo_url))){
			((SimpleDraweeView)ViewHolder.get(convertView,R.id.iv_brand_in_detail_pic)).setImageURI(Uri.parse(brand.brand_logo_url));
		}else{
			((SimpleDraweeView)ViewHolder.get(convertView,R.id.iv_brand_in_detail_pic)).setImageURI((Uri) null);
		}
		
		ViewHolder.get(convertView,R.id.iv_brand_in_detail_pic).setLayoutParams(params);
		((TextView)ViewHolder.get(convertView,R.id.tv_brand_in_detail_name)).setText(brand.brand_name);
		// A recycled row still holds the tags of the brand it showed before.
		((LinearLayout)ViewHolder.get(convertView,R.id.ll_brand_in_detail_layout)).removeAllViews();
		if(!TextUtils.isEmpty(brand.tags)){
			// One label per comma-separated piece. "a,b" makes two labels, "a,,b" makes three with
			// an empty middle one, and trailing commas add none because String.split drops
			// trailing empty strings.
			String[] tags = brand.tags.split(",");
			for(int i = 0;i<tags.length;i++){
				// Inflated against the tag layout to get its layout params, but not attached;
				// addView below attaches it.
				TextView textView = (TextView) inflater.inflate(R.layout.item_note_detail_tag,ViewHolder.get(convertView,R.id.ll_brand_in_detail_layout),false);
				textView.setText(tags[i]);
				// The tag text is stored on the view, so the shared click handler knows which tag
				// was tapped.
				textView.setTag(tags[i]);
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String tag = (String) v.getTag();
						// The adapter's context must be an Activity, because the cast happens at
						// tap time.
						ActivityUtil.startActivityWithData(new Intent().putExtra("TAG", tag), (Activity)context, TagDetailActivity.class);
					}
				});
				((LinearLayout)ViewHolder.get(convertView,R.id.ll_brand_in_detail_layout)).addView(textView);
			}
		}
		
		return convertView;
	}

}
