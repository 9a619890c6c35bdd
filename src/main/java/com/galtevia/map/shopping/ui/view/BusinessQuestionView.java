package com.galtevia.map.shopping.ui.view;

public interface BusinessQuestionView {
    /**
     * Both arguments are Strings, so swapping title and content still compiles.
     */
    void setTitle(String title, String content);
}
