/*
 * Callback contract for a paged exchange-order list: a message, the list data, a refresh request,
 * whether loading more is enabled, and the end of a refresh or load-more pass.
 */
package com.galtevia.map.shopping.ui.view.vip;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

public interface IntegralOrderView {


    void ToastMessage(String msg);

    void setExChangeList(ArrayList<BaseResData.DataListBean> list);
    void refresh();
    void setLoadMoreEnable(boolean enable);
    void listComplete(boolean isRefresh);
}
