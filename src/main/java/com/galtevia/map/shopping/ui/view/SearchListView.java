package com.galtevia.map.shopping.ui.view;

/**
 * 搜索界面
 */
public interface SearchListView {
    /**
     * The adapter choice is keyed by a String tag.
     */
    void setAdapter(String tag);
}
