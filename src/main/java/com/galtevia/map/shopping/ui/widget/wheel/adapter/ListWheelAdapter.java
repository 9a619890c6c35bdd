/*
 * Feeds province names to a text wheel. The wheel asks for the row count, then for each row's text
 * by index, and both come from the list passed in, which is kept by reference rather than copied.
 */
package com.galtevia.map.shopping.ui.widget.wheel.adapter;

import android.content.Context;

import com.galtevia.map.shopping.ui.widget.wheel.ProvinceBean;

import java.util.List;

/**
 * Adapter for string based wheel.
 */
public class ListWheelAdapter extends AbstractWheelTextAdapter {

    // items
    private List<ProvinceBean> provinces;

    /**
     * Constructor
     */
    public ListWheelAdapter(Context context, List<ProvinceBean> provinces) {
        super(context);

        this.provinces = provinces;
    }

    @Override
    public CharSequence getItemText(int index) {
        String province = null;
        // An index below 0 or past the end yields null rather than throwing.
        if (index >= 0 && index < provinces.size()) {
            province = provinces.get(index).province;
            if (province instanceof CharSequence) {
                return province;
            }
            province = province.toString();
        }
        return province;
    }

    @Override
    public int getItemsCount() {
        return provinces.size();
    }
}
