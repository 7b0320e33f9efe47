/*
 * ImageView that keeps a reference to a ListView, supplied through setListView and held in a
 * package-visible field.
 */
package com.hl.hmall.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;

public class GoTopImageView extends ImageView {

    ListView listView;
    
    public GoTopImageView(Context context) {
        super(context);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }
    
}
