/*
 * Turns each index into a view by asking the subclass for getItemText, inflating the configured
 * layout or building a plain TextView when no layout id is set. Rows past either end come back as
 * null, which lets a wheel ask getEmptyItem for a blank filler row built the same way. A supplied
 * convertView is reused, with only its text replaced.
 */
package com.hl.hmall.wheelview.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Abstract wheel adapter that shows each item's text: in a plain centred TextView, or in the
 * given item layout (its TextView itemTextResource, or the layout itself when that id is 0).
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /**
     * Opaque ARGB dark grey, used only by the built-in TextView.
     */
    private static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    /**
     * Passed to setTextSize(float), which Android reads as sp.
     */
    private static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, 0, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        itemResourceId = itemResource;
        itemTextResourceId = itemTextResource;
        inflater = LayoutInflater.from(context);
    }

    /** The text of the item at index. */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A null here tells the wheel this slot is outside the list, so it asks getEmptyItem for a
        // filler instead.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = itemResourceId != 0 ? inflater.inflate(itemResourceId, parent, false) : newTextView();
        }
        // With no text id the whole item view is cast to TextView, so an itemResource without a
        // text id must itself be a TextView.
        TextView textView = (TextView) (itemTextResourceId != 0 ? convertView.findViewById(itemTextResourceId) : convertView);
        CharSequence text = getItemText(index);
        // A null text from the subclass is shown as an empty row rather than passed to setText.
        textView.setText(text == null ? "" : text);
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Overrides the base's null, so the filler rows above and below the list look like
        // ordinary blank text rows.
        return convertView != null ? convertView : newTextView();
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setTextSize(DEFAULT_TEXT_SIZE);
        // One line keeps each row the same height, matching the wheel's even split of rows.
        view.setLines(1);
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }
}
