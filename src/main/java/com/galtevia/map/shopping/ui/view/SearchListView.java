package com.galtevia.map.shopping.ui.view;

/**
 * 搜索界面
 */
public interface SearchListView {
    /**
     * Every page of the search is built for the same keyword.
     */
    void setAdapter(String key);
}
