/*
 * Callback contract for a paged goods list in a shop: a message, the list data, whether loading
 * more is enabled, and the end of a refresh or load-more pass.
 */
package com.galtevia.map.shopping.ui.view.shop;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

public interface ShopDetailWareView {


    void ToastMessage(String msg);

    void setLoadMoreEnable(boolean enable);
    void listComplete(boolean isRefresh);
    void setList(ArrayList<BaseResData.DataListBean> list);
}
