/*
 * A placeholder fragment that only inflates its layout. It has no presenter, because getPresenter
 * returns null, and it does no view setup, lazy loading or argument handling.
 */
package com.galtevia.map.shopping.ui.fragment.shop;

import android.os.Bundle;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseFragment;
import com.galtevia.map.shopping.ui.base.BasePresenter;

public class ShopDetailEmptyFragment extends BaseFragment{
    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_shop_detail_empty;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Sets no arguments, since the fragment reads none.
     */
    public static ShopDetailEmptyFragment newInstance(){
        ShopDetailEmptyFragment fragment = new ShopDetailEmptyFragment();
        return fragment;
    }
}
