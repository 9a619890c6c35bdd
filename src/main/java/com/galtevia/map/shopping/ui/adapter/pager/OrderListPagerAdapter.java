package com.galtevia.map.shopping.ui.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * One page per fragment, titled by the title at the same index (the tab texts).
 */
public class OrderListPagerAdapter extends MainPagerAdapter {
    private ArrayList<String> titles;

    public OrderListPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
