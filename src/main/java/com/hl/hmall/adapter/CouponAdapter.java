/*
 * Lists coupons and ticks the checkbox of the coupon whose id was given at construction. Usable
 * coupons get the accent color and the "yes" background; all others are grey. Each row also shows
 * the value, a validity range formatted from second-based timestamps, and an optional minimum
 * spend.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hl.hmall.R;
import com.hl.hmall.entity.Coupon;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponAdapter extends SingleTypeAdapter {

	private LayoutInflater inflater;
	/**
	 * Id of the selected coupon; every bind matches it against coupon.coupon_id.
	 */
	private int coupon_id;
	
	public CouponAdapter(List<? extends Object> objects, Context context,int coupon_id) {
		super(objects, context);
		inflater = LayoutInflater.from(context);
		this.coupon_id = coupon_id;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_coupons, parent,false);
		}

		Coupon coupon = (Coupon) mObjects.get(position);
		// A null entry skips binding and leaves the recycled row as it was.
		if (coupon != null) {
			// Only is_can_use equal to 1 counts as usable; every other value takes the grey
			// branch.
			if(coupon.is_can_use  == 1){ // 可以使用
				ViewHolder.get(convertView,R.id.ll_my_coupon_bg).setBackgroundResource(R.mipmap.youhuiquan_yes);
				((TextView)ViewHolder.get(convertView, R.id.tv_my_coupon_dollar_color)).setTextColor(Color.parseColor("#FF4374"));
				((TextView)ViewHolder.get(convertView, R.id.tv_my_coupon_money)).setTextColor(Color.parseColor("#FF4374"));
			}else{ //不能使用
				ViewHolder.get(convertView,R.id.ll_my_coupon_bg).setBackgroundResource(R.mipmap.youhuiquan_no);
				((TextView)ViewHolder.get(convertView, R.id.tv_my_coupon_dollar_color)).setTextColor(Color.parseColor("#b6b3b5"));
				((TextView)ViewHolder.get(convertView, R.id.tv_my_coupon_money)).setTextColor(Color.parseColor("#b6b3b5"));
			}
			// Both branches set the checkbox, so a recycled row never keeps an old tick.
			if(coupon.coupon_id == coupon_id){
				((CheckBox)ViewHolder.get(convertView, R.id.cb_my_coupon_select)).setChecked(true);
			}else{
				((CheckBox)ViewHolder.get(convertView, R.id.cb_my_coupon_select)).setChecked(false);
			}

			((TextView)ViewHolder.get(convertView, R.id.tv_my_coupon_money)).setText(String.valueOf(coupon.value_money));
			((TextView)ViewHolder.get(convertView, R.id.tv_my_coupon_date)).setText(timeMillisToDate(coupon.use_start_date)+"--"+timeMillisToDate(coupon.use_end_date)	);
			// "#.##" gives at most two decimals and no trailing zeros: 100.0 shows "100", 99.5
			// shows "99.5". The minimum is shown only when above zero, else the label is cleared.
			DecimalFormat df = new DecimalFormat("#.##");
			if(coupon.min_goods_amount > 0){
				((TextView)ViewHolder.get(convertView, R.id.tv_my_coupon_min_goods_amount)).setText("(最低消费:"+"¥"+df.format(coupon.min_goods_amount)+")");
			}else{
				((TextView)ViewHolder.get(convertView, R.id.tv_my_coupon_min_goods_amount)).setText("");
			}
		}

		return convertView;
	}
	
	
	/**
	 * Takes seconds, not milliseconds. The value is multiplied by 1000 as a long, so 1 becomes
	 * Date(1000) with no int overflow. The "yyyy.MM.dd" pattern uses the default time zone and
	 * locale, and a new formatter is built on each call.
	 */
	private String timeMillisToDate(long  seconds){		
		SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy.MM.dd" );
		return sdf.format(new Date(seconds*1000));		
	}

}
