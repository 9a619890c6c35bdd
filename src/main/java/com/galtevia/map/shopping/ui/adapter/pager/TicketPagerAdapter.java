package com.galtevia.map.shopping.ui.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * The coupon centre's tabs: one page per fragment, titled by the title at the same index.
 */
public class TicketPagerAdapter extends OrderListPagerAdapter {

    public TicketPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
