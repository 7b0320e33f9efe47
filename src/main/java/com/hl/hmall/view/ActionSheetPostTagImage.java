/*
 * Shows a full-width sheet at the bottom of the screen with delete, edit and cancel buttons.
 * Delete and edit both close the sheet and then pass the tapped view to one shared
 * MainClickListener. Cancel only closes the sheet. Because the listener is read when a button is
 * tapped, it may be set or replaced at any point while the sheet is showing.
 */
package com.hl.hmall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.hl.hmall.R;
import com.hl.hmall.interfaces.MainClickListener;

public class ActionSheetPostTagImage extends Dialog {

    /**
     * One listener serves both delete and edit; with none set, those taps only close the sheet.
     */
    private MainClickListener mainClickListener;
    
    public ActionSheetPostTagImage(Context context) {
        super(context, R.style.common_dialog_style);
        LayoutInflater inflater = LayoutInflater.from(context);
        View conentView = inflater.inflate(R.layout.action_sheet_post_tag_image,null);
        
        conentView.findViewById(R.id.btn_image_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mainClickListener != null) {
                    mainClickListener.onClick(v);
                }
            }
        });
        
        // Edit reports through the same listener as delete, so the callback must tell them apart
        // by the id of the view it gets: btn_image_delete or btn_image_edit.
        conentView.findViewById(R.id.btn_image_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mainClickListener != null) {
                    mainClickListener.onClick(v);
                }
            }
        });
        
        // Cancel closes the sheet without calling the listener.
        conentView.findViewById(R.id.btn_image_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        this.setContentView(conentView);

        // Full-width sheet anchored at the bottom of the screen
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(mLayoutParams);
    }
    
    public void setMainClickListener(MainClickListener _mainClickListener) {
        mainClickListener = _mainClickListener;
    }
}
