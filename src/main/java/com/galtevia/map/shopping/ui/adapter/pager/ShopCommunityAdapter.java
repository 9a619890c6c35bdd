/*
 * Feeds a view pager with one detail page per trading type. The three-argument constructor builds
 * all fragments up front, each from the shared id and one entry's trading type id. Page titles are
 * read from the same list at the same index, so pages and titles match only while both lists keep
 * the same order and length.
 */
package com.galtevia.map.shopping.ui.adapter.pager;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.fragment.ShopCommunityDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopCommunityAdapter extends FragmentStatePagerAdapter{
    private List<BaseResData.DataListBean> list;
    private String id;
    /**
     * Holds one fragment per list entry, in list order; it stays null when no list is given.
     */
    private ArrayList<Fragment> fragments;

    public ShopCommunityAdapter(FragmentManager fm, List<BaseResData.DataListBean> list, String id) {
        super(fm);
        this.list = list;
        this.id = id;
        initFragment();
    }

    private void initFragment() {
        if (list != null) {
            fragments = new ArrayList<>();
            for (BaseResData.DataListBean bean : list) {
                fragments.add(ShopCommunityDetailFragment.newInstance(id,bean.getTradingTypeId()));
            }
        }
    }

    public ShopCommunityAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // With no fragments (a null list or the one-argument constructor) the pager reports zero
        // pages.
        return fragments == null ? 0:fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTradingTypeName();
    }
}
