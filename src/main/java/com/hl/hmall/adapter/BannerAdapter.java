/*
 * Shows banner images in a list and forwards image taps to a MainClickListener. Each image is
 * scaled to the full screen width, with its height kept at a fixed ratio. getMyView sizes and
 * loads the image, paints the divider white and tags the image view with its position. onClick
 * passes the tapped view on unchanged.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hl.hmall.R;
import com.hl.hmall.entity.Banner;
import com.hl.hmall.interfaces.MainClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;
import com.prinolix.library.util.ScreenUtil;

import java.util.List;

public class BannerAdapter extends SingleTypeAdapter implements
		View.OnClickListener {

	private LayoutInflater inflater;
	private MainClickListener mMainClickListener;
	DisplayImageOptions options;
	Context mContext;

	public BannerAdapter(List<? extends Object> objects, Context context) {
		super(objects, context);
		mContext = context;
		inflater = LayoutInflater.from(context);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.pic_load)
				.showImageForEmptyUri(R.mipmap.pic_no_normal)
				.showImageOnFail(R.mipmap.pic_no_normal).cacheInMemory(false)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setOnMainClickListener(MainClickListener _mainClickListener) {
		this.mMainClickListener = _mainClickListener;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_banner_goods, parent, false);
		}

		Banner banner = (Banner) mObjects.get(position);
		if (banner != null) {
			// With no URL, the image view is neither resized nor reloaded in this bind.
			if (banner.banner_img_url != null
					&& banner.banner_img_url.length() > 0) {
				int b_width = ScreenUtil.getWidth(mContext);
				// Multiplying before dividing keeps integer division from losing more than a
				// pixel. At width 1080 the height is 1080 * 456 / 1076 = 457; for banner_type 9 it
				// is 1080 * 560 / 1076 = 562.
				int b_height = b_width * 456 / 1076;
				if(banner.banner_type ==9){
					b_height = b_width * 560 / 1076;
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(b_width,
						b_height);

				ImageView iv_banner_pic = (ImageView) convertView
						.findViewById(R.id.iv_banner_pic);
				iv_banner_pic.setLayoutParams(params);

				// The options built in the constructor supply the placeholders, disk-only caching
				// and RGB_565 decoding.
				ImageLoader.getInstance().displayImage(banner.banner_img_url,
						iv_banner_pic, options);
			}

			convertView.findViewById(R.id.view_divider).setBackgroundColor(
					Color.WHITE);

			// The position tag lets the listener identify which banner was tapped. Taps are
			// dropped until setOnMainClickListener supplies a listener.
			ViewHolder.get(convertView, R.id.iv_banner_pic).setTag(position);
			ViewHolder.get(convertView, R.id.iv_banner_pic).setOnClickListener(
					this);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (mMainClickListener != null) {
			mMainClickListener.onClick(v);
		}
	}
}
