/*
 * Feeds city names to a text wheel, reading the count and each row's text from the city list
 * passed in, which is kept by reference rather than copied.
 */
package com.galtevia.map.shopping.ui.widget.wheel.adapter;

import android.content.Context;

import com.galtevia.map.shopping.ui.widget.wheel.ProvinceBean;

import java.util.List;

/**
 * Adapter for string based wheel.
 */
public class ListWheelAdapter2 extends AbstractWheelTextAdapter {

    // items
    private List<ProvinceBean.CityListBean> cities;

    /**
     * Constructor
     */
    public ListWheelAdapter2(Context context, List<ProvinceBean.CityListBean> cities) {
        super(context);

        this.cities = cities;
    }

    @Override
    public CharSequence getItemText(int index) {
        String city = null;
        // An index outside 0..size-1 returns null, e.g. index 3 on a three-city list.
        if (index >= 0 && index < cities.size()) {
            city = cities.get(index).city;
            if (city instanceof CharSequence) {
                return city;
            }
            city = city.toString();
        }
        return city;
    }

    @Override
    public int getItemsCount() {
        return cities.size();
    }
}
