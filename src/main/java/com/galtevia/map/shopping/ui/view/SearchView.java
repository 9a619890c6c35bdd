/*
 * Callbacks that give the search page its history tags, or a message.
 */
package com.galtevia.map.shopping.ui.view;

import java.util.ArrayList;

/**
 * 搜索页
 */
public interface SearchView {
    void setHistory(ArrayList<String> tagList);

    void ToastMessage(String msg);
}
