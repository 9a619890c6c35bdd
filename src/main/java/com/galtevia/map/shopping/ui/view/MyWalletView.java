/*
 * Callbacks for a paged wallet list and the user's balance as a string: set the items, end
 * loading, toggle load-more, show messages.
 */
package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

public interface MyWalletView {
    void setWalletList(ArrayList<BaseResData.DataListBean> list);
    void setLoadMoreEnable(boolean isLoadMoreEnable);
    void listComplete(boolean isRefresh);
    void setUserBalance(String balance);
    void ToastMessage(String msg);
}
