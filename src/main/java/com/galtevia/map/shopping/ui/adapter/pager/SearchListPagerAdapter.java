/*
 * Gives a search results ViewPager two tabs for the same key. Position 0 is built as a goods
 * search and position 1 as a shop search, and TITLES sets both the page count and the tab labels.
 */
package com.galtevia.map.shopping.ui.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galtevia.map.shopping.type.SearchType;
import com.galtevia.map.shopping.ui.fragment.SearchDetailFragment;

/**
 * Two result pages for one key: goods first, then shops.
 */
public class SearchListPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"商品", "店铺"};
    private String key;

    public SearchListPagerAdapter(FragmentManager fm, String key) {
        super(fm);
        this.key = key;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 maps to SHOP; with a count of 2, that can only be position 1.
        return SearchDetailFragment.newInstance(key, position == 0 ? SearchType.WARE : SearchType.SHOP);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
