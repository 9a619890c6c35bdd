/*
 * Callback contract for a paged points shop list: a message, the list data, whether loading more
 * is enabled, and the end of a refresh or load-more pass.
 */
package com.galtevia.map.shopping.ui.view.vip;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

public interface IntegralShopView {


    void ToastMessage(String msg);

    void setLoadMoreEnable(boolean enable);
    void listComplete(boolean isRefresh);
    void setShopDataList(ArrayList<BaseResData.DataListBean> list);
}
