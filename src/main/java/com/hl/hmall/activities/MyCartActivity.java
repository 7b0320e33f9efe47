/*
 * Shows the user's shopping cart and keeps its totals, coupon and checkout countdown up to date.
 * getCartInfo loads the cart into goodList and then, from that list, requests a fitting coupon and
 * the server-computed totals. Changing a quantity posts to add_cart and reloads the whole cart,
 * which repeats both follow-up requests. A coupon picked in SelectCouponActivity comes back
 * through onActivityResult and triggers a new totals request. A Timer on a background thread posts
 * a message each second, and the handler redraws the settlement button from downtime and marktime.
 * curCoupon and activity_type are shared by all requests and forwarded to OrderConfirmActivity.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.MyCartAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.Coupon;
import com.hl.hmall.entity.ShoppingCart;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.widget.ExpandableHeightListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCartActivity extends BaseNoHeaderActivity {
    /**
     * onActivityResult acts only on results carrying this request code.
     */
    private static final int REQUEST_CODE_SELECT_COUPON = 0;
    @Bind(R.id.ll_my_cart_discount)
    LinearLayout llMyCartDiscount;
    @Bind(R.id.tv_my_cart_discount_money)
    TextView tvMyCartDiscountMoney;
    @Bind(R.id.tv_my_cart_express_cost)
    TextView tvMyCartExpressCost;
    @Bind(R.id.tv_my_cart_save_price)
    TextView tvMyCartSavePrice;
    @Bind(R.id.rl_my_cart_bottom)
    RelativeLayout rlMyCartBottom;
    @Bind(R.id.lv_my_cart_list)
    ExpandableHeightListView lvMyCartList;
    @Bind(R.id.lv_my_cart_invalid_list)
    ExpandableHeightListView lvMyCartInvalidList;
    @Bind(R.id.ll_my_cart_invalid_layout)
    LinearLayout llMyCartInvalidLayout;
    @Bind(R.id.my_cart_empty_no)
    RelativeLayout myCartEmptyNo;
    @Bind(R.id.my_cart_empty_yes)
    ImageView myCartEmptyYes;
    @Bind(R.id.btn_my_cart_settlement)
    TextView btn_my_cart_settlement;


    /**
     * This one list instance lives for the whole screen: getCartInfo clears and refills it in
     * place, and the adapter is built on it.
     */
    private List<ShoppingCart> goodList = new ArrayList<ShoppingCart>();
    private MyCartAdapter cartAdapter;
    private ArrayList<Coupon> couponList = new ArrayList<Coupon>();

    @Bind(R.id.tv_my_cart_reduce_cost)
    TextView tv_my_cart_reduce_cost;
    @Bind(R.id.tv_my_cart_trade_amount)
    TextView tv_my_cart_trade_amount;
    @Bind(R.id.tv_my_cart_goods_amount)
    TextView tv_my_cart_goods_amount;
    @Bind(R.id.tv_tig)
    TextView tv_tig;

    /**
     * The coupon currently applied, or null for none. It is set either by getFitCoupon (the first
     * fitting coupon) or by the picker result, and its id goes with totals requests and the
     * picker.
     */
    private Coupon curCoupon;

    /**
     * Read from the launching intent, defaulting to 0. It is sent with every request and passed on
     * at checkout.
     */
    private int activity_type;

    /**
     * Scheduled in onCreate and cancelled in onDestroy; once cancelled, this Timer cannot be
     * scheduled again.
     */
    Timer timer = new Timer();

    @OnClick(R.id.header_btn_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_my_cart_settlement)
    public void settlement() {
        ActivityUtil.startActivityWithData(new Intent().putExtra("COUPON", curCoupon).putExtra("activity_type", activity_type), this, OrderConfirmActivity.class);
    }

    @OnClick(R.id.rl_coupon)
    public void selectCoupon() {
        // The picker receives the serialized cart plus the current coupon id, when there is one;
        // its answer returns through onActivityResult.
        String cart_info = getStrCartInfo();
        Intent intent = new Intent(this, SelectCouponActivity.class);
        if (curCoupon != null) {
            intent.putExtra("COUPON_ID", curCoupon.coupon_id);
        }
        intent.putExtra("cart_info", cart_info);
        startActivityForResult(intent, REQUEST_CODE_SELECT_COUPON);
    }


    @Override
    protected void initViews() {
        // activity_type must be set before getCartInfo, because that request and both follow-ups
        // send it.
        activity_type = getIntent().getIntExtra("activity_type", 0);
        lvMyCartList.setExpanded(true);
        lvMyCartInvalidList.setExpanded(true);
        getCartInfo();
    }

    /**
     * Requests only page 1 with up to 20 items. goodList is refilled before initCart, getFitCoupon
     * and getTradeStrategy run, since all three read it.
     */
    private void getCartInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", "1");
        params.put("pagesize", "20");
        params.put("activity_type", "" + activity_type);
        HttpManager.getInstance(this).postFormData(HttpApi.my_cart_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // If "list" is absent, getJSONArray throws, and goodList is left empty without
                    // initCart running, so the views keep showing the previous cart.
                    goodList.clear();
                    JSONArray list = object.getJSONArray("list");
                    if (list != null && list.length() != 0) {
                        List<ShoppingCart> cartList = JSON.parseArray(list.toString(), ShoppingCart.class);
                        goodList.addAll(cartList);
                    }

                    // downtime is the server's remaining seconds (0 if missing), and marktime is
                    // the local epoch second when it arrived. The handler subtracts the time
                    // elapsed since marktime.
                    downtime = object.optInt("downtime", 0);
                    marktime = (int) (new Date().getTime() / 1000);

                    initCart();
                    getFitCoupon();
                    // This first totals request uses whatever curCoupon already holds (null on
                    // first load). If getFitCoupon then finds a coupon, it requests totals again
                    // with that coupon's id.
                    getTradeStrategy();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getTradeStrategy() {
        // coupon_id is sent as 0 when no coupon is applied.
        String cart_info = getStrCartInfo();
        int coupon_id = 0;
        if (curCoupon != null) {
            coupon_id = curCoupon.coupon_id;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cart_info", cart_info);
        params.put("coupon_id", "" + coupon_id);
        params.put("activity_type", "" + activity_type);
        HttpManager.getInstance(this).postFormData(HttpApi.get_trade_strategy, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object != null) {
                    String strategy_tig = object.optString("strategy_tig");
                    float total_goods_amount = (float) object.optDouble("total_goods_amount", 0);
                    float total_reduce_amount = (float) object.optDouble("total_reduce_amount", 0);
                    float total_trade_amount = (float) object.optDouble("total_trade_amount", 0);
                    float total_shipping_fee = (float) object.optDouble("total_shipping_fee", 0);
                    float total_save_amount = (float) object.optDouble("total_save_amount", 0);
                    // An empty tip leaves the previous tip text in place rather than clearing it.
                    if (!TextUtils.isEmpty(strategy_tig)) {
                        tv_tig.setText(Html.fromHtml(strategy_tig));
                    }
                    // "#.##" keeps at most two decimals and drops trailing zeros: 12.50 shows as
                    // "12.5", 10.0 as "10", and 3.456 as "3.46".
                    DecimalFormat df = new DecimalFormat("#.##");
                    tv_my_cart_trade_amount.setText("总价:¥" + df.format(total_trade_amount));
                    tv_my_cart_goods_amount.setText("¥" + df.format(total_goods_amount));
                    // A reduction of zero or less shows the fixed "无" label instead of an amount.
                    if (total_reduce_amount > 0) {
                        tv_my_cart_reduce_cost.setText("-¥" + df.format(total_reduce_amount));
                    } else {
                        tv_my_cart_reduce_cost.setText("无");
                    }
                    tvMyCartExpressCost.setText("¥" + df.format(total_shipping_fee));
                    // The saving text is only written when it is positive, so a zero result leaves
                    // any earlier text showing.
                    if (total_save_amount > 0) {
                        tvMyCartSavePrice.setText("节省" + df.format(total_save_amount) + "元");
                    }
                }
            }
        });
    }

    /**
     * An empty or missing coupon list leaves curCoupon and its label unchanged. Otherwise the
     * first coupon returned is applied and totals are fetched again with it.
     */
    private void getFitCoupon() {
        String cart_info = getStrCartInfo();
        Map<String, String> params = new HashMap<>();
        params.put("cart_info", cart_info);
        params.put("activity_type", "" + activity_type);
        HttpManager.getInstance(this).postFormData(HttpApi.get_fit_coupon, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object != null) {
                    try {
                        JSONArray list = object.getJSONArray("list");
                        if (list != null && list.length() != 0) {
                            List<Coupon> couponList = JSON.parseArray(list.toString(), Coupon.class);
                            if (couponList != null && couponList.size() > 0) {
                                curCoupon = couponList.get(0);

                                // Parsing can yield a null first element; in that case the label
                                // falls back to the "选择" prompt.
                                if (curCoupon != null) {
                                    tvMyCartDiscountMoney.setText("-¥" + curCoupon.value_money);
                                    getTradeStrategy();
                                } else {
                                    tvMyCartDiscountMoney.setText("选择");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Joins the cart rows as "cart_id,goods_id,goods_number" separated by ";". For example, rows
     * (5,101,2) and (6,102,1) give "5,101,2;6,102,1", and an empty cart gives "".
     */
    private String getStrCartInfo() {
        String cart_info = "";
        for (int i = 0; goodList != null && i < goodList.size(); i++) {
            ShoppingCart good = goodList.get(i);
            if (good != null) {
                if (i == 0) {
                    cart_info += "" + good.cart_id + "," + good.goods_id + "," + good.goods_number;
                } else {
                    cart_info += ";" + good.cart_id + "," + good.goods_id + "," + good.goods_number;
                }
            }
        }
        return cart_info;
    }

    /**
     * Callers pass goods_number -1 or +1 with act_type 1 for the quantity buttons, and the row's
     * full quantity with act_type 2 for delete. Any success reloads the whole cart.
     */
    private void saveCartInfo(int goods_id, int goods_number, int act_type) {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", String.valueOf(goods_id));
        params.put("goods_number", String.valueOf(goods_number));
        params.put("activity_type", String.valueOf(activity_type));
        params.put("act_type", String.valueOf(act_type));
        if(activity_type == 10 || activity_type == 20) {
            params.put("activity_type","" +activity_type);
        }
        HttpManager.getInstance(this).postFormData(HttpApi.add_cart, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                getCartInfo();
            }
        });
    }


    private void initCart() {
        // An empty cart shows only the empty image; otherwise only the cart layout is shown.
        if (goodList.size() == 0) {
            myCartEmptyYes.setVisibility(View.VISIBLE);
            myCartEmptyNo.setVisibility(View.GONE);
        } else {
            myCartEmptyYes.setVisibility(View.GONE);
            myCartEmptyNo.setVisibility(View.VISIBLE);
        }
        // The adapter and its listener are created once; later loads only hand it the refilled
        // list.
        if (cartAdapter == null) {
            cartAdapter = new MyCartAdapter(goodList, this);
            cartAdapter.setMainClickListener(new MainClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position comes from the clicked view's tag, so each button must
                    // carry an Integer tag; a missing tag throws here.
                    int pos = (Integer) v.getTag();
                    ShoppingCart good = (ShoppingCart) cartAdapter.getItem(pos);
                    switch (v.getId()) {
                        case R.id.btn_item_my_cart_good_subtract: {
                            // Subtracting is ignored at quantity 1, so the minus button never
                            // takes a row below 1; removing a row goes through delete.
                            if (good.goods_number > 1) {
                                saveCartInfo(good.goods_id, -1, 1);
                            }
                            break;
                        }
                        case R.id.btn_item_my_cart_good_plus: {
                            saveCartInfo(good.goods_id, 1, 1);
                            break;
                        }
                        case R.id.btn_item_my_cart_good_delete: {
                            saveCartInfo(good.goods_id, good.goods_number, 2);
                            break;
                        }
                    }
                }
            });
            lvMyCartList.setAdapter(cartAdapter);
        } else {
            cartAdapter.refreshData(goodList);
        }
    }


    @Override
    protected int layoutResId() {
        return R.layout.activity_my_cart;
    }

    int downtime;
    int marktime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The task runs on the Timer thread, so it only posts a message. The views are changed in
        // the handler, which was created with the activity on the main thread. The first tick
        // comes after 1 s, then one every second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    // Shows the remaining countdown (mm:ss) on the settlement button once per second
    Handler handler = new Handler() {
        // Before the first cart response downtime is 0, so the button shows the plain label.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int temp_time = (int) ((new Date()).getTime() / 1000);
                    // Example: downtime 125, marktime 1000 and now 1010 give 115, which splits
                    // into minute 1 and second 55 and is shown as "结算(01:55)".
                    int temp_donwtime = downtime - (temp_time - marktime);
                    System.out.println("handleMessage....temp_donwtime:" + temp_donwtime);
                    String str_pay_title = "";
                    if (temp_donwtime > 0) {
                        int minute = temp_donwtime / 60;
                        int second = temp_donwtime - minute * 60;
                        // Each part is zero-padded to two digits; minutes above 99 simply print in
                        // full.
                        if (minute > 9) {
                            str_pay_title += minute;
                        } else {
                            str_pay_title += "0" + minute;
                        }
                        if (second > 9) {
                            str_pay_title += ":" + second;
                        } else {
                            str_pay_title += ":0" + second;
                        }
                        if (str_pay_title.length() > 0) {
                            str_pay_title = "结算(" + str_pay_title + ")";
                        } else {
                            str_pay_title = "结算";
                        }
                    } else {
                        // Once the countdown reaches zero or below, the button falls back to the
                        // plain label.
                        str_pay_title = "结算";
                    }
                    btn_my_cart_settlement.setText(str_pay_title);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled pick is ignored. A null data intent keeps
        // curCoupon but still refetches totals.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_COUPON) {
            if (data != null) {
                // A missing "COUPON" extra sets curCoupon to null, which drops the coupon, and the
                // label returns to the prompt.
                curCoupon = (Coupon) data.getSerializableExtra("COUPON");
                if (curCoupon != null) {
                    tvMyCartDiscountMoney.setText("-¥" + curCoupon.value_money);
                } else {
                    tvMyCartDiscountMoney.setText("选择");
                }
            }
            getTradeStrategy();
        }
    }
}
