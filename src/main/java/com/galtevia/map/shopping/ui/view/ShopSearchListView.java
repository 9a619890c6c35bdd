/*
 * Callbacks for the paged shop search list: set the items, end a refresh or load-more, toggle
 * load-more, show messages.
 */
package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

/**
 * 店铺查询列表页
 */

public interface ShopSearchListView {
    void setList(ArrayList<BaseResData.DataListBean> list);
    void listComplete(boolean isRefresh);
    void setLoadMoreEnable(boolean isLoadMoreEnable);
    void ToastMessage(String msg);
}
