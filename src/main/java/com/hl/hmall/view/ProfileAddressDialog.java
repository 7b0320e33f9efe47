/*
 * Centered dialog with one text field, a confirm button and a cancel button. Both buttons close
 * the dialog. Confirm then trims the text and passes it to OnSaveClickListener, but only when it
 * is not empty and a listener is set.
 */
package com.hl.hmall.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.hl.hmall.R;
import com.prinolix.library.util.ScreenUtil;

public class ProfileAddressDialog extends Dialog implements View.OnClickListener {
	private EditText mProfile;
	private LayoutInflater mInflater;

	private OnSaveClickListener onSaveClickListener;

	public ProfileAddressDialog(Context context) {
		super(context, R.style.common_dialog_style);

		mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.dialog_profile_address, null);

		mProfile = (EditText) view.findViewById(R.id.et_profile_address);
		view.findViewById(R.id.tv_confirm).setOnClickListener(this);
		view.findViewById(R.id.tv_cancel).setOnClickListener(this);

		this.setContentView(view);

		WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
		mLayoutParams.gravity = Gravity.CENTER;
		// Width in pixels is ScreenUtil.getWidth less 100. With 1080 this gives 980, leaving 50
		// pixels on each side once centered.
		mLayoutParams.width = ScreenUtil.getWidth(context) - 100;
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(mLayoutParams);
	}

	@Override
	public void onClick(View v) {
		// Every button dismisses first, so cancel needs no case of its own.
		dismiss();

		switch (v.getId()) {
		case R.id.tv_confirm:
			String profile = mProfile.getText().toString().trim();
			// Input of only spaces trims to "" and is dropped, while the dialog still closes.
			if (!TextUtils.isEmpty(profile) && onSaveClickListener != null) {
				onSaveClickListener.onSaveClick(profile);
			}
			break;
		default:
			break;
		}
	}

	public void setOnSaveClickListener(OnSaveClickListener onSaveClickListener) {
		this.onSaveClickListener = onSaveClickListener;
	}

	public interface OnSaveClickListener {
		public void onSaveClick(String text);
	}
}
