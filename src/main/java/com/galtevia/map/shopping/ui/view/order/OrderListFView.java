/*
 * Callback contract for a paged order list. It carries a message, the list data and whether
 * loading more is enabled, plus the end of a refresh or load-more pass (told apart by isRefresh)
 * and a refresh request.
 */
package com.galtevia.map.shopping.ui.view.order;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

public interface OrderListFView {


    void ToastMessage(String msg);

    void setLoadMoreEnable(boolean enable);
    void listComplete(boolean isRefresh);
    void setList(ArrayList<BaseResData.DataListBean> list);
    void refresh();
}
