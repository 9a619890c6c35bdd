/*
 * Callbacks for paged search results: an untyped list tagged with a type string, loading flags, a
 * search request, and messages.
 */
package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.type.SearchType;

import java.util.List;

/**
 * 搜索
 */

public interface SearchDeatilView {
    void listComplete(boolean isRefresh);
    void setLoadMoreEnable(boolean isLoadMoreEnable);
    void setDataList(List beanList, String type);
    void Search(SearchType searchType, String key);

    void ToastMessage(String msg);
}
