/*
 * Wraps WareCollectionRecyclerAdapter with a constructor that takes the list and with alternative
 * method names. The constructor and refresh both go through setList. setItemClickListener forwards
 * to setOnItemClickListener.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.content.Context;

import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;

import java.util.List;

/**
 * Goods of one shop category. Same cells as WareCollectionRecyclerAdapter.
 */
public class ShopTypeRecyclerAdapter extends WareCollectionRecyclerAdapter {

    public ShopTypeRecyclerAdapter(Context context, List<BaseResData.DataListBean> list) {
        super(context);
        // The list is kept by reference, as setList does.
        setList(list);
    }

    public void refresh(List<BaseResData.DataListBean> list) {
        setList(list);
    }

    public void setItemClickListener(OnItemClickListener<BaseResData.DataListBean> listener) {
        setOnItemClickListener(listener);
    }
}
