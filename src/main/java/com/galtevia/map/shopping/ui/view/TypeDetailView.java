/*
 * Callbacks for a type detail screen: set the second-level categories, end a refresh, show
 * messages.
 */
package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

public interface TypeDetailView {
    void setSecondCategory(ArrayList<BaseResData.DataListBean> dataList);

    void refreshComplete(boolean isRefresh);

    void ToastMessage(String msg);
}
