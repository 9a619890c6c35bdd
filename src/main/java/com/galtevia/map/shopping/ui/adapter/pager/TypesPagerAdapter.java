package com.galtevia.map.shopping.ui.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * One page per category. Starts empty (null) until refresh hands in the pages.
 */
public class TypesPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;

    public TypesPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void refresh(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are replaced whole on refresh, so none is kept.
        return POSITION_NONE;
    }
}
