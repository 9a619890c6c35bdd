/*
 * Callbacks for a paged message list: set the items, end a refresh or load-more, toggle load-more,
 * show messages.
 */
package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.List;

public interface MessageView {
    void setList(List<BaseResData.DataListBean> list);
    void listComplete(boolean isRefresh);
    void setLoadMoreEnable(boolean isLoadMoreEnable);
    void ToastMessage(String msg);
}
