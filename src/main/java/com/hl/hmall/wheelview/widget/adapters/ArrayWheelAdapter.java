package com.hl.hmall.wheelview.widget.adapters;

import android.content.Context;

/**
 * The simple Array wheel adapter
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    /** The items array */
    private T items[];

    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
    	super(context);;
        this.items = items;
    }

	/**
	 * Same as the plain constructor, but hands the item layout and text view ids to the base
	 * adapter.
	 */
	public ArrayWheelAdapter(Context context, int itemResource, int itemTextResource, T items[]) {
		super(context, itemResource, itemTextResource);
        this.items = items;
	}

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array yields null rather than throwing.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // CharSequence items are returned as they are, so any styling on them is kept; other
            // types fall back to toString().
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Follows the array length, so every index below this count has text.
        return items.length;
    }
}
