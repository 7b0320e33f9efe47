/*
 * Builds and places an order from the cart. initViews reads the coupon and activity_type from the
 * intent and loads the cart. The cart reply fills goodList and then requests the totals. Picking
 * an address or a shipping method in a child screen sets that field and requests the totals again.
 * submit checks goodList, address and shipping, fetches a trade number, and addTrade posts the
 * same cart, address, shipping, coupon and activity_type. It then hands the new trade_id to
 * PayActivity and closes this screen.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.CartInOrderConfirmAdapter;
import com.hl.hmall.base.BaseHeaderActivity;
import com.hl.hmall.entity.Address;
import com.hl.hmall.entity.Coupon;
import com.hl.hmall.entity.Shipping;
import com.hl.hmall.entity.ShoppingCart;
import com.hl.hmall.http.HttpManager;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.ToastUtil;
import com.prinolix.library.widget.ExpandableHeightListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order confirmation, opened from the cart with COUPON (may be null) and activity_type: shows the
 * cart's goods, the address picked in MyAddressActivity, the shipping picked in
 * SelectShippingActivity, the coupon and the server's totals (get_shipping_fee); submitting takes
 * a trade number (get_trade_no), places the order (add_trade) and opens PayActivity with TRADE_ID.
 */
public class OrderConfirmActivity extends BaseHeaderActivity {
    /**
     * onActivityResult uses these to tell the address result from the shipping result; they only
     * need to differ.
     */
    private static final int REQUEST_CODE_SELECT_ADDRESS = 1;
    private static final int REQUEST_CODE_SELECT_SHIPPING = 2;

    @Bind(R.id.tv_order_confirm_address_name)
    TextView tvAddressName;
    @Bind(R.id.tv_order_confirm_address_phone)
    TextView tvAddressPhone;
    @Bind(R.id.tv_order_confirm_address_detail)
    TextView tvAddressDetail;
    @Bind(R.id.tv_order_confirm_shipping)
    TextView tvShipping;
    @Bind(R.id.tv_order_confirm_coupon)
    TextView tvCoupon;
    @Bind(R.id.tv_order_confirm_goods_amount)
    TextView tvGoodsAmount;
    @Bind(R.id.tv_order_confirm_reduce)
    TextView tvReduce;
    @Bind(R.id.tv_order_confirm_coupon_money)
    TextView tvCouponMoney;
    @Bind(R.id.tv_order_confirm_shipping_fee)
    TextView tvShippingFee;
    @Bind(R.id.tv_order_confirm_trade_amount)
    TextView tvTradeAmount;
    @Bind(R.id.lv_order_confirm_goods)
    ExpandableHeightListView lvGoods;

    /**
     * One list shared with cartAdapter and read by getStrCartInfo. It is refilled in place, so the
     * adapter keeps holding the same list.
     */
    private List<ShoppingCart> goodList = new ArrayList<ShoppingCart>();
    private CartInOrderConfirmAdapter cartAdapter;
    /**
     * Null when the intent carried no COUPON; every request then sends coupon_id 0.
     */
    private Coupon coupon;
    /**
     * 0 when the intent has no activity_type. It is passed unchanged to the cart, fee and trade
     * requests.
     */
    private int activity_type;
    /**
     * address and shipping stay null until their picker returns one, and submit will not go on
     * while either is null.
     */
    private Address address;
    private Shipping shipping;

    @Override
    protected int headerResId() {
        return R.id.order_confirm_header;
    }

    @Override
    protected int headerTitle() {
        return R.string.order_confirm;
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initViews() {
        coupon = (Coupon) getIntent().getSerializableExtra("COUPON");
        activity_type = getIntent().getIntExtra("activity_type", 0);
        lvGoods.setExpanded(true);
        // With a coupon, the label is its type name followed by " -¥" and its value_money; without
        // one it reads 未使用.
        tvCoupon.setText(coupon != null ? coupon.coupon_type_name + " -¥" + coupon.value_money : "未使用");
        getCartInfo();
    }

    @OnClick(R.id.ll_order_confirm_address)
    public void selectAddress() {
        Intent intent = new Intent(this, MyAddressActivity.class);
        // 0 is sent when no address has been chosen yet.
        intent.putExtra("user_address_id", address != null ? address.user_address_id : 0);
        startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
    }

    @OnClick(R.id.ll_order_confirm_shipping)
    public void selectShipping() {
        Intent intent = new Intent(this, SelectShippingActivity.class);
        // With no shipping chosen this sends -1, while getShippingFee sends 0 for the same case.
        intent.putExtra("shipping_id", shipping != null ? shipping.shipping_id : -1);
        // Built from goodList at click time, so the string matches the rows currently shown.
        intent.putExtra("cart_info", getStrCartInfo());
        intent.putExtra("user_address_id", address != null ? address.user_address_id : 0);
        startActivityForResult(intent, REQUEST_CODE_SELECT_SHIPPING);
    }

    private void getCartInfo() {
        Map<String, String> params = new HashMap<>();
        // Only page 1, with a page size of 20, is requested; no later cart pages are loaded here.
        params.put("curpage", "1");
        params.put("pagesize", "20");
        params.put("activity_type", "" + activity_type);
        HttpManager.getInstance(this).postFormData(HttpApi.my_cart_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // Cleared before parsing, so a reply with an empty list also empties the shown
                    // goods.
                    goodList.clear();
                    JSONArray list = object.getJSONArray("list");
                    if (list != null && list.length() != 0) {
                        goodList.addAll(JSON.parseArray(list.toString(), ShoppingCart.class));
                    }
                    if (cartAdapter == null) {
                        cartAdapter = new CartInOrderConfirmAdapter(goodList, OrderConfirmActivity.this);
                        lvGoods.setAdapter(cartAdapter);
                    } else {
                        cartAdapter.refreshData(goodList);
                    }
                    // Totals are requested only after goodList is filled, because get_shipping_fee
                    // is sent the cart_info built from it.
                    getShippingFee();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same format as the cart's: "cart_id,goods_id,goods_number" joined by ';'.
     */
    private String getStrCartInfo() {
        String cart_info = "";
        for (int i = 0; i < goodList.size(); i++) {
            ShoppingCart good = goodList.get(i);
            // The separator goes before every row except the first. For example, rows (5, 12, 2)
            // and (7, 3, 1) give "5,12,2;7,3,1", and an empty goodList gives "".
            cart_info += (i == 0 ? "" : ";") + good.cart_id + "," + good.goods_id + "," + good.goods_number;
        }
        return cart_info;
    }

    private void getShippingFee() {
        Map<String, String> params = new HashMap<>();
        params.put("cart_info", getStrCartInfo());
        // Missing choices are sent as 0, which lets totals be requested when the cart first loads,
        // before any address or shipping is picked.
        params.put("shipping_id", "" + (shipping != null ? shipping.shipping_id : 0));
        params.put("user_address_id", "" + (address != null ? address.user_address_id : 0));
        params.put("coupon_id", "" + (coupon != null ? coupon.coupon_id : 0));
        params.put("activity_type", "" + activity_type);
        HttpManager.getInstance(this).postFormData(HttpApi.get_shipping_fee, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                // "#.##" drops trailing zeros and keeps at most two decimals: 25.0 shows as 25 and
                // 12.5 as 12.5.
                DecimalFormat df = new DecimalFormat("#.##");
                // optDouble's fallback of 0 makes a missing figure show as ¥0.
                tvGoodsAmount.setText("商品金额：¥" + df.format(object.optDouble("total_goods_amount", 0)));
                tvReduce.setText("满减：-¥" + df.format(object.optDouble("total_reduce_amount", 0)));
                tvCouponMoney.setText("优惠券：-¥" + df.format(object.optDouble("coupon_money", 0)));
                double fee = object.optDouble("shipping_fee", 0);
                // A fee of 0 or less shows the free-shipping text instead of an amount.
                tvShippingFee.setText(fee > 0 ? "运费：¥" + df.format(fee) : "运费：免运费");
                tvTradeAmount.setText("实付：¥" + df.format(object.optDouble("total_trade_amount", 0)));
            }
        });
    }

    @OnClick(R.id.btn_order_confirm_submit)
    public void submit() {
        // The checks run in order, so only the first missing piece is reported, and nothing is
        // posted until all three are present.
        if (goodList.size() == 0) {
            ToastUtil.toast(this, "购物车是空的");
        } else if (address == null) {
            ToastUtil.toast(this, "请选择收货地址");
        } else if (shipping == null) {
            ToastUtil.toast(this, "请选择配送方式");
        } else {
            // The trade number request carries no parameters; on status 1 its trade_no goes
            // straight to addTrade.
            HttpManager.getInstance(this).postFormData(HttpApi.get_trade_no, new HashMap<String, String>(), new HttpManager.HandleResult() {
                @Override
                public void onSuccess(JSONObject object) {
                    if (object.optInt("status") == 1) {
                        addTrade(object.optString("trade_no"));
                    } else {
                        ToastUtil.toast(OrderConfirmActivity.this, object.optString("msg"));
                    }
                }
            });
        }
    }

    private void addTrade(String trade_no) {
        Map<String, String> params = new HashMap<>();
        params.put("trade_no", trade_no);
        params.put("cart_info", getStrCartInfo());
        // submit only gets here with address and shipping set, and this class never sets them back
        // to null, so both ids can be read directly.
        params.put("user_address_id", "" + address.user_address_id);
        params.put("shipping_id", "" + shipping.shipping_id);
        params.put("coupon_id", "" + (coupon != null ? coupon.coupon_id : 0));
        params.put("activity_type", "" + activity_type);
        HttpManager.getInstance(this).postFormData(HttpApi.add_trade, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.optInt("status") == 1) {
                    // The new order's trade_id goes to PayActivity, or 0 if the reply lacks it.
                    // Closing this screen afterwards means that going back from PayActivity does
                    // not land here again.
                    ActivityUtil.startActivityWithData(new Intent().putExtra("TRADE_ID", object.optInt("trade_id")),
                            OrderConfirmActivity.this, PayActivity.class);
                    ActivityUtil.closeActivity(OrderConfirmActivity.this);
                } else {
                    ToastUtil.toast(OrderConfirmActivity.this, object.optString("msg"));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returned no intent, leaves the current choice and totals
        // as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A result that lacks the expected extra is ignored in the same way.
        if (requestCode == REQUEST_CODE_SELECT_ADDRESS && data.getSerializableExtra("ADDRESS") != null) {
            address = (Address) data.getSerializableExtra("ADDRESS");
            tvAddressName.setText("收货人：" + address.addressee);
            tvAddressPhone.setText(address.mobile);
            tvAddressDetail.setText(address.str_province + address.str_city + address.str_district + address.address);
            // Totals are requested again so they reflect the new user_address_id.
            getShippingFee();
        } else if (requestCode == REQUEST_CODE_SELECT_SHIPPING && data.getSerializableExtra("SHIPPING") != null) {
            shipping = (Shipping) data.getSerializableExtra("SHIPPING");
            tvShipping.setText(shipping.shipping_name);
            // The same refresh happens for a new shipping_id.
            getShippingFee();
        }
    }
}
