package com.prinolix.library.base.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a row's child views by id once and caches them on the row under a keyed tag, leaving the
 * row's plain tag to the adapters (they put the position there).
 */
public class ViewHolder {

    /** Tag key: outside the app's own resource ids (0x7f......), so it meets none of them. */
    private static final int KEY = 0x7e000001;

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View row, int id) {
        SparseArray<View> views = (SparseArray<View>) row.getTag(KEY);
        if (views == null) {
            views = new SparseArray<>();
            row.setTag(KEY, views);
        }
        View child = views.get(id);
        if (child == null) {
            child = row.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
