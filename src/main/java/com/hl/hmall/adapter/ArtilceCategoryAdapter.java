/*
 * Fills a list of article categories, each row an image and a name. The constructor fixes one
 * square size for every image, a third of the screen width after a margin, and builds the
 * image-loading options once; getMyView applies both on each bind. An empty header URL shows a
 * fixed no-image URI through the drawee view, while a non-empty URL is loaded by Universal Image
 * Loader into that same view.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.Constants;
import com.hl.hmall.R;
import com.hl.hmall.entity.ArticleCategory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;
import com.prinolix.library.util.DensityUtils;
import com.prinolix.library.util.ScreenUtil;

import java.util.List;

public class ArtilceCategoryAdapter extends SingleTypeAdapter {

	private LayoutInflater inflater;

	Context mContext;
	DisplayImageOptions options;
	/**
	 * Shared by all rows, so every category image gets the same square size.
	 */
	private LinearLayout.LayoutParams imageParams;

	public ArtilceCategoryAdapter(List<? extends Object> objects,
			Context context) {
		super(objects, context);
		mContext = context;
		inflater = LayoutInflater.from(context);
		// Screen width from ScreenUtil, less what DensityUtils.dp2px returns for 40, split three
		// ways with integer division. With 1080 and 120 the side is (1080 - 120) / 3 = 320.
		int img_width = (ScreenUtil.getWidth(context)-DensityUtils.dp2px(context, 40))/3 ;
		imageParams = new LinearLayout.LayoutParams(img_width,img_width);
		imageParams.setMargins(0, 0, 0, 0);

		// Placeholder images while loading and on an empty URI or a failure. Bitmaps are cached on
		// disk only, scaled exactly to the view, and decoded as RGB_565 with no alpha, at two
		// bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.pic_load)
				.showImageForEmptyUri(R.mipmap.pic_no_normal)
				.showImageOnFail(R.mipmap.pic_no_normal).cacheInMemory(false)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {

		System.out.println("ArtilceCategoryAdapter..getMyView..");
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_article_category, parent, false);
		}

		ArticleCategory category = (ArticleCategory) mObjects
				.get(position);
		
		// A null entry skips binding and leaves the recycled row's old image and name.
		if (category != null) {
			ImageView iv_item_select_category_image = (ImageView)convertView.findViewById(R.id.iv_item_select_category_image);
			// Reapplied on every bind, so a recycled row always gets the shared square size.
			iv_item_select_category_image.setLayoutParams(imageParams);
			
			if (TextUtils.isEmpty(category.category_header_url)) {
				((SimpleDraweeView) ViewHolder.get(convertView,
						R.id.iv_item_select_category_image))
						.setImageURI(Uri.parse(Constants.NO_IMAGE));
			} else {
				ImageLoader.getInstance().displayImage(category.category_header_url, iv_item_select_category_image, options);	
			}

			((TextView) ViewHolder.get(convertView,
					R.id.tv_item_select_category_name))
					.setText(category.category_name);
		}
		return convertView;
	}

}
