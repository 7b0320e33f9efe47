/*
 * Binds each Coupon to a coupon row, styles it as usable or not, and shows its value, a validity
 * date range and an optional minimum spend. Dates arrive in seconds and are formatted by the
 * private helper. The row's select checkbox is hidden on every row, whether or not an entry is
 * bound.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.hmall.R;
import com.hl.hmall.entity.Coupon;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyCouponAdapter extends SingleTypeAdapter {

    private LayoutInflater inflater;

    public MyCouponAdapter(List<? extends Object> objects, Context context) {
        super(objects, context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_coupons, parent, false);
        }
        // Hidden before the null check, so even a row for a null entry shows no checkbox.
        ViewHolder.get(convertView, R.id.cb_my_coupon_select).setVisibility(View.GONE);

        Coupon coupon = (Coupon) mObjects.get(position);
        if (coupon != null) {
            // An is_can_use value of 1 picks the usable background and pink amount text; every
            // other value picks the greyed background and grey text.
            if (coupon.is_can_use == 1) {
                ViewHolder.get(convertView, R.id.ll_my_coupon_bg).setBackgroundResource(R.mipmap.youhuiquan_yes);
                ((TextView) ViewHolder.get(convertView, R.id.tv_my_coupon_dollar_color)).setTextColor(Color
                        .parseColor("#FF4374"));
                ((TextView) ViewHolder.get(convertView, R.id.tv_my_coupon_money)).setTextColor(Color
                        .parseColor("#FF4374"));
            } else {
                ViewHolder.get(convertView, R.id.ll_my_coupon_bg).setBackgroundResource(R.mipmap.youhuiquan_no);
                ((TextView) ViewHolder.get(convertView, R.id.tv_my_coupon_dollar_color)).setTextColor(Color
                        .parseColor("#b6b3b5"));
                ((TextView) ViewHolder.get(convertView, R.id.tv_my_coupon_money)).setTextColor(Color
                        .parseColor("#b6b3b5"));
            }
            ((TextView) ViewHolder.get(convertView, R.id.tv_my_coupon_money))
                    .setText(String.valueOf(coupon.value_money));
            // The start and end dates are joined with a double dash, giving text of the form
            // yyyy.MM.dd--yyyy.MM.dd.
            String str_date = timeMillisToDate(coupon.use_start_date) + "--" + timeMillisToDate(coupon.use_end_date);
            // Any non-empty status string adds the used suffix, whatever the status text says.
            if (!TextUtils.isEmpty(coupon.str_status)) {
                str_date += " (已使用)";
            }
            ((TextView) ViewHolder.get(convertView, R.id.tv_my_coupon_date)).setText(str_date);
            // The pattern drops trailing zeros and keeps at most two decimals, so 100.0 prints as
            // "100" and 12.5 prints as "12.5".
            DecimalFormat df = new DecimalFormat("#.##");
            // The label is only written for a positive amount, and cleared otherwise.
            if (coupon.min_goods_amount > 0) {
                ((TextView) ViewHolder.get(convertView, R.id.tv_my_coupon_min_goods_amount))
                        .setText("(最低消费:¥" + df.format(coupon.min_goods_amount) + ")");
            } else {
                ((TextView) ViewHolder.get(convertView, R.id.tv_my_coupon_min_goods_amount)).setText("");
            }
        }

        return convertView;
    }

    // Input is in seconds
    private String timeMillisToDate(long seconds) {
        // A new formatter is built on each call and uses the device's default time zone. The
        // seconds are scaled to milliseconds, so an input of 86400 falls one day after the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(new Date(seconds * 1000));
    }

}
