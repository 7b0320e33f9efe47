/*
 * Shows a centered dialog with three radio buttons that set a sex code and hands that code to a
 * listener when confirm is tapped. The code is held in `sex`: 0 for unset, 1 for male, 2 for
 * female. Each radio button updates `sex` as soon as it becomes checked. Confirm and cancel both
 * close the dialog, but only confirm reports the code, so setOnSaveClickListener has to be called
 * first for a choice to reach anyone.
 */
package com.hl.hmall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.hl.hmall.R;
import com.prinolix.library.util.ScreenUtil;

/**
 * Description: 修改性别 <br/>
 */
public class ProfileSexDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private LayoutInflater mInflater;

    // 0: 未设置, 1: 男, 2: 女
    private int sex = 0;

    /**
     * Receives the code on confirm; while it is null, confirm only closes the dialog.
     */
    private OnSaveClickListener onSaveClickListener;

    public ProfileSexDialog(Context context) {
        super(context, R.style.common_dialog_style);
        mInflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the dialog's size comes from the window attributes set
        // at the end of the constructor.
        View view = mInflater.inflate(R.layout.dialog_profile_sex, null);
        ((RadioButton) view.findViewById(R.id.rb_profile_sex_female)).setOnCheckedChangeListener(this);
        ((RadioButton) view.findViewById(R.id.rb_profile_sex_male)).setOnCheckedChangeListener(this);
        ((RadioButton) view.findViewById(R.id.rb_profile_sex_null)).setOnCheckedChangeListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        setContentView(view);

        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        mLayoutParams.gravity = Gravity.CENTER;
        // Width is the screen width less 100 pixels, e.g. 1080 becomes 980, which leaves a
        // 50-pixel gap on each side of the centered dialog.
        mLayoutParams.width = ScreenUtil.getWidth(context) - 100;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(mLayoutParams);
    }


    @Override
    public void onClick(View v) {
        // Dismissing before the switch means cancel needs no case of its own, and confirm closes
        // the dialog before the listener runs.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (onSaveClickListener != null) {
                    onSaveClickListener.onSaveClick(sex);
                }
                break;
        }
    }

    public void setOnSaveClickListener(OnSaveClickListener onSaveClickListener) {
        this.onSaveClickListener = onSaveClickListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking also fires this callback, so only the button that became checked sets the
        // code. If no button is ever checked, the code stays 0.
        if (isChecked)
            switch (buttonView.getId()) {
                case R.id.rb_profile_sex_male:
                    sex = 1;
                    break;
                case R.id.rb_profile_sex_female:
                    sex = 2;
                    break;
                case R.id.rb_profile_sex_null:
                    sex = 0;
                    break;
            }
    }


    public interface OnSaveClickListener {
        public void onSaveClick(int sex);
    }
}
