package com.galtevia.map.shopping.ui.widget.wheel.adapter;

import android.content.Context;

import com.galtevia.map.shopping.ui.widget.wheel.ProvinceBean;

import java.util.List;

/**
 * Adapter for string based wheel.
 */
public class ListWheelAdapter3 extends AbstractWheelTextAdapter {

    // items
    private List<ProvinceBean.DistrictListBean> districts;

    /**
     * Constructor
     */
    public ListWheelAdapter3(Context context, List<ProvinceBean.DistrictListBean> districts) {
        super(context);

        // The list is kept by reference, so later changes to it change the count and texts.
        this.districts = districts;
    }

    /**
     * Returns the district name, or null when it has none or index is outside 0..size-1.
     */
    @Override
    public CharSequence getItemText(int index) {
        String district = null;
        if (index >= 0 && index < districts.size()) {
            district = districts.get(index).district;
            if (district == null || district instanceof CharSequence) {
                return district;
            }
            district = district.toString();
        }
        return district;
    }

    @Override
    public int getItemsCount() {
        // Requires a non-null list. An empty list gives a wheel with no items.
        return districts.size();
    }
}
