/*
 * Fills read-only cart rows on the order confirmation screen with image, name, price,
 * struck-through market price and count. "[直邮]" is added to the count when is_direct_shipping is
 * 1.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.R;
import com.hl.hmall.entity.ShoppingCart;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

public class CartInOrderConfirmAdapter extends SingleTypeAdapter {  

	private LayoutInflater mInflater;  

	public CartInOrderConfirmAdapter(List<? extends Object> objects,
			Context context) {
		super(objects, context);  
		mInflater = LayoutInflater.from(context);
	}
  
    
	@Override
	public View getMyView(int position, View view, ViewGroup parent) {
		
		if (view == null) {  
			view = mInflater.inflate(  
					R.layout.item_cart_in_order_confirm, parent, false);  
		} 
		
		ShoppingCart good = (ShoppingCart) mObjects.get(position);
		// A null entry skips binding, so the recycled row keeps its previous content.
		if (good != null) {
			// An empty URL leaves whatever image the recycled row last showed. Below, setFlags
			// replaces the market-price label's paint flags with strike-through plus anti-alias
			// only.
			if (!TextUtils.isEmpty(good.goods_img_url)) {
				((SimpleDraweeView)ViewHolder.get(view, R.id.iv_item_my_cart_good_pic)).setImageURI(Uri.parse(good.goods_img_url));
			}
			
			((TextView)ViewHolder.get(view, R.id.tv_item_my_cart_good_name)).setText(good.goods_name);
			((TextView)ViewHolder.get(view, R.id.tv_item_my_cart_good_price)).setText("¥"+good.goods_price);
			((TextView)ViewHolder.get(view, R.id.tv_item_my_cart_good_discount_info)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			((TextView)ViewHolder.get(view, R.id.tv_item_my_cart_good_discount_info)).setText("¥"+good.market_price);
			// The count reads like "x2个" for goods_number 2. Only the value 1 adds the
			// direct-shipping mark.
			if(good.is_direct_shipping == 1){
				((TextView)ViewHolder.get(view, R.id.tv_item_my_cart_good_count)).setText("x"+good.goods_number+"个 [直邮]");
			}else{
				((TextView)ViewHolder.get(view, R.id.tv_item_my_cart_good_count)).setText("x"+good.goods_number+"个");
			}
		}
		
		return view;
	}

}
