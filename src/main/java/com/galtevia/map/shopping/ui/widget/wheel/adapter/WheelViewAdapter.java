package com.galtevia.map.shopping.ui.widget.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to the wheel. Valid item indexes run from 0 to getItemsCount() - 1, and
 * observers are told when the data changes.
 */
public interface WheelViewAdapter {

    /**
     * Return the total items count in the array of data.
     */
    int getItemsCount();

    /**
     * Return the view for further use. It should restore as a view convertView.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Return an empty convertView for further use
     */
    View getEmptyItem(View view, ViewGroup parent);

    /**
     * Create a register observer to refresh the whole wheel (if the data has changed)
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister data observer
     */
    void unregisterDataSetObserver(DataSetObserver observer);

}
