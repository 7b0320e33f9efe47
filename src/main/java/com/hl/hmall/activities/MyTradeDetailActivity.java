/*
 * Shows one order's details from the server and offers only the actions the server allows on it.
 * The order id arrives as the TRADE_ID intent extra; each resume posts it to the trade details
 * endpoint. The JSON reply fills the labels and goods list through initData and also sets the
 * countdown start and the shipping-detail link. A one-second Timer feeds the main-thread handler,
 * which recomputes the remaining payment time from downtime and marktime. Action clicks confirm
 * where needed, post the id to an endpoint, and apply the returned is_can_* flags to button
 * visibility.
 */
package com.hl.hmall.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.CartInOrderConfirmAdapter;
import com.hl.hmall.base.BaseHeaderActivity;
import com.hl.hmall.entity.MyTrade;
import com.hl.hmall.entity.ShoppingCart;
import com.hl.hmall.entity.TradeDetail;
import com.hl.hmall.http.HttpManager;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.widget.ExpandableHeightListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Content, bottom bar and buttons stay hidden until the first successful details reply; after
 * that, every later reply or action result can change which buttons are shown.
 */
public class MyTradeDetailActivity extends BaseHeaderActivity {

	@Bind(R.id.svContent)
	ScrollView svContent;

	@Bind(R.id.trade_detail_bottom)
	RelativeLayout trade_detail_bottom;

	@Bind(R.id.tv_trade_detail_shipping_status)
	TextView tvTradeDetailShippingStatus;
	@Bind(R.id.tv_trade_detail_shipping_time)
	TextView tvTradeDetailShippingTime;
	@Bind(R.id.tv_trade_detail_my_address_name)
	TextView tvTradeDetailMyAddressName;
	@Bind(R.id.tv_trade_detail_my_address_phone)
	TextView tvTradeDetailMyAddressPhone;
	@Bind(R.id.tv_trade_detail_my_address_detail)
	TextView tvTradeDetailMyAddressDetail;
	@Bind(R.id.tv_trade_detail_order_status)
	TextView tvTradeDetailOrderStatus;
	@Bind(R.id.lv_trade_detail_order_detail)
	ExpandableHeightListView lvTradeDetailOrderDetail;
	@Bind(R.id.tv_trade_detail_total_price)
	TextView tvTradeDetailTotalPrice;
	@Bind(R.id.tv_trade_detail_youhuiquan)
	TextView tvTradeDetailYouhuiquan;
	@Bind(R.id.tv_trade_detail_reduce_cost)
	TextView tv_trade_detail_reduce_cost;
	@Bind(R.id.tv_trade_detail_shipping_price)
	TextView tvTradeDetailShippingPrice;
	@Bind(R.id.tv_trade_detail_total_price2)
	TextView tvTradeDetailTotalPrice2;
	@Bind(R.id.tv_trade_detail_time)
	TextView tvTradeDetailTime;
	@Bind(R.id.tv_trade_detail_shipping_name)
	TextView tvTradeDetailShippingName;
	@Bind(R.id.btn_my_trade_cancel)
	Button btn_my_trade_cancel;
	@Bind(R.id.btn_my_trade_pay)
	Button btn_my_trade_pay;
	@Bind(R.id.btn_my_trade_coufenzi)
	Button btn_my_trade_coufenzi;
	@Bind(R.id.btn_my_trade_delete)
	Button btn_my_trade_delete;
	@Bind(R.id.btn_my_trade_confirm)
	Button btn_my_trade_confirm;
	@Bind(R.id.btn_my_trade_rejecte)
	Button btn_my_trade_rejecte;

	@Override
	protected int headerTitle() {
		return R.string.trade_detail;
	}

	@Override
	protected int headerResId() {
		return R.id.trade_detail_header;
	}

	@Override
	protected int layoutResId() {
		return R.layout.activity_trade_detail;
	}

	/**
	 * Replaced with a new adapter on every details reply, so the goods list reflects the latest
	 * response.
	 */
	private CartInOrderConfirmAdapter cartAdapter;

	@Bind(R.id.tv_downtime)
	TextView tv_downtime;
	/**
	 * Started in initViews and cancelled in onDestroy. Its task runs on the timer's own thread and
	 * only posts a message, so all view changes happen in the handler.
	 */
	Timer timer = new Timer();
	/**
	 * Seconds of payment time left, as reported by the server at marktime; both values stay 0
	 * until the first reply.
	 */
	int downtime;
	/**
	 * Device clock in whole seconds when downtime was received; the countdown measures elapsed
	 * time from this mark.
	 */
	int marktime;
	@Override
	protected void initViews() {
		// Views start INVISIBLE rather than GONE, so their layout space is kept while the request
		// is in flight.
		svContent.setVisibility(View.INVISIBLE);
		trade_detail_bottom.setVisibility(View.INVISIBLE);
		btn_my_trade_cancel.setVisibility(View.INVISIBLE);
		btn_my_trade_pay.setVisibility(View.INVISIBLE);
		btn_my_trade_coufenzi.setVisibility(View.INVISIBLE);
		btn_my_trade_delete.setVisibility(View.INVISIBLE);
		btn_my_trade_confirm.setVisibility(View.INVISIBLE);
		btn_my_trade_rejecte.setVisibility(View.INVISIBLE);
		trade_id = getIntent().getIntExtra("TRADE_ID", -1);

		// Tick once a second so the handler refreshes the payment countdown
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Only a what code is sent, and the handler reads the clock itself, so a late tick
				// only delays the refresh and never makes the countdown drift.
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}, 1000, 1000);
		
	}
	/**
	 * Cancelling stops further ticks, so the handler no longer updates tv_downtime after the
	 * activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
	/**
	 * Set to -1 when the TRADE_ID extra is missing; getTradeDetails skips its request in that
	 * case, and most actions require a positive id.
	 */
	int trade_id;

	@Override
	protected void onResume() {
		super.onResume();
		getTradeDetails();
	}
	/**
	 * Created while the activity is constructed, so handleMessage runs on that thread and may
	 * safely touch views.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				int temp_time = (int) (new Date().getTime()/1000);
				// Remaining time is downtime minus the seconds elapsed since marktime. Example:
				// downtime 125 with 10 seconds elapsed gives 115, shown as 01:55. Zero or less
				// leaves the label blank. The label is also blank before the first reply, because
				// both values are still 0 and the result is hugely negative.
				int temp_donwtime = downtime-(temp_time-marktime);
				System.out.println("handleMessage....temp_donwtime:"+temp_donwtime);
				String str_pay_title = "";
				if(temp_donwtime>0){
					// Minutes are not capped at 59, so 3725 seconds shows as 62:05; each part gets
					// a leading zero when it is below 10.
					int minute = temp_donwtime/60;
					int second = temp_donwtime-minute*60;
					if (minute > 9) {
						str_pay_title +=minute;
					} else {
						str_pay_title += "0"+minute;
					}
					if (second > 9) {
						str_pay_title += ":"+second;
					} else {
						str_pay_title += ":0"+second;
					}
				}
				tv_downtime.setText(str_pay_title);
			} 
		}
	};
	/**
	 * downtime and marktime are stored only after the body parses, so a failed parse keeps the
	 * previous countdown. Missing keys give 0 or an empty string.
	 */
	private void getTradeDetails() {
		if (trade_id != -1) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("trade_id", String.valueOf(trade_id));
			HttpManager.getInstance(this).postFormData(HttpApi.trade_details,
					params, new HttpManager.HandleResult() {
						@Override
						public void onSuccess(JSONObject object) {
							TradeDetail tradeDetail = JSON.parseObject(object.toString(), TradeDetail.class);
							if(tradeDetail!=null){
								initData(tradeDetail);
								downtime = object.optInt("downtime", 0);
								marktime = (int) (new Date().getTime()/1000);
								trade_shipping_details_url = object.optString("trade_shipping_details_url");
								trade_shipping_details_title = object.optString("trade_shipping_details_title");
							}
						}
					});
		}
	}
	String trade_shipping_details_url = null;
	String trade_shipping_details_title = null;
	/**
	 * A text field whose value is null keeps whatever the label already showed, while the price
	 * lines are always rewritten.
	 */
	private void initData(TradeDetail tradeDetail) {
		System.out.println("initData.....:"+tradeDetail.shipping_time);
		if (tradeDetail.str_shipping_status != null) {
			tvTradeDetailShippingStatus.setText(tradeDetail.str_shipping_status);
		}
		if (tradeDetail.shipping_time > 0) {
			// shipping_time is in seconds, hence the multiplication to milliseconds; a value of 0
			// or less leaves the date label unchanged.
			SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy-MM-dd");
			tvTradeDetailShippingTime.setText(writeFormat.format(new Date(tradeDetail.shipping_time*1000)));
		}
		if (tradeDetail.addressee != null) {
			tvTradeDetailMyAddressName.setText(tradeDetail.addressee);
		}
		if (tradeDetail.mobile != null) {
			tvTradeDetailMyAddressPhone.setText(tradeDetail.mobile);
		}
		if (tradeDetail.address != null) {
			tvTradeDetailMyAddressDetail.setText(tradeDetail.address);
		}
		// The pattern #.## drops trailing zeros and keeps at most two decimals: 12.0 shows as ¥12,
		// and 12.5 shows as ¥12.5.
		DecimalFormat df = new DecimalFormat("#.##");
		tvTradeDetailTotalPrice.setText("¥"+df.format(tradeDetail.goods_amount));
		// Coupon and reduction lines get a minus sign only for positive amounts; zero or negative
		// amounts print the fallback text instead.
		if(tradeDetail.coupon_money>0){
			tvTradeDetailYouhuiquan.setText("-¥"+df.format(tradeDetail.coupon_money));
		}else{
			tvTradeDetailYouhuiquan.setText("无");
		}
		if(tradeDetail.reduce_amount>0){
			tv_trade_detail_reduce_cost.setText("-¥"+df.format(tradeDetail.reduce_amount));
		}else{
			tv_trade_detail_reduce_cost.setText("无");
		}
		if(tradeDetail.shipping_fee>0){
			tvTradeDetailShippingPrice.setText("¥"+df.format(tradeDetail.shipping_fee));
		}else{
			tvTradeDetailShippingPrice.setText("免运费");
		}
		tvTradeDetailTotalPrice2.setText("¥"+df.format(tradeDetail.trade_amount));
		tvTradeDetailTime.setText(shipping_time_type(tradeDetail.shipping_time_type));
		if (tradeDetail.shipping_name != null) {
			tvTradeDetailShippingName.setText(tradeDetail.shipping_name);
		}
		if (tradeDetail.str_status != null) {
			tvTradeDetailOrderStatus.setText("["+tradeDetail.str_status+"]");
		}
		lvTradeDetailOrderDetail.setExpanded(true);
		cartAdapter = new CartInOrderConfirmAdapter(tradeDetail.goods_list,this);
		lvTradeDetailOrderDetail.setAdapter(cartAdapter);
		lvTradeDetailOrderDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items are cast to ShoppingCart; a null item is ignored, otherwise its goods_id
				// opens the goods detail screen.
				ShoppingCart good = (ShoppingCart) parent.getItemAtPosition(position);
				if(good!=null){
					ActivityUtil.startActivityWithData(new Intent().putExtra("goods_id",good.goods_id),MyTradeDetailActivity.this,GoodDetailActivity.class);
				}
			}
		});
		svContent.setVisibility(View.VISIBLE);
		trade_detail_bottom.setVisibility(View.VISIBLE);
		setButtonShow(tradeDetail.is_can_cancel,tradeDetail.is_can_pay,tradeDetail.is_can_delete,tradeDetail.is_can_delivery,tradeDetail.is_can_rejecte,tradeDetail.is_can_coufenzi);
	}
	/**
	 * Maps MyTrade trade status codes to bracketed labels, and returns an empty string for any
	 * other code; shipping_status and pay_status below follow the same pattern.
	 */
	private String trade_status(int trade_status) {
		String s = "";
		switch (trade_status) {
		case MyTrade.TRADE_STATUS_INIT:
			s = "[未确认]";
			break;
		case MyTrade.TRADE_STATUS_CONFIRM:
			s = "[确认]";
			break;
		case MyTrade.TRADE_STATUS_CANCEL:
			s = "[已取消]";
			break;
		case MyTrade.TRADE_STATUS_INVALID:
			s = "[无效]";
			break;
		case MyTrade.TRADE_STATUS_RETURN:
			s = "[退货]";
			break;
		default:
			break;
		}
		return s;
	}

	private String shipping_status(int shipping_status) {
		String s = "";
		switch (shipping_status) {
		case MyTrade.SHIPPING_STATUS_NON_DELIVERY:
			s = "未发货";
			break;
		case MyTrade.SHIPPING_STATUS_DELIVERY:
			s = "已发货";
			break;
		case MyTrade.SHIPPING_STATUS_TAKE_DELIVERY:
			s = "已收货";
			break;
		case MyTrade.SHIPPING_STATUS_GOODS_REJECTE:
			s = "退货";
			break;
		default:
			break;
		}
		return s;
	}

	private String pay_status(int pay_status) {
		String s = "";
		switch (pay_status) {
		case MyTrade.PAY_STATUS_NON_PAY:
			s = "未付款";
			break;
		case MyTrade.PAY_STATUS_PAYING:
			s = "付款中";
			break;
		case MyTrade.PAY_STATUS_PAYED:
			s = "已付款";
			break;
		default:
			break;
		}
		return s;
	}

	/**
	 * Maps 0, 1 and 2 to delivery-window texts; any other value gives an empty label.
	 */
	private String shipping_time_type(int shipping_time_type) {
		String s = "";
		switch (shipping_time_type) {
		case 0:
			s = "收货时间不限";
			break;
		case 1:
			s = "仅周一到周五收货";
			break;
		case 2:
			s = "仅双休日/节假日收货";
			break;
		default:
			break;
		}
		return s;
	}
	/**
	 * Does nothing without a non-empty URL. A null title becomes an empty string, so the web
	 * screen always receives a title extra.
	 */
	@OnClick(R.id.ll_shipping_info)
	public void goShoppingInfo() {
		if(trade_shipping_details_url!=null&&trade_shipping_details_url.length()>0){
			if(trade_shipping_details_title==null){
				trade_shipping_details_title="";
			}
			Intent intent = new Intent();
			intent.putExtra("title", trade_shipping_details_title);
			intent.putExtra("web_url", trade_shipping_details_url);
			ActivityUtil.startActivityWithData(intent, this, WebActivity.class);
		}
	}
	/**
	 * The request is sent only after the user confirms; the negative button just dismisses. On
	 * success only the buttons are refreshed from the reply, and the labels update on the next
	 * resume.
	 */
	@OnClick(R.id.btn_my_trade_cancel)
	public void cancelTrade(){
		if(trade_id>0){
			new AlertDialog.Builder(this)  
		        .setTitle(null)  
		        .setMessage("确认取消订单?")  
		        .setPositiveButton("确认", new DialogInterface.OnClickListener() {  
		            @Override  
		            public void onClick(DialogInterface dialog, int which) {  
		            	Map<String, String> params = new HashMap<>();
						params.put("trade_id", String.valueOf(trade_id));
						HttpManager.getInstance(MyTradeDetailActivity.this).postFormData(HttpApi.cancel_trade, params, new HttpManager.HandleResult() {
							@Override
							public void onSuccess(JSONObject object) {
								setButtonShop(object);
							}
						});
		            }  
		        }) 
		        .setNegativeButton("取消", null)  
		        .create()
		        .show(); 
		}
	}
	/**
	 * Passes the id under the same TRADE_ID key this screen reads; on return, onResume reloads the
	 * order.
	 */
	@OnClick(R.id.btn_my_trade_pay)
	public void payTrade(){
		if(trade_id>0){
			Intent intent = new Intent();
			intent.putExtra("TRADE_ID", trade_id);
			ActivityUtil.startActivityWithData(intent,this, PayActivity.class);
		}
	}
	/**
	 * Unlike the other actions, this one has no trade_id check, so a missing id is passed on as
	 * -1.
	 */
	@OnClick(R.id.btn_my_trade_coufenzi)
	public void coufenzi(){
		ActivityUtil.startActivityWithData(new Intent().putExtra("trade_id",trade_id),this, ActivityCoufenziShareActivity.class);
	}
	/**
	 * Same confirm-then-post flow as cancelTrade; the screen stays open and shows whatever buttons
	 * the reply allows.
	 */
	@OnClick(R.id.btn_my_trade_delete)
	public void deleteTrade(){
		if(trade_id>0){
			new AlertDialog.Builder(this)  
		        .setTitle(null)  
		        .setMessage("确认删除订单?")  
		        .setPositiveButton("确认", new DialogInterface.OnClickListener() {  
		            @Override  
		            public void onClick(DialogInterface dialog, int which) {  
		            	Map<String, String> params = new HashMap<>();
						params.put("trade_id", String.valueOf(trade_id));
						HttpManager.getInstance(MyTradeDetailActivity.this).postFormData(HttpApi.delete_trade, params, new HttpManager.HandleResult() {
							@Override
							public void onSuccess(JSONObject object) {
								setButtonShop(object);
							}
						});
		            }  
		        }) 
		        .setNegativeButton("取消", null)  
		        .create()
		        .show(); 
		}
	}
	/**
	 * Posts to the receipt endpoint immediately with no dialog; setButtonShow controls this button
	 * through is_can_delivery.
	 */
	@OnClick(R.id.btn_my_trade_confirm)
	public void confirmTrade(){
		if(trade_id>0){
			Map<String, String> params = new HashMap<>();
			params.put("trade_id", String.valueOf(trade_id));
			HttpManager.getInstance(this).postFormData(HttpApi.goods_receipts_trade, params, new HttpManager.HandleResult() {
				@Override
				public void onSuccess(JSONObject object) {
					setButtonShop(object);
				}
			});
		}
	}
	/**
	 * Confirms with the user before posting the rejection request, then refreshes the buttons from
	 * the reply.
	 */
	@OnClick(R.id.btn_my_trade_rejecte)
	public void rejecteTrade(){
		if(trade_id>0){
			new AlertDialog.Builder(this)  
		        .setTitle(null)  
		        .setMessage("确认退货?")  
		        .setPositiveButton("确认", new DialogInterface.OnClickListener() {  
		            @Override  
		            public void onClick(DialogInterface dialog, int which) {  
		            	Map<String, String> params = new HashMap<>();
						params.put("trade_id", String.valueOf(trade_id));
						HttpManager.getInstance(MyTradeDetailActivity.this).postFormData(HttpApi.goods_rejected_trade, params, new HttpManager.HandleResult() {
							@Override
							public void onSuccess(JSONObject object) {
								setButtonShop(object);
							}
						});
		            }  
		        }) 
		        .setNegativeButton("取消", null)  
		        .create()
		        .show(); 
		}
	}
	/**
	 * optInt yields 0 for missing or non-numeric keys, so a reply that lacks a flag hides that
	 * button; a null reply leaves all buttons as they were.
	 */
	private void setButtonShop(JSONObject obj){
		if(obj!=null){
			int is_can_cancel = obj.optInt("is_can_cancel");
			int is_can_pay = obj.optInt("is_can_pay");
			int is_can_delete = obj.optInt("is_can_delete");
			int is_can_delivery = obj.optInt("is_can_delivery");
			int is_can_rejecte = obj.optInt("is_can_rejecte");
			int is_can_coufenzi = obj.optInt("is_can_coufenzi");
			setButtonShow(is_can_cancel, is_can_pay, is_can_delete, is_can_delivery, is_can_rejecte,is_can_coufenzi);
		}
	}
	
	/**
	 * Only an exact 1 shows a button. Every other value uses GONE, so hidden buttons give up their
	 * space, unlike the INVISIBLE start state.
	 */
	private void setButtonShow(int is_can_cancel,int is_can_pay,int is_can_delete,int is_can_delivery,int is_can_rejecte,int is_can_coufenzi){
		btn_my_trade_cancel.setVisibility(is_can_cancel==1?View.VISIBLE:View.GONE);
		btn_my_trade_pay.setVisibility(is_can_pay==1?View.VISIBLE:View.GONE);
		btn_my_trade_coufenzi.setVisibility(is_can_coufenzi==1?View.VISIBLE:View.GONE);
		btn_my_trade_delete.setVisibility(is_can_delete==1?View.VISIBLE:View.GONE);
		btn_my_trade_confirm.setVisibility(is_can_delivery==1?View.VISIBLE:View.GONE);
		btn_my_trade_rejecte.setVisibility(is_can_rejecte==1?View.VISIBLE:View.GONE);
	}
}
