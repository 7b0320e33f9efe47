/*
 * Binds each Notification in the list to a row showing its title, content and add time, inflating
 * a new row only when no recycled view is given. The time is formatted by Util.timeMillisToDate,
 * and a null entry returns the view without binding it.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.hmall.R;
import com.hl.hmall.entity.Notification;
import com.hl.hmall.util.Util;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

public class MyNotificationAdapter extends SingleTypeAdapter {

	LayoutInflater inflater;

	public MyNotificationAdapter(List<? extends Object> objects, Context context) {
		super(objects, context);

		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_all_my_notification, parent, false);
		}

		// The cast requires every entry to be a Notification. A recycled view bound to a null
		// entry keeps its earlier text.
		Notification notification = (Notification) mObjects.get(position);
		if (notification != null) {
			((TextView) ViewHolder.get(convertView,
					R.id.tv_item_all_my_notification_title))
					.setText(notification.title);
			((TextView) ViewHolder.get(convertView,
					R.id.tv_item_all_my_notification_content))
					.setText(notification.content);
			((TextView) ViewHolder.get(convertView,
					R.id.tv_item_all_my_notification_time))
					.setText(Util.timeMillisToDate(notification.add_time));
		}

		return convertView;
	}

}
