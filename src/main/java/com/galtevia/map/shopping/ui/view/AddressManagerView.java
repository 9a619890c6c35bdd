/*
 * Callbacks for a paged address list: set the items, ask for a refresh, end a refresh or
 * load-more, toggle load-more, show messages.
 */
package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

public interface AddressManagerView {
    void setAddressList(ArrayList<BaseResData.DataListBean> list);

    void refreshData();

    void listComplete(boolean isRefresh);

    void setLoadMoreEnable(boolean enable);

    void ToastMessage(String msg);
}
