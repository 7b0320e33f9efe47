/*
 * Binds each order in the list to an order row: the order number, a status string that may end in
 * an mm:ss countdown, one inflated sub-row plus a divider per purchased good, and a set of action
 * buttons. getMyView does all the binding on each call and reuses convertView when one is passed.
 * show_status reads the clock at bind time, so the countdown is only as current as the last bind.
 * Action buttons carry their row position as a tag and send clicks through this adapter's onClick
 * to the MainClickListener, if one is set. Tapping a good's picture opens GoodDetailActivity
 * directly with that good's id.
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
import com.hl.hmall.activities.GoodDetailActivity;
import com.hl.hmall.entity.MyTrade;
import com.hl.hmall.entity.ShoppingCart;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;
import com.prinolix.library.util.ActivityUtil;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class MyTradeAdapter extends SingleTypeAdapter implements View.OnClickListener{
	private LayoutInflater inflater;
	private MainClickListener mainClickListener;
	/**
	 * Kept so the picture click handler can cast it to Activity; the adapter must therefore be
	 * built with an Activity context, or a picture tap throws ClassCastException.
	 */
	Context mContext;
	public MyTradeAdapter(List<? extends Object> objects, Context context) {
		super(objects, context);
		inflater = LayoutInflater.from(context);
		mContext = context;
	}
	
	public void setMainClickListener(MainClickListener mainClickListener) {
		this.mainClickListener = mainClickListener;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent)
	{
		
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_my_trade, parent, false);
		}

		// Every list item must be a MyTrade; any other type throws ClassCastException here, and a
		// null item skips binding and returns the view unchanged.
		MyTrade myTrade = (MyTrade) mObjects.get(position);
		if (myTrade != null)
		{
			((TextView) ViewHolder.get(convertView, R.id.tv_my_trade_trade_no)).setText("订单号："+ myTrade.trade_no);
			if (myTrade.str_status != null)
			{
				String str_status = show_status(myTrade.str_status, myTrade.downtime, myTrade.marktime);
				((TextView) ViewHolder.get(convertView, R.id.tv_my_trade_shipping_status)).setText(str_status);
			}
			
			((LinearLayout) ViewHolder.get(convertView, R.id.ll_my_trade_goods_list)).removeAllViews();
			
			if (myTrade.goods_list != null && myTrade.goods_list.size() != 0) {
				ViewHolder.get(convertView, R.id.ll_my_trade_goods_list).setVisibility(View.VISIBLE);
				// "#.##" prints up to two decimals and drops trailing zeros, so a price of 12.0
				// shows as ¥12, 12.5 as ¥12.5 and 3.456 as ¥3.46.
				DecimalFormat df = new DecimalFormat("#.##");
				for (ShoppingCart good : myTrade.goods_list) {
					// A final local copy is needed for the anonymous click listener to capture
					// this good's id.
					final int goods_id = good.goods_id;
					// Passing the container with attachToRoot false gives the sub-row the
					// container's layout params without attaching it; addView below attaches it.
					View goodView = inflater.inflate(R.layout.item_cart_in_order_confirm,
							ViewHolder.get(convertView, R.id.ll_my_trade_goods_list), false);
					// The picture and its click-through are set only for a non-empty URL.
					if (!TextUtils.isEmpty(good.goods_img_url)) {
						((SimpleDraweeView) goodView.findViewById(R.id.iv_item_my_cart_good_pic))
							.setImageURI(Uri.parse(good.goods_img_url));
						goodView.findViewById(R.id.iv_item_my_cart_good_pic)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ActivityUtil.startActivityWithData(
										new Intent().putExtra("goods_id", goods_id), (Activity)mContext, GoodDetailActivity.class);
							}
						});
					}
					((TextView) goodView.findViewById(R.id.tv_item_my_cart_good_name))
						.setText(good.goods_name);
					((TextView) goodView.findViewById(R.id.tv_item_my_cart_good_price))
						.setText("¥" + df.format(good.goods_price));
					((TextView) goodView.findViewById(R.id.tv_item_my_cart_good_count))
						.setText("x" + good.goods_number + "个");
					((LinearLayout) ViewHolder.get(convertView, R.id.ll_my_trade_goods_list)).addView(goodView);
						
					// A divider follows every good, including the last one.
					View line = inflater.inflate(R.layout.layout_line,
							ViewHolder.get(convertView, R.id.ll_my_trade_goods_list), false);
					((LinearLayout) ViewHolder.get(convertView, R.id.ll_my_trade_goods_list)).addView(line);
					
				}
			} else {
				ViewHolder.get(convertView, R.id.ll_my_trade_goods_list).setVisibility(View.GONE);
			}
			
			// Only a flag equal to 1 shows a button; any other value hides it. Visibility is set
			// on every bind, so a recycled row never keeps the buttons of another order.
			ViewHolder.get(convertView, R.id.btn_my_trade_cancel).setVisibility(myTrade.is_can_cancel==1?View.VISIBLE:View.GONE);
			ViewHolder.get(convertView, R.id.btn_my_trade_pay).setVisibility(myTrade.is_can_pay==1?View.VISIBLE:View.GONE);
			ViewHolder.get(convertView, R.id.btn_my_trade_coufenzi).setVisibility(myTrade.is_can_coufenzi==1?View.VISIBLE:View.GONE);
			ViewHolder.get(convertView, R.id.btn_my_trade_delete).setVisibility(myTrade.is_can_delete==1?View.VISIBLE:View.GONE);
			ViewHolder.get(convertView, R.id.btn_my_trade_confirm).setVisibility(myTrade.is_can_delivery==1?View.VISIBLE:View.GONE);
			ViewHolder.get(convertView, R.id.btn_my_trade_rejecte).setVisibility(myTrade.is_can_rejecte==1?View.VISIBLE:View.GONE);
			
			// The position tag lets the listener map the tapped button back to its order; the
			// detail button gets a tag and listener but no visibility change.
			ViewHolder.get(convertView, R.id.btn_my_trade_cancel).setTag(position);
			ViewHolder.get(convertView, R.id.btn_my_trade_pay).setTag(position);
			ViewHolder.get(convertView, R.id.btn_my_trade_coufenzi).setTag(position);
			ViewHolder.get(convertView, R.id.btn_my_trade_delete).setTag(position);
			ViewHolder.get(convertView, R.id.btn_my_trade_confirm).setTag(position);
			ViewHolder.get(convertView, R.id.btn_my_trade_rejecte).setTag(position);
			ViewHolder.get(convertView, R.id.btn_my_trade_detail).setTag(position);
			ViewHolder.get(convertView, R.id.btn_my_trade_cancel).setOnClickListener(this);
			ViewHolder.get(convertView, R.id.btn_my_trade_pay).setOnClickListener(this);
			ViewHolder.get(convertView, R.id.btn_my_trade_coufenzi).setOnClickListener(this);
			ViewHolder.get(convertView, R.id.btn_my_trade_delete).setOnClickListener(this);
			ViewHolder.get(convertView, R.id.btn_my_trade_confirm).setOnClickListener(this);
			ViewHolder.get(convertView, R.id.btn_my_trade_rejecte).setOnClickListener(this);
			ViewHolder.get(convertView, R.id.btn_my_trade_detail).setOnClickListener(this);
		}
		return convertView;
	}
	
	
	// Appends the remaining countdown (mm:ss) to the status while it is still running
	private String show_status(String str_status, int downtime, int marktime){
		if(str_status!=null&&downtime>0){
			// Current time in whole seconds since the epoch, truncated to int so it can be
			// compared with marktime.
			int temp_time = (int) (new Date().getTime()/1000);
			// Remaining seconds = downtime minus the seconds elapsed since marktime; for example,
			// downtime 900 with marktime 125 seconds ago gives 775.
			int temp_donwtime = downtime-(temp_time-marktime);
			
			System.out.println("handleMessage....temp_donwtime:"+temp_donwtime);
			String str_pay_title = "";
			// Once the countdown reaches zero or below, the status is returned unchanged.
			if(temp_donwtime>0){
				// 775 seconds gives minute 12 and second 55, rendered "12:55". Minutes are not
				// capped at 59, so 3700 seconds gives "61:40".
				int minute = temp_donwtime/60;
				int second = temp_donwtime-minute*60;
				
				
				// Values below 10 are zero-padded to two digits, so 65 seconds gives "01:05".
				if(minute>9){
					str_pay_title += minute;
				}else{
					str_pay_title += "0"+minute;
				}
				
				if(second>9){
					str_pay_title += ":"+second;
				}else{
					str_pay_title += ":0"+second;
				}
				
				if(str_pay_title.length()>0){
					str_status = str_status+"("+str_pay_title+")";
				}
				
			}
		}
		return str_status;
	}
	
	
	/**
	 * Forwards every button click unchanged; clicks are dropped while no listener is set.
	 */
	@Override
	public void onClick(View v) {
		if (mainClickListener != null)
		{
			mainClickListener.onClick(v);
		}
	}

}
