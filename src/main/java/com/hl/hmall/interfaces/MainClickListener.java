package com.hl.hmall.interfaces;

import android.view.View;

/** Hands a click inside an adapter's row back to its screen. */
public interface MainClickListener {
    void onClick(View v);
}
