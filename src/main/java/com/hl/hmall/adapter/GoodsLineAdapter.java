/*
 * Binds each Good in the list to a reused or newly inflated goods row, filling in the picture,
 * name, selling price, struck-through market price and a status button. The button is tagged with
 * its row position. Its clicks pass through this adapter's own onClick to one optional
 * MainClickListener, which can use that index to find the clicked Good. The button's colours are
 * chosen from zdt_status and its label from str_zdt_status.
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
import com.hl.hmall.Constants;
import com.hl.hmall.R;
import com.hl.hmall.entity.Good;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

/**
 * Adapter for the goods rows (item_goods_line).
 */
public class GoodsLineAdapter extends SingleTypeAdapter implements View.OnClickListener {

    private static final String tag = GoodsLineAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    /**
     * Kept so the colour resources can be read when the button is styled.
     */
    private Context mContext;

    private MainClickListener mMainClickListener;

    public GoodsLineAdapter(List<? extends Object> objects, Context context) {
        super(objects, context);
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * May be set or replaced at any time; clicks that arrive before a listener is set are dropped.
     */
    public void setOnMainClickListener(MainClickListener _mainClickListener) {
        mMainClickListener = _mainClickListener;
    }

    @Override
    public View getMyView(final int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // A row is inflated only when the list has no view to recycle. A recycled view keeps its
        // earlier content until the code below overwrites it.
        if (itemView == null) {
            itemView = mInflater.inflate(R.layout.item_goods_line, parent, false);
        }

        Good good = (Good) mObjects.get(position);
        if (good != null) {
            // The listener reads this position tag to tell which row's button was pressed. It is
            // reset on every bind because views are recycled across positions.
            ViewHolder.get(itemView, R.id.btn_chuang).setTag(position);
            ViewHolder.get(itemView, R.id.btn_chuang).setOnClickListener(this);

            // A null or empty image URL falls back to the shared placeholder image, so the picture
            // is rewritten on every bind.
            if (TextUtils.isEmpty(good.goods_img_url)) {
                ((SimpleDraweeView) ViewHolder.get(itemView, R.id.iv_goods_pic)).setImageURI(Uri.parse(Constants.NO_IMAGE));
            } else {
                ((SimpleDraweeView) ViewHolder.get(itemView, R.id.iv_goods_pic))
                        .setImageURI(Uri.parse(good.goods_img_url));
            }
            if (!TextUtils.isEmpty(good.goods_name)) {
                ((TextView) ViewHolder.get(itemView, R.id.tv_goods_name)).setText(good.goods_name);
            } else {
                ((TextView) ViewHolder.get(itemView, R.id.tv_goods_name)).setText("");
            }

            ((TextView) ViewHolder.get(itemView, R.id.tv_goods_price)).setText("¥" + good.shop_price);
            ((TextView) ViewHolder.get(itemView, R.id.tv_goods_original_price)).getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ((TextView) ViewHolder.get(itemView, R.id.tv_goods_original_price)).setText("¥" + good.market_price);
            // Only a non-empty status text replaces the button label; otherwise the label from the
            // layout or from an earlier row stays.
            if (!TextUtils.isEmpty(good.str_zdt_status)) {
                ((TextView) ViewHolder.get(itemView, R.id.btn_chuang)).setText(good.str_zdt_status);
            }
            // Status 1 gives a red button with white text; any other value, including 0, gives a
            // grey button with grey text.
            if (good.zdt_status == 1) {
                ViewHolder.get(itemView, R.id.btn_chuang)
                        .setBackgroundResource(R.drawable.main_red_button_bg);
                ((TextView) ViewHolder.get(itemView, R.id.btn_chuang)).setTextColor(mContext.getResources().getColor(
                        R.color.white));
            } else {
                ViewHolder.get(itemView, R.id.btn_chuang).setBackgroundResource(
                        R.drawable.main_grey_button_bg);
                ((TextView) ViewHolder.get(itemView, R.id.btn_chuang)).setTextColor(mContext.getResources().getColor(
                        R.color.n666666));
            }

        }
        return itemView;
    }

    @Override
    public void onClick(View v) {
        if (mMainClickListener != null) {
            mMainClickListener.onClick(v);
        }
    }
}
