/*
 * Shows a full-width popup with a tip text and a cancel button over a semi-transparent dark
 * background. Tapping cancel, or releasing a touch above the pop_layout panel, first calls the
 * caller's click listener and then dismisses. setTig fills the tip from an HTML string.
 */
package com.hl.hmall.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hl.hmall.R;

public class ActivityYaoyiyaoPopupWindow extends PopupWindow {
	Activity mContext;
	TextView tvTig;
	private View mMenuView;
	View.OnClickListener mItemsOnClick;

	public ActivityYaoyiyaoPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mMenuView = inflater.inflate(R.layout.popup_window_activity_yaoyiyao, null);
		mItemsOnClick = itemsOnClick;
		tvTig = (TextView)mMenuView.findViewById(R.id.tvTig);
		Button btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the action sheets, the caller's listener runs before the dismiss, and
				// here it receives the cancel button.
				if(mItemsOnClick!=null){
					mItemsOnClick.onClick(v);
				}
				dismiss();
			}
		});
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup takes focus and key input while it is showing.
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// Touching outside the content area closes the popup
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The panel's top and event.getY() are both in mMenuView's coordinates. With the
				// panel top at 300, a release at y 100 counts as outside and closes the popup,
				// while a release at y 400 is ignored here.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						// The listener gets the root content view rather than the button, so its
						// id separates an outside tap from cancel.
						if(mItemsOnClick!=null){
							mItemsOnClick.onClick(v);
						}
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root view, including those
				// over the panel that are not a closing release.
				return true;
			}
		});

	}
	
	public void setTig(String tig){
		// A null tip shows as empty text. Any other value is parsed as HTML, so tags in it format
		// the text.
		if(tig==null){
			tig = "";
		}
		if(tvTig!=null){
			tvTig.setText(Html.fromHtml(tig));
		}
		
	}
}
