/*
 * Shows the payment details of one order and pays it. getPayInfo stores trade_no, trade_amount and
 * notify_url from the reply and sets the texts and the pay button's visibility. pay passes those
 * stored values to PayClient. A paid result opens the order's detail screen; any other result
 * reloads the pay info.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.base.BaseHeaderActivity;
import com.hl.hmall.http.HttpManager;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import standin.pay.PayClient;

/**
 * Pays the order TRADE_ID: shows what is owed (get_trade_pay_info) and hands the payment to the
 * payment SDK; once paid it opens the order's detail.
 */
public class PayActivity extends BaseHeaderActivity {

    @Bind(R.id.tv_pay_trade_no)
    TextView tvTradeNo;
    @Bind(R.id.tv_pay_subject)
    TextView tvSubject;
    @Bind(R.id.tv_pay_amount)
    TextView tvAmount;
    @Bind(R.id.tv_pay_status)
    TextView tvStatus;
    @Bind(R.id.btn_pay)
    Button btnPay;

    /**
     * -1 when the intent carries no TRADE_ID; that value is still sent to get_trade_pay_info as it
     * is.
     */
    private int trade_id;
    /**
     * Set only by a pay info reply with status 1. Until then it stays null, and pay does nothing.
     */
    private String trade_no;
    private String trade_amount;
    private String notify_url;

    @Override
    protected int headerResId() {
        return R.id.pay_header;
    }

    @Override
    protected int headerTitle() {
        return R.string.pay_trade;
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initViews() {
        trade_id = getIntent().getIntExtra("TRADE_ID", -1);
        getPayInfo();
    }

    private void getPayInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("trade_id", String.valueOf(trade_id));
        HttpManager.getInstance(this).postFormData(HttpApi.get_trade_pay_info, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.optInt("status") != 1) {
                    ToastUtil.toast(PayActivity.this, object.optString("msg"));
                    return;
                }
                trade_no = object.optString("trade_no");
                trade_amount = object.optString("trade_amount");
                notify_url = object.optString("notify_url");
                tvTradeNo.setText("订单号：" + trade_no);
                tvSubject.setText(object.optString("subject"));
                // The shown amount is formatted from the numeric value, while trade_amount keeps
                // the server's string for the payment call.
                tvAmount.setText("¥" + new DecimalFormat("#.##").format(object.optDouble("trade_amount", 0)));
                // downtime is treated as seconds and shown as mm:ss. For example, 125 gives 02:05,
                // and 0 or a missing value adds no countdown.
                int downtime = object.optInt("downtime", 0);
                tvStatus.setText(object.optString("str_status")
                        + (downtime > 0 ? String.format("，请在%02d:%02d内完成支付", downtime / 60, downtime % 60) : ""));
                // The button shows only when is_can_pay is 1; a missing flag reads as 0 and hides
                // it.
                btnPay.setVisibility(object.optInt("is_can_pay") == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.btn_pay)
    public void pay() {
        // Ignores a click that comes before any pay info with status 1 has arrived.
        if (trade_no == null) {
            return;
        }
        PayClient.pay(trade_no, trade_amount, notify_url, new PayClient.Callback() {
            @Override
            public void onPayResult(boolean paid) {
                if (paid) {
                    ToastUtil.toast(PayActivity.this, "支付成功");
                    ActivityUtil.startActivityWithData(new Intent().putExtra("TRADE_ID", trade_id), PayActivity.this,
                            MyTradeDetailActivity.class);
                    // The detail screen receives the same trade_id. Closing this screen means
                    // going back does not return to an order that is already paid.
                    ActivityUtil.closeActivity(PayActivity.this);
                } else {
                    ToastUtil.toast(PayActivity.this, "支付未完成");
                    // Refetching after an unfinished payment updates the status, the countdown and
                    // whether the button still shows.
                    getPayInfo();
                }
            }
        });
    }
}
