/*
 * Shows the goods of one trade and lets the user write text to share about it through a share
 * popup. initViews reads trade_id from the intent and posts it to the trade details endpoint. On
 * success the JSON is parsed into a TradeDetail, and initData fills the goods list and builds the
 * popup with the share title, URL and icon. share shows the popup only after that response has
 * created sharePopupWindow, and only when the text field holds something.
 */
package com.hl.hmall.activities;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.CartInOrderConfirmAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.TradeDetail;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.view.SharePopupWindow;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.widget.ExpandableHeightListView;
import com.rockerhieu.emojicon.EmojiconEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Coufenzi 凑份子
 */
public class ActivityCoufenziShareActivity  extends BaseNoHeaderActivity {

    @Bind(R.id.lv_trade_detail_order_detail)
    ExpandableHeightListView lvTradeDetailOrderDetail;
    @Bind(R.id.et_share_content)
    EmojiconEditText et_share_content;
    private CartInOrderConfirmAdapter cartAdapter;
    /**
     * Stays 0 when the intent carries no "trade_id" extra.
     */
    int trade_id =0;
    @OnClick(R.id.header_btn_left)
    public void back(){

        ActivityUtil.startActivity(this, MyTradeListActivity.class);
    }

    @OnClick(R.id.btn_share)
    public void share(){
        // The text is not trimmed, so a field holding only spaces still counts as content and
        // passes the length check.
        String str_content=et_share_content.getText().toString();
        if (str_content.length()>0){
            et_share_content.clearFocus();
            // sharePopupWindow exists only after initData has run on a successful trade details
            // response; until then there is nothing to share.
            if (sharePopupWindow == null) {
                return;
            }
            sharePopupWindow.setShareDescription(str_content);
            // The popup is anchored at the bottom centre of the ll_coufen_share container.
            sharePopupWindow.showAtLocation((View) findViewById(R.id.ll_coufen_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        else {
            Toast.makeText(this,"请填写分享内容",Toast.LENGTH_LONG).show();
        }

    }
    @Override
    protected void initViews() {
        trade_id=getIntent().getIntExtra("trade_id",0);
        getTradeDetails();
    }
    /**
     * 获取订单详情
     */
    private void getTradeDetails()  {
        // Only -1 skips the request, so a missing extra (0) is still posted as "0".
        if(trade_id != -1) {
            Map<String, String> params = new HashMap<>();
            params.put("trade_id", String.valueOf(trade_id));
            HttpManager.getInstance(this).postFormData(HttpApi.trade_details, params, new HttpManager.HandleResult() {

                @Override
                public void onSuccess(JSONObject object) {

                    // The org.json object is turned back into a string so fastjson can map it onto
                    // TradeDetail.
                    TradeDetail tradeDetail = JSON.parseObject(object.toString(), TradeDetail.class);
                    if (tradeDetail != null) {
                        initData(tradeDetail);
                    }
                }
            });
        }
    }
    /**
     * Stays null until initData runs, so share must check it before use.
     */
    SharePopupWindow sharePopupWindow ;
    private void initData(TradeDetail tradeDetail) {
        System.out.println("initData.....:"+tradeDetail.shipping_time);
        // A new popup is built on each successful response and replaces any earlier one.
        sharePopupWindow =  new SharePopupWindow(this, null);

        // The list is expanded before the adapter is set, so it can be sized to show every goods
        // row.
        lvTradeDetailOrderDetail.setExpanded(true);
        cartAdapter = new CartInOrderConfirmAdapter(tradeDetail.goods_list, this);
        lvTradeDetailOrderDetail.setAdapter(cartAdapter);
        // The title, URL and icon come from the response; the description is set later from the
        // user's text in share.
        sharePopupWindow.setShareTitle(tradeDetail.coufenzi_share_title);
        sharePopupWindow.setShareUrl(tradeDetail.coufenzi_share_url);
        sharePopupWindow.setShareIconUrl(tradeDetail.coufenzi_share_icon_url);
    }

    @Override
    protected int layoutResId() {

        return R.layout.activity_activity_coufen_share;
    }


}
