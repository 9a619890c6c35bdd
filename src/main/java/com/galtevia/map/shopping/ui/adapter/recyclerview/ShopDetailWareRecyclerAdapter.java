package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.content.Context;

import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * A shop's goods (its goods tab and in-shop search results). Same cells as WareCollectionRecyclerAdapter.
 */
public class ShopDetailWareRecyclerAdapter extends WareCollectionRecyclerAdapter {

    public ShopDetailWareRecyclerAdapter(Context context, ArrayList<BaseResData.DataListBean> list) {
        super(context);
        setList(list);
    }

    public void refresh(ArrayList<BaseResData.DataListBean> list) {
        setList(list);
    }

    public void setItemClickListener(OnItemClickListener<BaseResData.DataListBean> listener) {
        setOnItemClickListener(listener);
    }
}
