/*
 * Lists Shipping options from item_shipping_list, showing the name, fee title, cash-on-delivery
 * support, insurance cost and description. It checks the box of the option whose id equals the
 * shipping_id passed at construction. Taps on a row's checkbox are relayed to an optional
 * MainClickListener, with the row position stored as the checkbox tag so the listener can tell
 * which option was picked. The private selected id is set only in the constructor, so every rebind
 * checks boxes against that same value.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hl.hmall.R;
import com.hl.hmall.entity.Shipping;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

public class ShippingAdapter extends SingleTypeAdapter implements View.OnClickListener{

    private LayoutInflater inflater;
    /**
     * Optional; while it is null, checkbox taps are not forwarded anywhere.
     */
    private MainClickListener mainClickListener;
    /**
     * Id of the selected shipping option; each row's shipping_id is compared with it to decide the
     * checkbox state.
     */
    private int shipping_id;

    public ShippingAdapter(List<? extends Object> objects, Context mContext,int shipping_id) {
        super(objects, mContext);
        inflater = LayoutInflater.from(mContext);
        this.shipping_id = shipping_id;

    }

    public void setMainClickListener(MainClickListener mainClickListener) {
        this.mainClickListener = mainClickListener;
    }

    @Override
    public View getMyView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_shipping_list, parent, false);
        }

        Shipping shipping = (Shipping) mObjects.get(position);
        if (shipping != null) {

            // The name and fee title are set only when non-empty; otherwise they are cleared.
            if (!TextUtils.isEmpty(shipping.shipping_name)) {
                ((TextView)ViewHolder.get(view, R.id.tv_item_shipping_name)).setText(shipping.shipping_name);
            } else {
                ((TextView)ViewHolder.get(view, R.id.tv_item_shipping_name)).setText("");
            }

            if (!TextUtils.isEmpty(shipping.shipping_fee_title)) {
                ((TextView)ViewHolder.get(view, R.id.tv_shipping_fee_title)).setText(shipping.shipping_fee_title);
            } else {
                ((TextView)ViewHolder.get(view, R.id.tv_shipping_fee_title)).setText("");
            }

            // Only the value 1 counts as supported; 0 or any other value shows the not-supported
            // label.
            if(shipping.support_cod == 1){
                ((TextView)ViewHolder.get(view, R.id.tv_item_shipping_support_cod)).setText("货到付款：支持");
            }
            else{
                ((TextView)ViewHolder.get(view, R.id.tv_item_shipping_support_cod)).setText("货到付款：不支持");
            }
            ((TextView)ViewHolder.get(view, R.id.tv_item_shipping_insure)).setText("保价费用："+shipping.insure);
            ((TextView)ViewHolder.get(view, R.id.tv_item_shipping_detail)).setText(shipping.shipping_desc);


            // Both branches set the box because rows are recycled. For example, with shipping_id 3
            // only the row for option 3 is checked, and a recycled view that was checked is
            // explicitly unchecked when it shows option 5.
            if(shipping.shipping_id == shipping_id){
                ((CheckBox)ViewHolder.get(view, R.id.cb_item_shipping_select)).setChecked(true);
            }
            else{
                ((CheckBox)ViewHolder.get(view, R.id.cb_item_shipping_select)).setChecked(false);
            }


            // The tag is rewritten on each bind, so a recycled checkbox reports its current
            // position.
            ViewHolder.get(view, R.id.cb_item_shipping_select).setTag(position);
            // A tap toggles the CheckBox on its own, and this adapter only forwards the click
            // without changing shipping_id, so keeping one box checked is up to the listener.
            ViewHolder.get(view, R.id.cb_item_shipping_select).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if(mainClickListener != null){
            mainClickListener.onClick(v);
        }
    }
}
