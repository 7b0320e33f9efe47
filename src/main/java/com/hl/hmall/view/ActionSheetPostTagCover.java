/*
 * Shows a full-width sheet at the bottom of the screen with an edit button and a cancel button.
 * Edit closes the sheet and then hands the tapped view to the registered MainClickListener. Cancel
 * only closes it. The listener is read at tap time, so it can be set any time before a tap; if
 * none is set, edit just closes the sheet.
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

public class ActionSheetPostTagCover extends Dialog {

    /**
     * Receives the edit button's view; it stays null until setMainClickListener is called.
     */
    private MainClickListener mainClickListener;
    
    public ActionSheetPostTagCover(Context context) {
        super(context, R.style.common_dialog_style);
        LayoutInflater inflater = LayoutInflater.from(context);
        View conentView = inflater.inflate(R.layout.action_sheet_post_tag_cover,null);
        
        conentView.findViewById(R.id.btn_cover_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the callback runs, so anything the callback shows
                // opens after this dialog has started closing.
                dismiss();
                if(mainClickListener != null) {
                    mainClickListener.onClick(v);
                }
            }
        });
        
        conentView.findViewById(R.id.btn_cover_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel never reaches the listener.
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
