/*
 * Binds each ShoppingCart entry to a cart row showing the picture, name, price, struck-through
 * market price and quantity, and wires the row's plus, subtract and delete buttons. All three
 * buttons carry the row position as their tag and share this adapter as their click listener. The
 * adapter forwards every click to the MainClickListener, which receives the clicked view: its id
 * tells which button was pressed and its tag tells which row.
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
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

public class MyCartAdapter extends SingleTypeAdapter implements View.OnClickListener {

    private LayoutInflater mInflater;
    private MainClickListener mainClickListener;

    public MyCartAdapter(List<? extends Object> objects, Context context) {
        super(objects, context);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Must be set before the first button click, because onClick calls the listener directly and a
     * null listener there throws NullPointerException.
     */
    public void setMainClickListener(MainClickListener _mainClickListener) {
        mainClickListener = _mainClickListener;
    }

    @Override
    public View getMyView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = mInflater.inflate(R.layout.item_my_cart, parent, false);
        }
        // The cast requires every list entry to be a ShoppingCart.
        ShoppingCart good = (ShoppingCart) mObjects.get(position);

        if (good != null) {
            System.out.println("-=-=-=-=good.goods_thumb_url:" + good.goods_thumb_url);
            // The picture is only requested for a non-empty URL; an empty one clears the row's.
            if (!TextUtils.isEmpty(good.goods_img_url)) {
                ((SimpleDraweeView) ViewHolder.get(view, R.id.iv_item_my_cart_good_pic)).setImageURI(Uri
                        .parse(good.goods_img_url));
            } else {
                ((SimpleDraweeView) ViewHolder.get(view, R.id.iv_item_my_cart_good_pic)).setImageURI((Uri) null);
            }
            ((TextView) ViewHolder.get(view, R.id.tv_item_my_cart_good_name)).setText(good.goods_name);
            ((TextView) ViewHolder.get(view, R.id.tv_item_my_cart_good_price)).setText("¥" + good.goods_price);
            ((TextView) ViewHolder.get(view, R.id.tv_item_my_cart_good_discount_info)).getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ((TextView) ViewHolder.get(view, R.id.tv_item_my_cart_good_discount_info)).setText("¥" + good.market_price);
            ((TextView) ViewHolder.get(view, R.id.tv_item_my_cart_good_count))
                    .setText(String.valueOf(good.goods_number));
            // Tags are reset on each bind, so after recycling each button reports the position it
            // now shows. All three buttons get the same position.
            ViewHolder.get(view, R.id.btn_item_my_cart_good_plus).setTag(position);
            ViewHolder.get(view, R.id.btn_item_my_cart_good_subtract).setTag(position);
            ViewHolder.get(view, R.id.btn_item_my_cart_good_delete).setTag(position);
            // One listener instance serves every button in every row, so no new object is created
            // per row.
            ViewHolder.get(view, R.id.btn_item_my_cart_good_plus).setOnClickListener(this);
            ViewHolder.get(view, R.id.btn_item_my_cart_good_subtract).setOnClickListener(this);
            ViewHolder.get(view, R.id.btn_item_my_cart_good_delete).setOnClickListener(this);

        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Passes the view on unchanged, so the receiver can use its id and its position tag.
        mainClickListener.onClick(v);
    }
}
