package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.content.Context;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

/**
 * A shop's goods (its goods tab and in-shop search results). Same cells as WareCollectionRecyclerAdapter.
 */
public class ShopDetailWareRecyclerAdapter extends ShopTypeRecyclerAdapter {

    public ShopDetailWareRecyclerAdapter(Context context, ArrayList<BaseResData.DataListBean> list) {
        super(context, list);
    }
}
