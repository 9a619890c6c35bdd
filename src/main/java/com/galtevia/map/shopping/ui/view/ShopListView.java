package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

/**
 * 列表
 */

public interface ShopListView {
    /**
     * Paged list with a type bar; setType sends the list and the position to select together.
     */
    void setViewTitle(String title);

    void setType(ArrayList<BaseResData.DataListBean> types, int position);

    void setList(ArrayList<BaseResData.DataListBean> list);

    void listComplete(boolean isRefresh);

    void setLoadMoreEnable(boolean isLoadMoreEnable);

    void ToastMessage(String msg);

    void refresh();
}
