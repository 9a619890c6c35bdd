/*
 * Callbacks for a shop type screen: set the type bar and the paged list separately, end loading,
 * toggle load-more, ask for a refresh, show messages.
 */
package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.List;

public interface ShopTypeView {
    void ToastMessage(String msg);
    void listComplete(boolean isRefresh);
    void setLoadMoreEnable(boolean isLoadMoreEnable);
    void setTypes(List<BaseResData.DataListBean> types);
    void setList(List<BaseResData.DataListBean> list);
    void refresh();
}
