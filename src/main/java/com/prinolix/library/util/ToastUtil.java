package com.prinolix.library.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /** Shows a short toast; does nothing when the context is already gone (null). */
    public static void toast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
