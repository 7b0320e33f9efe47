/*
 * Binds address rows for a list in which one address, given by id at construction, is shown ticked
 * in its row's checkbox. Each bind writes the recipient, the phone, a region string joined from
 * province, city and district, and the street address into the recycled row. The checkbox, the
 * content area and the edit area all send taps through the single onClick here to the
 * MainClickListener set with SetMainClickListener. Each of those views is tagged with its row
 * position, so the listener can tell which row was hit.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hl.hmall.R;
import com.hl.hmall.entity.Address;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

public class AddressAdapter extends SingleTypeAdapter implements
		View.OnClickListener {

	private MainClickListener mainClickListener;
	/**
	 * Id of the address to show as checked; every bind compares it with the entry's
	 * user_address_id.
	 */
	private int user_address_id; 
	private LayoutInflater mInflater;  


	public AddressAdapter(List<? extends Object> objects, Context context,int user_address_id) {
		super(objects, context);
		this.user_address_id = user_address_id;
		mInflater = LayoutInflater.from(context);
	}

	public void SetMainClickListener(MainClickListener mainClickListener) {
		this.mainClickListener = mainClickListener;
	}

	@Override
	public View getMyView(int position, View view, ViewGroup parent) {

		if (view == null) {
			view = mInflater.inflate(R.layout.item_my_address, parent, false);
		}

		// A null entry skips all binding, so the recycled row keeps whatever it showed before.
		Address address = (Address) mObjects.get(position);
		if (address != null) {
			((TextView) ViewHolder.get(view, R.id.tv_item_my_address_name))
					.setText("收货人："+address.addressee);
			((TextView) ViewHolder.get(view, R.id.tv_item_my_address_phone))
					.setText(address.mobile);
			// Parts are joined with no separator. A city equal to the province is dropped, so
			// province "A", city "A" and district "B" give "AB". An empty province is skipped, but
			// its city is still added.
			String str_region = "";
			if(address.str_province != null && address.str_province.length() >0){
				str_region += address.str_province;
			}
            if (address.str_city != null && (address.str_province == null ||! address.str_province.equals(address.str_city))) {
				str_region += address.str_city;
			}
            if (address.str_district != null ) {
            	str_region += address.str_district;
			}
			((TextView) ViewHolder.get(view, R.id.tv_item_my_region))
					.setText(str_region);
			((TextView) ViewHolder.get(view, R.id.tv_item_my_address_detail))
			.setText(address.address );
			// Both branches set the checkbox, so a recycled row never keeps a stale tick.
			if(address.user_address_id == user_address_id){
				((CheckBox)ViewHolder.get(view, R.id.cb_item_my_address_select)).setChecked(true);
			}else{
				((CheckBox)ViewHolder.get(view, R.id.cb_item_my_address_select)).setChecked(false);
			}
			// The position tag is the only thing the listener gets to identify the row.
			ViewHolder.get(view, R.id.cb_item_my_address_select).setTag(position);
			ViewHolder.get(view, R.id.cb_item_my_address_select).setOnClickListener(this);
			ViewHolder.get(view, R.id.ll_content).setTag(position);
			ViewHolder.get(view, R.id.ll_content).setOnClickListener(this);
			ViewHolder.get(view, R.id.ll_edit).setTag(position);
			ViewHolder.get(view, R.id.ll_edit).setOnClickListener(this);

		}

		return view;
	}

	@Override
	public void onClick(View v) {
    	// With no listener set, taps do nothing.
    	if(mainClickListener != null){
    		mainClickListener.onClick(v);
    	}
		
	}

}
