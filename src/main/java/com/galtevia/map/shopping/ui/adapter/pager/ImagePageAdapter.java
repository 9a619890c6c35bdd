/*
 * Gallery pager of picture fragments; all of its behaviour comes from MainPagerAdapter.
 */
package com.galtevia.map.shopping.ui.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * One gallery page per picture fragment.
 */
public class ImagePageAdapter extends MainPagerAdapter {

    public ImagePageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
