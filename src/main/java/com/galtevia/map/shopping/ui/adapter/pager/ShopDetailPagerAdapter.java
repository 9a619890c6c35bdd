package com.galtevia.map.shopping.ui.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shop detail tabs: the given fragments, titled by the array of the same length.
 */
public class ShopDetailPagerAdapter extends OrderListPagerAdapter {

    public ShopDetailPagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm, new ArrayList<>(Arrays.asList(titles)), fragments);
    }
}
