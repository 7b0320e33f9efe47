/*
 * Fills product tiles with a square image, the name parsed as HTML, the shop price and a
 * struck-through market price. The constructor fixes the square size and the image-loading options
 * once, and each bind reuses both. An empty image URL shows a local placeholder resource; any
 * other URL goes through Universal Image Loader.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.hmall.R;
import com.hl.hmall.entity.Good;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;
import com.prinolix.library.util.DensityUtils;
import com.prinolix.library.util.ScreenUtil;

import java.util.List;

public class GoodsAdapter extends SingleTypeAdapter {

	private LayoutInflater mInflater;
	private LinearLayout.LayoutParams params;
    DisplayImageOptions options;

	public GoodsAdapter(List<? extends Object> objects, Context context) {
		super(objects, context);
		// Half the screen width after subtracting what DensityUtils.dp2px returns for 30. So 1080
		// and 90 give (1080 - 90) / 2 = 495 for both width and height.
		int widthHeight = (ScreenUtil.getWidth(context) - DensityUtils.dp2px(context, 30)) / 2;
		mInflater = LayoutInflater.from(context);
		params = new LinearLayout.LayoutParams(widthHeight, widthHeight);
        // Placeholder images for loading, an empty URI and a failure. Bitmaps use the disk cache
        // only, exact scaling, and RGB_565 decoding, which takes half the memory of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.pic_load)
                .showImageForEmptyUri(R.mipmap.pic_no_normal)
                .showImageOnFail(R.mipmap.pic_no_normal)
                .cacheInMemory(false).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_goods, parent, false);
		}

		Good good = (Good) mObjects.get(position);
		// A null entry leaves the recycled tile's old content. Below, the market-price label's
		// paint flags are replaced by strike-through plus anti-alias only.
		if (good != null) {
			
			// An empty URL sets the local no-image resource directly instead of going through the
			// loader.
			if (TextUtils.isEmpty(good.goods_img_url)) {
				((ImageView) ViewHolder.get(convertView, R.id.iv_goods_pic))
						.setImageResource(R.mipmap.pic_no_normal);
			} else {
				ImageView ivContent = (ImageView)convertView.findViewById(R.id.iv_goods_pic);
	            ImageLoader.getInstance().displayImage(good.goods_img_url, ivContent,options);
			}
			
			// Applied on every bind, whichever image branch ran.
			ViewHolder.get(convertView, R.id.iv_goods_pic).setLayoutParams(
					params);

			// The name is parsed as HTML; an empty name clears the tile's old one.
			if (!TextUtils.isEmpty(good.goods_name))
				((TextView) ViewHolder.get(convertView, R.id.tv_goods_name))
						.setText(Html.fromHtml(good.goods_name));
			else
				((TextView) ViewHolder.get(convertView, R.id.tv_goods_name)).setText("");
			((TextView) ViewHolder.get(convertView, R.id.tv_goods_price))
					.setText("¥" + good.shop_price );
			((TextView) ViewHolder.get(convertView, R.id.tv_goods_original_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			((TextView) ViewHolder.get(convertView, R.id.tv_goods_original_price)).setText("¥" + good.market_price );
		}

		return convertView;
	}

}
