/*
 * Feeds a ViewPager a fixed list of fragments, one per index. FragmentPagerAdapter calls getItem
 * only for a position whose fragment the manager does not already hold.
 */
package com.galtevia.map.shopping.ui.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The main screen's four tab pages, in the given order.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Requires a non-null list.
        return fragments.size();
    }
}
