package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

/**
 * 列表
 */

public interface ShopListView {
    /**
     * Paged list with a type bar; setType sends the list and a typeId together.
     */
    void setViewTitle(String tileName);

    void setType(ArrayList<BaseResData.DataListBean> types, int typeId);

    void setList(ArrayList<BaseResData.DataListBean> list);

    void listComplete(boolean isRefresh);

    void setLoadMoreEnable(boolean isLoadMoreEnable);

    void ToastMessage(String msg);

    void refresh();
}
